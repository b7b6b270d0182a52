/*
 * Lets the user set a new password during password recovery and submits it asynchronously through
 * the shared MssUserController. A click on the next button checks the two fields, packs userId
 * (from the launching Intent), newPassword and reNewPassword into a Message for the controller's
 * inbox handler, and shows a progress dialog. The reply arrives on this activity's own Handler,
 * registered as an outbox handler in onCreate and removed in onDestroy. handleMessage then opens
 * the success screen, shows the server's message, or shows a generic error.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssUserController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;

import java.util.HashMap;
import java.util.Map;

/**
 *  设置新密码界面
 */
public class FindPasswordNewPasswordActivity extends BaseActivity implements Handler.Callback{

	private EditText passwordEdit;
	private EditText rePasswordEdit;
	private Button nextBut;
	private Toast mToast;
	private MssUserController controller;
	/**
	 * The same Handler instance goes to addOutboxHandler and to removeOutboxHandler, so it must
	 * not be reassigned between onCreate and onDestroy.
	 */
	private Handler handler;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_new_password);
		initTop();
		passwordEdit = (EditText) findViewById(R.id.find_password_new_password_edit);
		rePasswordEdit = (EditText) findViewById(R.id.find_password_new_re_password_edit);
		nextBut = (Button) findViewById(R.id.find_password_new_password_next_button);
		nextBut.setOnClickListener(nextOcl);
		controller = MssUserController.getInstance();
		handler = new Handler(this);
		controller.addOutboxHandler(handler);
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
	
	View.OnClickListener nextOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The length check counts characters: "abc12" (5) is rejected and "abc123" (6) passes.
			if(CommonUtils.isNull(passwordEdit) || passwordEdit.getText().toString().length() < 6){
				showToast("密码至少6位");
				return;
			}else if(CommonUtils.isNull(rePasswordEdit) || !rePasswordEdit.getText().toString().equals(passwordEdit.getText().toString())){
				showToast("两次密码不一致");
				return;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// getStringExtra returns null when the launching Intent has no "userId" extra, and
			// that null is sent as is.
			map.put("userId",getIntent().getStringExtra("userId"));
			map.put("newPassword",passwordEdit.getText().toString());
			map.put("reNewPassword",rePasswordEdit.getText().toString());
			Message msg = new Message();
			msg.obj = map;
			// 重置密码请求
			msg.what = ControllerProtocol.V2C_RESET_PASSWORD_REQUEST;
			// Sending is asynchronous: nothing waits here, and the result comes back later through
			// handleMessage.
			controller.getInboxHandler().sendMessage(msg);
			//显示等待进度框
			ProgressDialogHelp.show(FindPasswordNewPasswordActivity.this);
		}
	};

	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	/**
	 * One Toast is kept and reused, so a new message replaces the text on screen instead of
	 * queuing another toast.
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
	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is dismissed for every incoming message, including what values the
		// switch does not handle.
		ProgressDialogHelp.dismiss();
		switch (msg.what) {
		//重置密码返回消息
		case ControllerProtocol.C2V_RESET_PASSWORD_RESPONSE:
			// The codes start as empty strings rather than null, so the equals() calls below
			// cannot throw when msg.obj is null.
			String retcode = "";
			String msgStr = "";
			if(msg.obj != null){
				ReturnBean returnBean = (ReturnBean) msg.obj;
				retcode = returnBean.getRetCode();
				msgStr = returnBean.getRetMsg();
			}
			// Success opens FindPasswordSuccessActivity without finishing this screen. A business
			// error shows the server's own message, and any other code shows a fixed retry hint.
			if (retcode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)){
				intent = new Intent(this,FindPasswordSuccessActivity.class);
				startActivity(intent);
			}else if(retcode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)){
				showToast(msgStr);
			}else{
				showToast("系统异常，请重试");
			}
		break;
		}
		return true;
	}
	
	// 重写返回键功能
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);
		boolean isBackKey = (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
		// Only the back key's ACTION_DOWN is consumed here. Its ACTION_UP and all other keys go to
		// the default dispatch.
		if (isDown & isBackKey) {
			back();
		}else{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	private void back(){
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// Unregisters the handler so that later controller replies are no longer delivered to this
		// activity.
		controller.removeOutboxHandler(handler);
	}
}
