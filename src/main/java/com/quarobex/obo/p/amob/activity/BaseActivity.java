package com.quarobex.obo.p.amob.activity;

import android.app.Activity;

/**
 * 界面基类：各界面自己画标题栏、处理返回键，这里不加任何成员
 */
public class BaseActivity extends Activity {
}
