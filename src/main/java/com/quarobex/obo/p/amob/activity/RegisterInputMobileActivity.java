/*
 * Collects a mobile number, asks the user to confirm it in a dialog, and then asks
 * PacVerifyController to send an SMS code to that number. Only a fromChannel value of
 * "reviseMobile" switches the request to user-service parameters keyed by the stored userId; any
 * other value, including null, uses registration parameters keyed by the mobile. When a success
 * reply reaches handleMessage, RegisterInputCodeActivity is opened with the mobile and the same
 * fromChannel, so that screen follows the matching path. The handler is added to the controller in
 * onCreate and removed in onDestroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.quarobex.obo.p.amob.controller.PacVerifyController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;

import java.util.HashMap;
import java.util.Map;

/** 手机号码输入页面
 */
public class RegisterInputMobileActivity extends BaseActivity implements Handler.Callback {

	/** 控制处理 */
	private PacVerifyController controller;
	/** 消息标示 */
	private Handler handler;
	/** 输入管理器 */
	private InputMethodManager imm;
	/** 手机号输入框 */
	private EditText mobileEdit;
	/** 下一步按钮*/
	private Button nextBut;
	/** 跳转意图*/
	private Intent intent;
	
	/**
	 * A single Toast is reused, so each new message replaces the one already showing.
	 */
	private Toast mToast;
	
	//来自页面
	private String fromChannel;	
	/**
	 * The "adminSession" preferences, read for userId and loginName when the change-mobile request
	 * is built.
	 */
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_input_mobile);
		initTop();
		// May be null; it is also forwarded unchanged to the code-entry screen.
		fromChannel = getIntent().getStringExtra("fromChannel");
		mobileEdit	= (EditText) findViewById(R.id.register_input_mobile_edit);
		nextBut		= (Button) findViewById(R.id.register_input_moblie_next_button);
		nextBut.setOnClickListener(nextButOcl);
		
		imm			= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		controller	= PacVerifyController.getInstance();
		handler		= new Handler(this);
		// The send-code reply comes back through this handler as C2V_SEND_VERIFY_CODE_RESPONSE.
		controller.addOutboxHandler(handler);
		
		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
	}
	/**
	 * 初始化页头
	 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.register_input_mobile_title);
		
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	/**
	 * 登录注册，下一步
	 */
	View.OnClickListener nextButOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignores rapid repeat taps so that only one confirmation dialog opens.
			if (!CommonUtils.isFastDoubleClick()) {
				// The empty check runs before the format check, so a blank field gets the "please
				// enter" prompt.
				if (CommonUtils.isNull(mobileEdit)) {
					showToast("请输入手机号码");
					return;
				} else if (!CommonUtils.isMobile(mobileEdit.getText()
						.toString())) {
					showToast("手机号码格式有误");
					return;
				}
				
				// 下一步则隐藏输入法
				imm.hideSoftInputFromWindow(RegisterInputMobileActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// The code is sent only after the user confirms the number in the dialog.
				dialog4SubmitMobile();
			}
		}
	};
	
	/**
	 * 提交手机号的确认对话框
	 */
	protected void dialog4SubmitMobile() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认手机号码");
		builder.setMessage("我们将发送验证码短信给这个手机号码:" + mobileEdit.getText().toString());
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The double-tap guard also covers "cancel", so a tap that comes too soon
						// after another is ignored and the dialog stays open.
						if (!CommonUtils.isFastDoubleClick()) {
							dialog.dismiss();
						}
					}
				});
		builder.setPositiveButton("好",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!CommonUtils.isFastDoubleClick()) {
							Message msg		= new Message();
							// Both maps travel in one message object, under the keys "map" (SMS
							// content) and "verifyCodeMap" (verification parameters).
							Map<String, Map> oMap		= new HashMap<String, Map>();
							//短信内容
							Map<String, String> map = new HashMap<String, String>();
							//验证内容
							Map<String, Object> verifyCodeMap = new HashMap<String, Object>();	
							map.put("receiver", mobileEdit.getText().toString());//接收人的手机号
							verifyCodeMap.put("verifyMode", "0");// 验证类型
							
							//进行判断是来自修改手机还是注册
							if (fromChannel != null && "reviseMobile".equals(fromChannel)) {
								// If no loginName is stored, the SMS uses "用户" as the name.
								map.put("loginName", sp.getString("loginName", "用户"));
								verifyCodeMap.put("businessNo", sp.getString("userId", null));
								verifyCodeMap.put("businessType", "MSS0000002");// 业务类型
								verifyCodeMap.put("templateKey", "SMS_MOBILE_ACTIVE_TO_USER_TEMPLATE");//模版编码
							} else {
								// For registration, the mobile itself serves as the business
								// number, so the code check on the next screen also keys on the
								// mobile.
								verifyCodeMap.put("businessNo", mobileEdit.getText().toString());// 业务编号
								verifyCodeMap.put("businessType", "APP0000001");// 业务类型
								verifyCodeMap.put("templateKey", "APP_SMS_MOBILE_REGISTER_TO_USER_TEMPLATE");//模版编码
							}
							
							oMap.put("map", map);
							oMap.put("verifyCodeMap", verifyCodeMap);
							msg.what	= ControllerProtocol.V2C_SEND_VERIFY_CODE_REQUEST;
							msg.obj		= oMap;
							controller.getInboxHandler().sendMessage(msg);
							// Shown after sending; handleMessage dismisses it when any reply
							// arrives.
							ProgressDialogHelp.show(RegisterInputMobileActivity.this);
						}
					}
				});
		builder.create().show();
	}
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
		// Dismissed first for every message.
		ProgressDialogHelp.dismiss();
		ReturnBean returnBean;
		// Defaults to "", so a null msg.obj reaches the generic error toast instead of throwing.
		String retCode	= "";
		String prompt	= "";
		switch (msg.what) {
		/*发送验证码*/
		case ControllerProtocol.C2V_SEND_VERIFY_CODE_RESPONSE:
			if (msg.obj != null) {
				returnBean	= (ReturnBean) msg.obj;
				retCode		= returnBean.getRetCode();
				prompt		= returnBean.getRetMsg();
			}
			// The code-entry screen opens only after the server reports success; business errors
			// show the server's message.
			if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
				intent = new Intent(RegisterInputMobileActivity.this,RegisterInputCodeActivity.class);
				intent.putExtra("mobile", mobileEdit.getText().toString());
				// Forwarded so the code-entry screen picks the same user-service or registration
				// path.
				intent.putExtra("fromChannel", fromChannel);
				startActivity(intent);
			} else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
				showToast(prompt);
			} else {
				showToast("系统异常，请重试");
			}
			break;
		}
		return true;
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// Stops later send-code replies from reaching this destroyed activity.
		controller.removeOutboxHandler(handler);
	}
}
