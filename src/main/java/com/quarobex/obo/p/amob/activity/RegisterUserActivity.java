/*
 * Collects a new user's login name, ID card number and password after the mobile number is
 * activated, checks them on the device, and hands them to the shared MssUserController as a
 * message. onCreate wires the fields and adds this activity's Handler to the controller's outbox
 * handlers. The next-button listener posts a V2C_REGISTER_USER_REQUEST map to the controller's
 * inbox and shows a progress dialog. handleMessage dismisses it and routes on the
 * C2V_REGISTER_USER_RESPONSE result code. onDestroy removes the handler, pairing with the add in
 * onCreate.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.IDCard;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册-用户信息填写
 */
public class RegisterUserActivity extends BaseActivity implements Handler.Callback {

	private InputMethodManager imm;
	private Toast mToast;
	private MssUserController controller;
	/**
	 * Handler with this activity as its callback, so controller replies arrive in handleMessage on
	 * the thread that created it.
	 */
	private Handler handler;
	/**
	 * Assigned only when registration succeeds, to open the success screen.
	 */
	private Intent intent;

	private EditText loginnameEdit; //登录名
	private EditText certnoEdit; //身份证号码
	private TextView mobileText; //手机号码
	private EditText passwordEdit; //密码
	private EditText reppasswordEdit; //再次输入密码
	private Button nextBut;//下一步按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_user);
		initTop();
		loginnameEdit = (EditText) findViewById(R.id.register_user_loginname_edit);
		certnoEdit = (EditText) findViewById(R.id.register_user_certno_edit);
		mobileText = (TextView) findViewById(R.id.register_user_mobile_text);
		// The mobile number comes from the launching intent's "mobile" extra and is shown with a
		// red suffix marking it activated; the same extra is read again for the request map, so
		// both always agree.
		mobileText.setText(Html.fromHtml(getIntent().getStringExtra("mobile")+"&nbsp;&nbsp;<font color='red'>已激活</font>")); 
		passwordEdit = (EditText) findViewById(R.id.register_user_password_edit);
		reppasswordEdit = (EditText) findViewById(R.id.register_user_rep_password_edit);
		nextBut = (Button) findViewById(R.id.register_user_next_button);
		nextBut.setOnClickListener(nextOcl);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		controller = MssUserController.getInstance();
		handler = new Handler(this);
		// Must be in place before the first request is sent, or the response would have no handler
		// here to reach.
		controller.addOutboxHandler(handler);
	}
	
	/**
	 * 下一步按钮onclick事件
	 */
	View.OnClickListener nextOcl = new View.OnClickListener(){

		public void onClick(View v) {
			//长度在4-20位
			int length = loginnameEdit.getText().toString().replaceAll("[^\\x00-\\xff]", "**").length();
			if(CommonUtils.isNull(loginnameEdit)||length<4||length>20){
				showToast("4-20个字符，一个汉字为两个字符，推荐使用中文");
				return;
			}

			//登录名不能有非法字符
			boolean rs = Pattern.matches("^[\u4E00-\u9FA5a-zA-Z0-9_-]+",loginnameEdit.getText().toString());
			// The name is rejected only when it fails both patterns: plain characters (Chinese,
			// letters, digits, underscore, hyphen) or an email-like form, so an email address is
			// also an accepted login name.
			boolean valid = Pattern.matches("^([a-z0-9A-Z]*[-_//.]?[a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",loginnameEdit.getText().toString());
			if(!rs&&!valid){
				showToast("不能包含非法字符");
				return;
			}
			
			 //身份证不能为空
            if(CommonUtils.isNull(certnoEdit)){
            	showToast("请输入身份证号码");
            	return;
            }
            //验证身份证的格式
            String certno_prompt = IDCard.IDCardValidate(certnoEdit.getText().toString());
            if(!"".equals(certno_prompt)){
            	showToast(certno_prompt);
            	return;
            }
            //密码为空，或者密码小于6位时提示输入密码
            if(CommonUtils.isNull(passwordEdit) || passwordEdit.getText().toString().length()<6){
            	showToast("密码至少6位");
            	return;
            }
            //重复密码为空时或者与密码不一致，提示两次密码不一致
            if(CommonUtils.isNull(reppasswordEdit) || !reppasswordEdit.getText().toString().equals(passwordEdit.getText().toString())){
            	showToast("两次密码不一致");
            	return;
            }
            // The keyboard is hidden only after every check has passed, so validation toasts
            // appear while the user can still type.
            imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            
            // Values are the raw field text; the controller reads them by these keys, and the ID
            // number is read again on success to pass on.
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("loginName", loginnameEdit.getText().toString());
            map.put("certificateNo", certnoEdit.getText().toString());
            map.put("mobile", getIntent().getStringExtra("mobile"));
            map.put("password", passwordEdit.getText().toString());
            map.put("rePassword", reppasswordEdit.getText().toString());
            map.put("ip", "3.3.3.3");
            
            //发送消息
            Message msg = new Message();
            msg.obj = map;
            msg.what = ControllerProtocol.V2C_REGISTER_USER_REQUEST;
            controller.getInboxHandler().sendMessage(msg);
            // The dialog stays up until handleMessage dismisses it on the next message this
            // handler receives.
            ProgressDialogHelp.show(RegisterUserActivity.this);
		}
		
	};
	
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
		topText.setText(R.string.register_user_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * One Toast is kept and reused, so a new message replaces the text on screen instead of
	 * queuing behind the last one.
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(RegisterUserActivity.this, text,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public boolean handleMessage(Message message) {
		// Dismissed before the switch, so any message, not only the register response, closes the
		// dialog.
		ProgressDialogHelp.dismiss();
		switch (message.what) {
		//注册结果事件
		case ControllerProtocol.C2V_REGISTER_USER_RESPONSE:
			// Start empty so the equals calls below have a non-null receiver when the response
			// carries no ReturnBean.
			String prompt="";
			String retCode="";
			if(message.obj!=null){
				ReturnBean returnBean = (ReturnBean)message.obj;
				retCode = returnBean.getRetCode();
				prompt = returnBean.getRetMsg();
			}
			// Success forwards the ID number to RegisterSuccessActivity and finishes this form so
			// back does not return to it; a business error shows the server's message, any other
			// code a generic retry prompt.
			if(retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)){//成功
				intent = new Intent(RegisterUserActivity.this,RegisterSuccessActivity.class);
				intent.putExtra("certificateNo", certnoEdit.getText().toString());
				startActivity(intent);
				finish();
			}else if(retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)){//业务异常
				showToast(prompt);
			}else{
				showToast("系统异常，请重试");
			}
			break;
		}
		return false;
	}

	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
	}

}
