/*
 * Lets the user choose how to recover a password, by mobile phone or by email. Both options open
 * FindPasswordInputInfoActivity and differ only in the "type" extra. This screen then finishes
 * itself, so it is not left on the back stack. The header back controls and the hardware back key
 * both return to LoginActivity instead of simply closing.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarobex.obo.R;

/**
 *  找回口令方式界面
 */
public class FindPasswordTypeActivity extends BaseActivity {

	private Intent intent;
	private RelativeLayout mobileLayout;
	private RelativeLayout emailLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_type);
		initTop();
		mobileLayout = (RelativeLayout) findViewById(R.id.find_password_type_mobile_layout);
		mobileLayout.setOnClickListener(mobileLayoutOcl);
		emailLayout = (RelativeLayout) findViewById(R.id.find_password_type_email_layout);
		emailLayout.setOnClickListener(emailLayoutOcl);
	}
	
	/**
	 * 初始化头部
	 */
	private void initTop(){
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.find_password_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	//手机方式
	View.OnClickListener mobileLayoutOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			intent = new Intent(FindPasswordTypeActivity.this,FindPasswordInputInfoActivity.class);
			// Type "1" marks phone recovery. FindPasswordInputInfoActivity reads this extra to
			// decide which input to ask for.
			intent.putExtra("type", "1");
			startActivity(intent);
			// Finishing here means the back key on the next screen does not return to this
			// chooser.
			finish();
		}
	};
	
	//邮箱方式
	View.OnClickListener emailLayoutOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			intent = new Intent(FindPasswordTypeActivity.this,FindPasswordInputInfoActivity.class);
			// Type "2" marks email recovery. The only difference from the phone option is this
			// value.
			intent.putExtra("type", "2");
			startActivity(intent);
			finish();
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
		// Only the back key's ACTION_DOWN triggers back(); its ACTION_UP and all other keys take
		// the default dispatch.
		if (isDown & isBackKey) {
			back();
		}else{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	/**
	 * back() always opens LoginActivity before finishing, even if this screen was not reached from
	 * login.
	 */
	private void back(){
		intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}

}
