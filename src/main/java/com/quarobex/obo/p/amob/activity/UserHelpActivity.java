/*
 * Shows static help text read from the raw resource use_help in a TextView, under a title bar
 * whose back controls finish the activity. It adds itself to ExitApplication in onCreate and
 * removes itself in onDestroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.FileReadUtil;

/**
 * 用户帮助界面
 * **/
public class UserHelpActivity extends BaseActivity {
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_help);
		ExitApplication.getInstance().addActivity(this);
		initTop();
		textView = (TextView) findViewById(R.id.use_help_text);
		// The whole text is loaded once at creation, and the view shows whatever readFromRaw
		// returns.
		textView.setText(FileReadUtil.readFromRaw(R.raw.use_help, UserHelpActivity.this));
	}

	/**
	 * 返回onclick事件
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/** 标题栏 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.use_help_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
	}
}
