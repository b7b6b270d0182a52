/*
 * Switches a password lock on or off, where the lock counts as on whenever "passwordLock" has a
 * value in the "adminSession" preferences. Turning it on opens PasswordLockSetActivity with type 0
 * and closes this screen. Turning it off removes the stored value. Both back paths go to
 * MainTabActivity with TAB "4" rather than just finishing.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;

public class PasswordLockActivity extends BaseActivity {
	private CheckBox onoffCheckBox;
	private Intent intent;
	private SharedPreferences sp;
	private Toast mToast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_lock);
		initTop();
		onoffCheckBox = (CheckBox)findViewById(R.id.password_lock_on_off);
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);
		// A null result means the lock is off. Any stored string, even an empty one, means it is
		// on.
		String psw = sp.getString("passwordLock", null);
		
		boolean result;
		if(psw!=null){
			result = true;
		}else{
			result = false;
		}
		onoffCheckBox.setChecked(result);
		// Attached after setChecked so restoring the initial state does not fire the listener and
		// start the set-up screen.
		onoffCheckBox.setOnCheckedChangeListener(onoffOcl);
	}
	
	private void initTop(){
		((TextView) findViewById(R.id.top_text)).setText(R.string.more_password_lock);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	View.OnClickListener topBackOcl = new View.OnClickListener() {
        public void onClick(View v) {
        	back();
        }
    };
	
    CompoundButton.OnCheckedChangeListener onoffOcl = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton checkBox,boolean checked) {
			if (checked){
				intent = new Intent(PasswordLockActivity.this, PasswordLockSetActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
				// This screen stores nothing when the switch is turned on; it only opens the
				// set-up screen.
				finish();
			}else {
				SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
				// With SharedPreferences, putting null removes the key, so the next getString
				// returns null and the switch shows off.
				sp.edit().putString("passwordLock", null).commit();
			}
		}
    };
    
    public void showToast(String text){
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
	}
    
	/**
	 * 方法：KEYCODE_BACK键按下时返回
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is consumed and routed to back(); returning true there stops
		// the default finish. Every other event, including back's key-up, goes to the normal
		// handling.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN)) {
			back();
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
	private void back(){
		// Back opens the main tab screen with a TAB extra of "4" instead of returning through the
		// back stack.
		intent = new Intent(PasswordLockActivity.this, MainTabActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TAB", "4");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
