/*
 * Shows the login screen, builds a LoginBean from the typed account and a Util.md5 hash of the
 * password, and posts it as a Message to the LoginController inbox handler. Replies arrive in
 * handleMessage because initConfig registers this activity's Handler as a controller outbox, and
 * onDestroy removes it. Mobile-number or email input first asks the controller for the matching
 * user list: one match is logged in at once, and several open LoginUserChooseActivity. A
 * successful session is copied field by field into preferences, the device is reported to the
 * server, and pageTag picks the next screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.LoginBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserListRetBean;
import com.quarobex.obo.p.amob.bean.UserSessionBean;
import com.quarobex.obo.p.amob.bean.UserSessionRetBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.LoginController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.misc.Util;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssAppDeviceServiceRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements Handler.Callback {

	private Button cardnoLoginBut;
	private Button usernameLoginBut;
	private Button registerBut;
	private Button forgetPasswordBut;
	private Button loginBut;
	private TextView usernameText;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private TextView cardText;

	/**
	 * Built with this activity as its callback while the activity is created, so controller
	 * replies run handleMessage on the UI thread; the same instance must go to both
	 * addOutboxHandler and removeOutboxHandler.
	 */
	private Handler handler = new Handler(this);
	private LoginController controller;

	/**
	 * Preferences file "session" holds the last login name only: it is read to prefill the account
	 * field and rewritten by loginSuccess.
	 */
	private SharedPreferences sessionSp;

	/**
	 * Shared by every navigation path; each one overwrites it just before startActivity.
	 */
	private Intent intent;

	private InputMethodManager imm;

	private Toast mToast;
	private String md5Password;
	/**
	 * Latest login request built by loginOcl or by the single-match branch of handleMessage; the
	 * multi-match branch hands this field to the chooser screen.
	 */
	private LoginBean loginBean;
	/**
	 * Taken from the PAGE_TAG extra, 0 when absent; loginSuccess maps it to the next screen, and
	 * values it does not match go to MainMenuActivity.
	 */
	private int pageTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initTop();
		sessionSp = getSharedPreferences("session",
				Activity.MODE_PRIVATE);
		cardnoLoginBut = (Button) findViewById(R.id.login_choose_cardno_button);
		cardnoLoginBut.setOnClickListener(cardnoLoginOcl);
		usernameLoginBut = (Button) findViewById(R.id.login_choose_username_button);
		usernameLoginBut.setOnClickListener(usernameLoginOcl);
		usernameText = (TextView) findViewById(R.id.login_label_username_text);
		usernameEdit = (EditText) findViewById(R.id.login_username_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		registerBut = (Button) findViewById(R.id.register_button);
		registerBut.setOnClickListener(registerOcl);
		forgetPasswordBut = (Button) findViewById(R.id.forget_password_button);
		forgetPasswordBut.setOnClickListener(forgetPasswordOcl);
		loginBut = (Button) findViewById(R.id.login_button);
		loginBut.setOnClickListener(loginOcl);
		cardText = (TextView) findViewById(R.id.login_label_card_text);

		// Used by the mode switches, the login button and onTouchEvent to hide the soft keyboard.
		imm = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));

		// Must run after usernameEdit is looked up, because it prefills that field.
		initConfig();

	}

	private void initTop() {
		// 初始化标题文字
		((TextView) findViewById(R.id.top_text))
				.setText(R.string.login_label_title);
		// 初始化返回按钮
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 登陆处理中心
	 * 
	 * @param loginBean
	 */
	public void chooseLogin(LoginBean loginBean) {
		// 处理登录
		Message msg = new Message();
		// Sends an already built bean straight as a login request, skipping the user-list lookup
		// done in loginOcl, and shows no progress dialog.
		msg.obj = loginBean;
		msg.what = ControllerProtocol.V2C_LOGIN_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
	}

	private void initConfig() {
		controller = LoginController.getInstance();
		// Without this registration, replies to the requests sent below never reach handleMessage.
		controller.addOutboxHandler(handler);
		// Defaults to an empty string when no earlier login was saved.
		usernameEdit.setText(sessionSp.getString("loginName", ""));
		pageTag = getIntent().getIntExtra("PAGE_TAG", 0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every controller reply closes the progress dialog opened in loginOcl, whatever its type;
		// returning true marks the message as handled.
		ProgressDialogHelp.dismiss();
		switch (msg.what) {
		// Reply to V2C_LOGIN_USERS_REQUEST, the lookup sent for mobile-number or email input.
		case ControllerProtocol.C2V_LOGIN_USERS_RESPONSE:
			ProgressDialogHelp.dismiss();
			String prompt = "";
			// Starts empty so a null reply fails the success test below and shows the error toast
			// instead of dereferencing a null bean.
			String retCode = "";
			UserListRetBean uRetBean = null;
			if (msg.obj != null) {
				uRetBean = (UserListRetBean) msg.obj;
				ReturnBean returnBean = uRetBean.getReturnInfo();
				retCode = returnBean.getRetCode();
				prompt = returnBean.getRetMsg();
			}
			if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
				if (uRetBean.getUserInfoList() != null && !uRetBean.getUserInfoList().isEmpty()) {
					// Exactly one account matches, so it logs in at once using that account's
					// login name in place of the typed mobile number or email.
					if (uRetBean.getUserInfoList().size() == 1) {
						Message loginMsg = new Message();
						md5Password = Util.md5(passwordEdit.getText()
								.toString());
						String deviceType = android.os.Build.MODEL;
						// No separator is added, so release "9" gives "Android OS9".
						String deviceOsType ="Android OS" +   android.os.Build.VERSION.RELEASE;

						// Same argument order as in loginOcl: device model, two nulls, login name,
						// "0", OS string and password hash.
						loginBean = new LoginBean(deviceType, null, null,uRetBean.getUserInfoList().get(0).getLoginName(), "0", deviceOsType, md5Password);
						
						loginMsg.obj = loginBean;
						loginMsg.what = ControllerProtocol.V2C_LOGIN_REQUEST;
						controller.getInboxHandler().sendMessage(loginMsg);
					} else {
						// Several accounts match; the typed text, the full list and the current
						// loginBean go to the chooser, and this activity stays open beneath it.
						intent = new Intent(LoginActivity.this,
								LoginUserChooseActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("username", usernameEdit.getText().toString());
						bundle.putSerializable("uRetBean", uRetBean);
						bundle.putSerializable("loginBean", loginBean);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					// An empty or missing user list shows the same message as a failed return
					// code.
					showToast("账户名或密码错误");
				}
			} else {
				showToast("账户名或密码错误");
			}

			break;
		// Reply to V2C_LOGIN_REQUEST, sent either directly by loginOcl and chooseLogin or after a
		// single-match lookup.
		case ControllerProtocol.C2V_LOGIN_REQUEST_RESPONSE:
			ProgressDialogHelp.dismiss();
			String sessionPrompt = "";
			String sessionRetCode = "";
			UserSessionRetBean userSessionRetBean = null;
			if (msg.obj != null) {
				userSessionRetBean = (UserSessionRetBean) msg.obj;
				ReturnBean sessionReturnBean = userSessionRetBean.getReturnInfo();
				sessionRetCode = sessionReturnBean.getRetCode();
				sessionPrompt = sessionReturnBean.getRetMsg();
			}
			// A null reply leaves sessionRetCode empty, so the else branch shows an empty
			// sessionPrompt.
			if (sessionRetCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
				UserSessionBean userSessionBean = userSessionRetBean.getUser();
				loginSuccess(userSessionBean);
			} else {
				showToast(sessionPrompt);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 切换为卡号登录
	 */
	View.OnClickListener cardnoLoginOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hides the keyboard before the field changes type, so the next keyboard matches the
			// new input type.
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			usernameText.setText(R.string.login_label_card);
			cardText.setVisibility(View.VISIBLE);
			usernameEdit.setHint(R.string.login_hint_cardno);
			usernameEdit.setText(null);
			passwordEdit.setText(null);
			// In card mode the field accepts digits only, at most 8 characters; cardText being
			// visible is the flag that loginOcl reads to tell the two modes apart.
			usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			usernameEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							8) });
			// The button for the active mode is disabled and black, and the other stays clickable
			// in grey.
			cardnoLoginBut.setClickable(false);
			cardnoLoginBut.setTextColor(getResources().getColor(R.color.black));
			usernameLoginBut.setClickable(true);
			usernameLoginBut
					.setTextColor(getResources().getColor(R.color.grey));
		}
	};

	/**
	 * 切换为用户名登录
	 */
	View.OnClickListener usernameLoginOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			usernameText.setText(R.string.login_label_username);
			cardText.setVisibility(View.GONE);
			usernameEdit.setHint(R.string.login_hint_username);
			usernameEdit.setText(null);
			passwordEdit.setText(null);
			usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// An empty filter array removes the 8-character limit set by card mode.
			usernameEdit.setFilters(new InputFilter[] {});
			cardnoLoginBut.setClickable(true);
			cardnoLoginBut
					.setTextColor(getResources().getColor(R.color.grey));
			usernameLoginBut.setClickable(false);
			usernameLoginBut
					.setTextColor(getResources().getColor(R.color.black));
		}
	};

	View.OnClickListener registerOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Guards against a double tap starting two activities.
			if (!CommonUtils.isFastDoubleClick()) {
				intent = new Intent(LoginActivity.this,
						RegisterConstitutionActivity.class);
				startActivity(intent);
				// Finishing removes the login screen from the back stack.
				finish();
			}
		}
	};

	/**
	 * 忘记密码
	 */
	View.OnClickListener forgetPasswordOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				intent = new Intent(LoginActivity.this,
						FindPasswordTypeActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};

	/**
	 * 登陆
	 */
	View.OnClickListener loginOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				String username=null;
				// The account field is checked first, so when both fields are empty only the
				// account prompt appears.
				if (CommonUtils.isNull(usernameEdit)) {
					showToast("请输入账户名!");
				} else if (CommonUtils.isNull(passwordEdit)) {
					showToast("密码不能为空!");
				} else {
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// GONE means username mode and the text is used as typed; card mode prepends a
					// fixed 11-digit prefix, so "12345678" becomes "1000113300012345678", 19
					// characters.
					if (cardText.getVisibility() == View.GONE) {
						username= usernameEdit.getText().toString();
					} else {
						username= "10001133000" + usernameEdit.getText().toString();
					}
					md5Password= Util.md5(passwordEdit.getText().toString());
					// Closed by the first reply in handleMessage.
					ProgressDialogHelp.show(LoginActivity.this);
					Message msg = new Message();
					String deviceType = android.os.Build.MODEL;
					String deviceOsType ="Android OS" +   android.os.Build.VERSION.RELEASE;
					loginBean = new LoginBean(deviceType, null, null,username, "0", deviceOsType, md5Password);		
					// Both int arguments are marked ARG_IGNORE; the payload travels in msg.obj.
					msg.arg2=ControllerProtocol.ARG_IGNORE;   
					msg.arg1=ControllerProtocol.ARG_IGNORE;   
					// A mobile number here is exactly 11 digits, with no other characters.
					Pattern mobilePattern = Pattern.compile("^[0-9]{11}$");
					Pattern emailPattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$" );
					// 手机号或邮箱登录时先查询对应的用户列表
					if ((cardText.getVisibility() == View.GONE && mobilePattern.matcher(loginBean.getLoginContent()).matches())  || emailPattern.matcher(loginBean.getLoginContent()).matches()) {
						// Type "2" marks a mobile lookup; it becomes "3" when the text is an
						// email.
						String loginType="2";
						if(mobilePattern.matcher(loginBean.getLoginContent()).matches()){
							loginType="2";
						}
						if(emailPattern.matcher(loginBean.getLoginContent()).matches()){
							loginType="3";
						}
						// The lookup request carries both the type and the bean, so the controller
						// receives a map rather than the bean alone.
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("loginType", loginType);
						map.put("loginBean", loginBean);
						msg.obj = map;
						msg.what = ControllerProtocol.V2C_LOGIN_USERS_REQUEST; 
					} else {
						// Any other input is sent straight as a login of type "1", with no lookup
						// first.
						loginBean.setLoginType( "1");
						msg.obj = loginBean;
						msg.what = ControllerProtocol.V2C_LOGIN_REQUEST;
					}
					controller.getInboxHandler().sendMessage(msg);
				}
			}
		}
	};

	/**
	 * 点击事件
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * 登陆成功
	 * 
	 * @param userSessionBean
	 */
	private void loginSuccess(UserSessionBean userSessionBean) {
		// Each field is written to "adminSession" only when non-null, with its own commit, so a
		// null field keeps whatever an earlier login stored under that key.
		SharedPreferences sp = getSharedPreferences("adminSession",
				Context.MODE_PRIVATE);
		// The "cbrp" file receives only the login name.
		SharedPreferences data = getSharedPreferences("cbrp",
				Context.MODE_PRIVATE);
		if (userSessionBean.getUserId() != null) {
			sp.edit().putString("userId", userSessionBean.getUserId()).commit();
		}
		if (userSessionBean.getLoginName() != null) {
			sp.edit().putString("loginName", userSessionBean.getLoginName())
					.commit();
			data.edit().putString("loginName", userSessionBean.getLoginName())
					.commit();
		}
		if (userSessionBean.getUserName() != null) {
			sp.edit().putString("userName", userSessionBean.getUserName())
					.commit();
		}
		if (userSessionBean.getMssUserClassNo() != null) {
			sp.edit()
					.putString("classNo", userSessionBean.getMssUserClassNo())
					.commit();
		}

		if (userSessionBean.getAreaName() != null) {
			sp.edit().putString("areaName", userSessionBean.getAreaName())
					.commit();
		}
		if (userSessionBean.getCertificateNo() != null) {
			sp.edit()
					.putString("certificateNo",
							userSessionBean.getCertificateNo()).commit();
		}
		if (userSessionBean.getMobile() != null) {
			sp.edit().putString("mobile", userSessionBean.getMobile()).commit();
		}
		if (userSessionBean.getEmail() != null) {
			sp.edit().putString("email", userSessionBean.getEmail()).commit();
		}
		if (userSessionBean.getCreditsConsumed() != null) {
			sp.edit()
					.putString("creditsConsumed",
							userSessionBean.getCreditsConsumed()).commit();
		}
		if (userSessionBean.getCreditsValid() != null) {
			sp.edit()
					.putString("creditsValid", userSessionBean.getCreditsValid())
					.commit();
		}
		// Stores the count as text, so a map of three entries gives "3".
		if (userSessionBean.getCompNoList() != null) {
			sp.edit()
					.putString("cardNum", userSessionBean.getCompNoList().size() + "")
					.commit();
		}
		if (userSessionBean.getPacNodeInfoNo() != null) {
			sp.edit()
					.putString("pacNodeInfoNo", userSessionBean.getPacNodeInfoNo())
					.commit();
		}
		// Keys and values are comma-joined in one pass over the HashMap, so both strings share the
		// same order. substring(1) drops the leading comma: {A=x, B=y} may give compNos "A,B" and
		// compNames "x,y", in whatever order the map iterates.
		if (userSessionBean.getCompNoList() != null&&userSessionBean.getCompNoList().size()!=0) {
			HashMap<String, String> compNoList = userSessionBean.getCompNoList();
			String compNames="";
			String compNos="";
			Iterator<Map.Entry<String, String>> entryKeyIterator = compNoList.entrySet().iterator();
			while (entryKeyIterator.hasNext()) {		
			    Map.Entry<String, String> e = entryKeyIterator.next();
			    compNos+= ","+e.getKey();
			    compNames+=","+e.getValue();
			}
			sp.edit()
			.putString("compNames", compNames.substring(1))
			.commit();
			sp.edit()
			.putString("compNos", compNos.substring(1))
			.commit();
		}else {
			// Writing null through a SharedPreferences editor removes the key, so a user with no
			// entries leaves neither list behind.
			sp.edit()
			.putString("compNames", null)
			.commit();
			sp.edit()
			.putString("compNos", null)
			.commit();
		}
		
		if (userSessionBean.getUserType() != null) {
			sp.edit().putString("userType", userSessionBean.getUserType())
					.commit();
		}

		if (userSessionBean.getCertificateType() != null) {
			sp.edit()
					.putString("certificateType",
							userSessionBean.getCertificateType()).commit();
		}
		if (userSessionBean.getAddress() != null) {
			sp.edit().putString("address", userSessionBean.getAddress())
					.commit();
		}
		if (userSessionBean.getSex() != null) {
			sp.edit().putString("sex", userSessionBean.getSex()).commit();
		}
		if (userSessionBean.getIndustrialType() != null) {
			sp.edit()
					.putString("industrialType",
							userSessionBean.getIndustrialType()).commit();
		}
		if (userSessionBean.getStatus() != null) {
			sp.edit().putString("status", userSessionBean.getStatus()).commit();
		}

		// This is the value that initConfig prefills on the next visit.
		sessionSp.edit()
				.putString("loginName", userSessionBean.getLoginName())
				.commit();
		RemoteMssAppDeviceServiceRequest remoteRequest = new RemoteMssAppDeviceServiceRequest();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);

		// The device id and the numeric user id are sent together; userId must be a decimal
		// integer string, because parseInt throws on anything else.
		String deviceId = tm.getDeviceId();
		if (userSessionBean.getUserId() != null) {
			remoteRequest.updateDeviceInfo(deviceId, 1,
					Integer.parseInt(userSessionBean.getUserId()), 2,
					0);
		}

		// Three targets reuse MainTabActivity and differ only in the "TAB" extra: "2", "5" or "6".
		if (pageTag == Constant.PAGE_USER_SERVICE) {
			intent = new Intent(LoginActivity.this, UserServiceActivity.class);
		} else if (pageTag == Constant.PAGE_MY_ACCOUNT) {
			intent = new Intent(LoginActivity.this, MainTabActivity.class);
			Bundle myBundle = new Bundle();
			myBundle.putSerializable("TAB", "2");
			intent.putExtras(myBundle);
		} else if (pageTag == Constant.PAGE_RECHARGE_QUERY) {
			intent = new Intent(LoginActivity.this, MainTabActivity.class);
			Bundle myBundle = new Bundle();
			myBundle.putSerializable("TAB", "5");
			intent.putExtras(myBundle);
		} else if (pageTag == Constant.PAGE_PASSWORD_LOCK) {
			intent = new Intent(LoginActivity.this, PasswordLockActivity.class);
		} else if (pageTag == Constant.PAGE_PASSWORD_LOCK_SET) {
			intent = new Intent(LoginActivity.this,
					PasswordLockSetActivity.class);
		} else if (pageTag == Constant.PAGE_OIL_QUERY) {
			intent = new Intent(LoginActivity.this, MainTabActivity.class);
			Bundle myBundle = new Bundle();
			myBundle.putSerializable("TAB", "6");
			intent.putExtras(myBundle);
		} else if (pageTag == Constant.PAGE_MY_INFO) {
			intent = new Intent(LoginActivity.this, MyInfoActivity.class);
		} else if (pageTag == Constant.PAGE_MY_MESSAGE) {
			intent = new Intent(LoginActivity.this, MyMessageActivity.class);
		} else {
			intent = new Intent(LoginActivity.this, MainMenuActivity.class);
		}
		startActivity(intent);
		// Finishing keeps the login screen out of the back stack after success.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on empty space hides the keyboard for whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void showToast(String msg) {
		// A single Toast is reused, so quick successive messages replace the text instead of
		// queueing separate toasts.
		if (mToast == null) {
			mToast = Toast.makeText(LoginActivity.this, msg,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null)
			mToast.cancel();
	}

	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Removing the outbox handler stops the controller from posting replies to a destroyed
		// activity.
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back-key press is consumed here and finishes the activity; every other key event goes
		// to the default dispatch.
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				& event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	private void back() {
		finish();
	}
}
