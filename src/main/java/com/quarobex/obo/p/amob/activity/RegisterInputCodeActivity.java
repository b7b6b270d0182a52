/*
 * Checks the SMS code typed for the mobile number passed in the launching intent, then opens the
 * next screen. The "fromChannel" extra picks the path: "reviseMobile" or "activeMobile" sends an
 * activate-mobile request keyed by the stored userId through MssUserController; any other value,
 * including null, sends a registration code check keyed by the mobile through PacVerifyController.
 * Both controllers post their replies to one Handler, and handleMessage acts on the reply by its
 * response code. The handler is registered in onCreate and removed in onDestroy. A 60-second
 * countdown locks the resend button, and a resend calls the remote verify service directly from
 * the click.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.quarobex.obo.p.amob.controller.PacVerifyController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemotePacVerifyServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterInputCodeActivity extends BaseActivity implements Handler.Callback {
	
	
	/**
	 * Wraps this activity as its Callback and is added to both controllers' outboxes, so replies
	 * from either arrive in handleMessage; onDestroy must remove it from both.
	 */
	private Handler handler;
	private InputMethodManager imm;
	private TextView mobileText;
	private EditText codeEdit;
	private Button nextBut;
	private Button checkingBut;
	private TimeCount time;
	private Intent intent;
	private PacVerifyController controller;
	private MssUserController mssUserController;
	/**
	 * The "adminSession" preferences: userId is read from it to build requests, and mobile or
	 * status are written to it after a successful activate reply.
	 */
	private SharedPreferences sp;
	//来自页面
	private String fromChannel;		
	/**
	 * A single Toast is kept and reused, so a new message replaces the text already showing
	 * instead of queuing behind it.
	 */
	private Toast mToast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_input_code);
		initTop();
		// May be null; only the exact values "reviseMobile" and "activeMobile" choose the
		// user-service path below.
		fromChannel = getIntent().getStringExtra("fromChannel");
		mobileText	= (TextView) findViewById(R.id.register_input_code_mobile_text);
		mobileText.setText(getIntent().getStringExtra("mobile"));
		codeEdit	= (EditText) findViewById(R.id.register_input_code_edit);
		nextBut		= (Button) findViewById(R.id.register_input_code_next_button);
		nextBut.setOnClickListener(nextOcl);
		
		// 60000 ms in total with a tick every 1000 ms; for example, 42500 ms left shows 42 on the
		// button, because onTick divides by 1000 with integer division.
		time = new TimeCount(60000, 1000);
		checkingBut	= (Button) findViewById(R.id.register_input_code_checking_button);
		checkingBut.setOnClickListener(checkingOcl);
		
		// The previous screen has already requested a code before it opened this one, so the
		// resend button starts locked.
		time.start();
		
		imm			= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		controller	= PacVerifyController.getInstance();
		handler = new Handler(this);
		// Replies to the verify-code request come back through this registration.
		controller.addOutboxHandler(handler);
		
		mssUserController	= MssUserController.getInstance();
		// Replies to the activate-mobile request come back through the same handler, so
		// handleMessage tells them apart by msg.what.
		mssUserController.addOutboxHandler(handler);
		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
	}



	/**
	 * 初始化页头
	 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.register_input_code_title);
		
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	
	
	/**
	 * 下一步
	 */
	View.OnClickListener nextOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The empty check runs first, so an empty field gets the "please enter" prompt rather
			// than the format error.
			if (CommonUtils.isNull(codeEdit)) {
				showToast("请输入校验码");
				return;
			} else if (!CommonUtils.isCode(codeEdit.getText().toString())) {
				showToast("校验码格式有误");
				return;
			}
			//隐藏输入法
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			//来自页面渠道
			if (fromChannel != null && ("reviseMobile".equals(fromChannel) || "activeMobile".equals(fromChannel))) {
				//用户服务
				Map<String, Object> map = new HashMap<String, Object>();
				// Taken from the stored session; if no userId is stored, null is put into the map.
				map.put("userId", sp.getString("userId", null));//用户ID
				map.put("mobileOrEmail", mobileText.getText().toString());//手机/邮箱
				map.put("verifyMode", "0");//验证类型
				map.put("verifyCode", codeEdit.getText().toString());//验证码
				map.put("businessType", "MSS0000002");	//业务类型
				// The request is asynchronous: the reply arrives later in handleMessage as
				// C2V_ACTIVE_MOBILE_OR_EMAIL_RESPONSE.
				Message msg = new Message();
				msg.obj = map;
				msg.what = ControllerProtocol.V2C_ACTIVE_MOBILE_OR_EMAIL_REQUEST;
				mssUserController.getInboxHandler().sendMessage(msg);
			} else {
				//验证服务
				Map<String, Object> verifyCodeMap = new HashMap<String, Object>();
				// Uses the mobile from the launching intent, which onCreate also copied into
				// mobileText, so both hold the same number.
				verifyCodeMap.put("businessNo", getIntent().getStringExtra("mobile"));// 业务编号
				verifyCodeMap.put("businessType", "APP0000001");	//业务类型
				verifyCodeMap.put("verifyCode", codeEdit.getText().toString());// 验证码
				// 控制器与Message
				Message msg = new Message();
				msg.obj = verifyCodeMap;
				msg.what = ControllerProtocol.V2C_CHECK_VERIFY_CODE_REQUEST;
				controller.getInboxHandler().sendMessage(msg);
			}
			// Shown after the request is sent; handleMessage dismisses it first for any incoming
			// message.
			ProgressDialogHelp.show(RegisterInputCodeActivity.this);
		}
	};
	
	/**
	 * 返回
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * 重发控件
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// At the end of the countdown the button becomes clickable again and offers a resend.
			checkingBut.setText("重新发送");
			checkingBut.setClickable(true);// 计时完毕后可点击
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Kept unclickable on every tick, because the resend handler restarts the timer while
			// the countdown is already running.
			checkingBut.setClickable(false);// 设置计时过程中Button不可点击
			checkingBut.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
	
	/**
	 * 验证码重发
	 */
	View.OnClickListener checkingOcl = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Restarting the timer locks the button for another 60 seconds.
			time.start();
			// Ignores rapid repeat taps so that one tap sends only one SMS request.
			if (!CommonUtils.isFastDoubleClick()) {
				//短信内容
				Map<String, String> elementMap = new HashMap<String, String>();
				//验证内容
				Map<String, Object> verifyCodeMap = new HashMap<String, Object>();	
				// elementMap holds the SMS fields (the receiver's number); verifyCodeMap holds the
				// verification parameters, which are chosen by channel in the same way as on the
				// previous screen.
				elementMap.put("receiver", mobileText.getText().toString());//接收人的手机号
				verifyCodeMap.put("verifyMode", "0");// 验证类型
				
				if (fromChannel != null && ("reviseMobile".equals(fromChannel) || "activeMobile".equals(fromChannel))) {
					verifyCodeMap.put("businessNo", sp.getString("userId", null));
					verifyCodeMap.put("businessType", "MSS0000002");// 业务类型
					verifyCodeMap.put("templateKey", "SMS_MOBILE_ACTIVE_TO_USER_TEMPLATE");//模版编码
				} else {
					verifyCodeMap.put("businessNo", mobileText.getText().toString());// 业务编号
					verifyCodeMap.put("businessType", "APP0000001");// 业务类型
					verifyCodeMap.put("templateKey", "APP_SMS_MOBILE_REGISTER_TO_USER_TEMPLATE");//模版编码
				}
				
				RemotePacVerifyServiceRequest remoteRequest = new RemotePacVerifyServiceRequest();
				boolean result	= false;
				// Synchronous call whose result is handled right here, not through a controller; a
				// null result leaves retCode as "", which falls through to the generic error
				// toast.
				ReturnBean returnBean	= remoteRequest.sendVerifyCode(verifyCodeMap,elementMap);
				String retCode	= "";
				String prompt	= "";
				if (returnBean != null) {
					retCode		= returnBean.getRetCode();
					prompt		= returnBean.getRetMsg();
				}
				// Success and business error are matched by code; a business error shows the
				// server's message, and any other code shows a generic retry message.
				if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
					result	= true;
				} else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
					showToast(prompt);
					result	= false;
				} else {
					showToast("系统异常，请重试");
					result	= false;
				}
				if (result) {
					showToast("验证码发送成功");
				}
			}
		}
	};
	
	/**
	 * 错误信息提示
	 * */
	public void showToast(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every message, whichever request it answers.
		ProgressDialogHelp.dismiss();
		ReturnBean returnBean;
		// Defaults to "", so a null msg.obj reaches the generic error branch instead of throwing
		// on equals.
		String retCode	= "";
		String prompt	= "";
		switch (msg.what) {
			/* 验证服务 */
			case ControllerProtocol.C2V_CHECK_VERIFY_CODE_RESPONSE:
				if (msg.obj != null) {
					returnBean	= (ReturnBean) msg.obj;
					retCode		= returnBean.getRetCode();
					prompt		= returnBean.getRetMsg();
				}
				// After a successful check, registration goes on in RegisterUserActivity with the
				// same mobile.
				if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
					intent	= new Intent(RegisterInputCodeActivity.this, RegisterUserActivity.class);
					intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
					startActivity(intent);
				} else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
					showToast(prompt);
				} else {
					showToast("系统异常，请重试");
				}
				break;
				
			/* 用户服务手机短信验证码 */
			case ControllerProtocol.C2V_ACTIVE_MOBILE_OR_EMAIL_RESPONSE:
				if (msg.obj != null) {
					returnBean = (ReturnBean) msg.obj;
					retCode = returnBean.getRetCode();
					prompt = returnBean.getRetMsg();
				}
				if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
					//保存手机号到本地
					if (fromChannel != null && "reviseMobile".equals(fromChannel)) {
						// For "reviseMobile", the new number is saved to the session and passed
						// back to MyInfoEditActivity.
						sp.edit().putString("mobile", mobileText.getText().toString()).commit();
						intent = new Intent(this, MyInfoEditActivity.class);
						intent.putExtra("mobile", mobileText.getText().toString());
					} else if (fromChannel != null && "activeMobile".equals(fromChannel)) {
						// For "activeMobile", the session status is set to "1" and MyInfoActivity
						// is opened.
						sp.edit().putString("status", "1").commit();
						intent = new Intent(this, MyInfoActivity.class);
						showToast("手机激活成功");
					}
					// Starts whichever intent the channel branch above assigned.
					startActivity(intent);
				} else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
					showToast(prompt);
				} else {
					showToast("系统异常，请重试");
				}
				break;
		}
		// Returning true marks every message as handled, including response types this switch does
		// not list.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the handler from both controllers stops replies from reaching this activity
		// after it is destroyed.
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
		mssUserController.removeOutboxHandler(handler);
	}
}
