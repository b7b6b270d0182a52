/*
 * Either records a new gesture lock pattern or checks an entered one, depending on whether
 * "passwordLock" exists in the "adminSession" preferences. In set mode, the first completed
 * pattern is held in firstPassword, and a matching second one is passed to lpwv.resetPassWord
 * before PasswordLockActivity opens; a mismatch starts over. In check mode, a match finishes the
 * activity, and repeated failures clear the preferences and open LoginActivity. The bottom button
 * does the same clearing on demand, and back handling also depends on which mode is active.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.locus.LocusPassWordView;
import com.quarobex.obo.p.amob.util.Constant;

/**
 * 设置手势锁屏密码
 */
public class PasswordLockSetActivity extends Activity{
	private TextView hintText;                     //提示信息
	private Button bottomBut;
	private LocusPassWordView lpwv;
	private String firstPassword = null;           //第一次输入的密码
	private Intent intent;                         //页面切换
	private SharedPreferences sp;                  //session文件
	private int totalNumber = 5;                   //最多输错5次密码
	/**
	 * Set to 1 in onCreate; with totalNumber 5, failures one to four show 4, 3, 2 and 1 remaining
	 * chances, and the fifth failure clears the session.
	 */
	private int number;                            //用户输错密码的次数（初始为1）
	private Toast mToast;                          //消息内容
	/**
	 * Holds the time of the last back press in check mode; starting at 0 means the first press
	 * always shows the toast.
	 */
	private long exitTime = 0;                     //计算按下返回键的时间差
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_lock_set);
		
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.password_unlock_title);
		topText.setOnClickListener(topBackOcl); 		//设置返回键监听
		
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);//返回上一页
		topBackLinear.setOnClickListener(topBackOcl);
		
		Button topBackBut = (Button) findViewById(R.id.top_back_button);//返回上一页
		topBackBut.setOnClickListener(topBackOcl);
			
		hintText = (TextView) findViewById(R.id.password_lock_set_hint_text);
		bottomBut = (Button) findViewById(R.id.password_lock_set_bottom_button);

		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
		number = 1;
		bottomBut.setOnClickListener(bottomOcl);
		//信息界面的处理
		String passwordLock = sp.getString("passwordLock", null);
		// A stored pattern means check mode, so the bottom button is shown and the header back
		// actions are hidden or detached, leaving no way to skip the check.
		if(passwordLock != null){
			hintText.setText(R.string.password_lock_input_password);
			bottomBut.setVisibility(View.VISIBLE);
			topBackLinear.setVisibility(View.GONE);
			topText.setOnClickListener(null);
		}else{
			hintText.setText(R.string.password_lock_set_input_password);
		}
		
		lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
		lpwv.setOnCompleteListener(lpwvOcl);
	}
	
	/**
	 * 设置手势密码结束监听事件
	 */
	LocusPassWordView.OnCompleteListener lpwvOcl = new LocusPassWordView.OnCompleteListener() {
		
		@Override
		public void onComplete(String mPassWord) {
			// The preference is read again on every gesture rather than taken from onCreate, so
			// the mode follows the current stored value.
			String passwordLock = sp.getString("passwordLock", null);
			if(passwordLock != null){
				//登录时判断密码正确性
				if(mPassWord.equals(passwordLock)){
					finish();
				}else{
					if(number < totalNumber){
						hintText.setText("密码错误，还有" + (totalNumber - number) +"次机会，请重试");
						number ++;
					}else{
						// clear removes every key in adminSession, not only the pattern.
						sp.edit().clear().commit();
						Intent intent = new Intent(PasswordLockSetActivity.this, LoginActivity.class);
						intent.putExtra("PAGE_TAG", Constant.PAGE_PASSWORD_LOCK_SET);
						finish();
						startActivity(intent);
						// Returning here skips clearPassword because the activity is already
						// finishing.
						return;
					}
				}
			}else{
				// A null firstPassword means this gesture is the first of the two drawings.
				if (firstPassword == null) {
					firstPassword = mPassWord;
					hintText.setText(R.string.password_lock_set_input_respassword);
				} else {
					//保存
					if (firstPassword.equals(mPassWord)) {
						lpwv.resetPassWord(mPassWord);
						intent = new Intent(PasswordLockSetActivity.this, PasswordLockActivity.class);
						startActivity(intent);
						finish();
					} else {
						hintText.setText("两次设置不一致，请重设");
						firstPassword = null;
					}
				}
			}
			// Clears the drawn pattern so the next attempt starts blank; every path reaches this
			// line except the lockout branch.
			lpwv.clearPassword();
		}
	};
	
	/**
	 * 底部按钮监听事件
	 */
	View.OnClickListener bottomOcl = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// This local sp shadows the field but opens the same preferences file.
			SharedPreferences sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
			sp.edit().clear().commit();
			
			intent = new Intent(PasswordLockSetActivity.this, LoginActivity.class);
			intent.putExtra("PAGE_TAG", Constant.PAGE_PASSWORD_LOCK_SET);
			startActivity(intent);
			finish();
		}
		
	};
	
	//返回键监听事件
	View.OnClickListener topBackOcl = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			back();
		}
		
	};
	
	/**
	 * 弹出消息内容
	 * @param text
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Only the back key-down is consumed; the key-up and all other keys go to the default
		// handling.
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&(event.getAction() == KeyEvent.ACTION_DOWN)){
			//设置手势密码页面返回键监听
			String passwordLock = sp.getString("passwordLock", null);
			if(passwordLock == null){
				back();
			}else{
				// Two back presses within 2000 ms send the user to the home screen and end the
				// process.
				if((System.currentTimeMillis() - exitTime) > 2000){
					showToast("再按一次退出程序");
					exitTime = System.currentTimeMillis();
				}else{
					Intent home = new Intent(Intent.ACTION_MAIN);   
					home.addCategory(Intent.CATEGORY_HOME);   
					home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
					startActivity(home);  
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 上一页跳转
	 */ 
	private void back(){
		// Back always opens PasswordLockActivity instead of returning to whatever screen came
		// before.
		this.intent = new Intent(this, PasswordLockActivity.class);
		this.startActivity(intent);
		this.finish();
	}
	
}
