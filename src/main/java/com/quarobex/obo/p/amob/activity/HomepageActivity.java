package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.os.Bundle;

public class HomepageActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
