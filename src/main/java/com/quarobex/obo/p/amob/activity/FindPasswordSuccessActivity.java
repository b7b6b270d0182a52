/*
 * Confirms that the password was reset and always leads on to LoginActivity. The login button, the
 * header back controls and the hardware back key all start LoginActivity and finish this screen,
 * so going back never returns to the reset form.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.util.CommonUtils;

/**
 * 修改密码成功
 */
public class FindPasswordSuccessActivity extends BaseActivity {

	private Button gotoLoginBut;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_success);
		initTop();
		gotoLoginBut = (Button) findViewById(R.id.find_password_goto_login_button);
		gotoLoginBut.setOnClickListener(gotoLoginOcl);
	}
	
	/**
	 * 初始化头部
	 */
	private void initTop(){
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.find_password_title_other);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	View.OnClickListener gotoLoginOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// isFastDoubleClick filters out repeated taps, so a quick double tap does not start
			// LoginActivity twice.
			if (!CommonUtils.isFastDoubleClick()) {
				intent = new Intent(FindPasswordSuccessActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	// 重写返回键功能
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);
		boolean isBackKey = (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
		// Pressing back here does not just close the screen: back() opens LoginActivity and then
		// finishes.
		if (isDown & isBackKey) {
			back();
		}else{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	/**
	 * finish() follows startActivity, so this screen leaves the back stack once login is shown.
	 */
	private void back(){
		intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
