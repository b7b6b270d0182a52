/*
 * Shows a company's details, passed in as a serialized CompInfoRetBean extra, and lets the user
 * edit only the alias name; every other field is read-only text. Saving sends the alias to the
 * remote user service under the relId extra and rewrites the matching entry of the cached
 * compNames list in the adminSession preferences. It then reopens AccountInfoActivity and
 * finishes. The top back controls and the hardware back key all go through back(), which reopens
 * the same info screen with the forwarded extras. One reused Toast shows errors, and the activity
 * registers with ExitApplication on create and removes itself on destroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;

public class AccountInfoEditActivity extends BaseActivity {

	/**
	 * Used only by back(); the save path builds its own local intent.
	 */
	private Intent intent;

	private EditText accountAliasName;
	private TextView accountCompNo;
	private TextView accountCompName;
	private TextView accountPriCardNo;
	private TextView accountAddress;
	private TextView accountPostNo;
	private TextView accountContactPerson;
	private TextView accountTelephone;
	private TextView accountOilCardCount;
	private TextView accountBgDate;
	private TextView accountNodeName;
	private TextView accountCompStatusName;

	/**
	 * Fetched once in onCreate and shared by the save handler and onTouchEvent to hide the
	 * keyboard.
	 */
	private InputMethodManager imm;

	// 企业详情
	private CompInfoRetBean compInfoRetBean;
	// 自定义Toast
	private Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContent must run after the bean extra is read and initView has looked up the views
		// it fills, so the order of the calls below matters.
		setContentView(R.layout.account_info_edit);

		// 初始化顶部
		initTop();

		// 输入法管理
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 添加当前activity后期cancel用
		ExitApplication.getInstance().addActivity(this);

		// 获取企业详情
		compInfoRetBean = (CompInfoRetBean) getIntent().getSerializableExtra(
				"compInfoRetBean");
		// 初始化视图
		initView();
		// 初始化内容
		initContent();
	}

	// 监听返回页面按钮
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	// 监听保存按钮
	View.OnClickListener accountSaveButClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// 获取relId
			String relId = getIntent().getStringExtra("relId");

			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			RemoteUserServiceRequest remoteRequest = new RemoteUserServiceRequest();
			// Sends the field's current text; the alias was shown through subString(..., 16), but
			// the saved value is whatever the field holds now.
			ReturnBean returnBean = remoteRequest.updateAlias(relId,
					accountAliasName.getText().toString());
			// Only RETURN_EXE_SUCCESS updates the cache and leaves the screen; any other code
			// stays here and shows the message ReturnCodeUtill maps it to.
			if (returnBean.getRetCode().equals(
					ReturnCodeUtill.RETURN_EXE_SUCCESS)) {

				/** 重新设置compNames */
				SharedPreferences sp = getSharedPreferences("adminSession",
						MODE_PRIVATE);
				// compNames is a flat comma list of pairs, relId then name; an unpaired last entry is
				// kept as it is. Only the name after the matching relId is replaced.
				// Example: "a1,Foo,b2,Bar" with relId b2 and alias Baz becomes ",a1,Foo,b2,Baz",
				// and the leading comma is dropped below.
				StringBuffer newCompNames = new StringBuffer();
				// A missing or empty preference splits into one empty entry, so the loop appends a
				// single comma and the stored value is empty again once the first character is
				// removed.
				String compNames = sp.getString("compNames", "");
				String[] names = compNames.split(",");
				for (int i = 0; i < names.length; i += 2) {
					newCompNames.append("," + names[i]);
					// On a match names[i + 1] is not copied and the alias takes its place; if the
					// match is the unpaired last entry, the alias is appended after it.
					if (relId.equals(names[i])) {
						newCompNames.append(","
								+ accountAliasName.getText().toString());
					} else if (i + 1 < names.length) {
						newCompNames.append("," + names[i + 1]);
					}
				}
				// 剔除多余的第一个逗号
				sp.edit().putString("compNames", newCompNames.substring(1))
						.commit();

				// Reopens the info screen with the same extras back() forwards, then finishes this
				// editor.
				Intent intent = new Intent(AccountInfoEditActivity.this,
						AccountInfoActivity.class);
				intent.putExtra("compNo", compInfoRetBean.getCompNo());
				// 增加relId
				intent.putExtra("relId", getIntent().getStringExtra("relId"));
				intent.putExtra("type",getIntent().getIntExtra("type", 1));
				intent.putExtra("index",getIntent().getIntExtra("index", 0));
				startActivity(intent);
				finish();
			} else {
				showToast(ReturnCodeUtill.getRetMsgByCode(returnBean
						.getRetCode()));
			}
		}
	};

	/**
	 * 初始化顶部
	 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.account_info_title);

		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);

		// 修改按钮style
		Button saveBut = (Button) findViewById(R.id.top_right_button);
		// The shared top-right button is relabelled as save, and its surrounding layout gets the
		// same listener so taps around it also save.
		saveBut.setText(R.string.account_info_save);
		saveBut.setTextColor(this.getResources().getColor(R.color.button_red));
		saveBut.setOnClickListener(accountSaveButClick);
		LinearLayout topRightLinear = (LinearLayout) findViewById(R.id.top_right_linear);
		topRightLinear.setOnClickListener(accountSaveButClick);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		accountAliasName = (EditText) findViewById(R.id.account_info_edit_aliasname);
		accountCompNo = (TextView) findViewById(R.id.account_info_edit_compno);
		accountCompName = (TextView) findViewById(R.id.account_info_edit_compname);
		accountPriCardNo = (TextView) findViewById(R.id.account_info_edit_pricardno);
		accountAddress = (TextView) findViewById(R.id.account_info_edit_address);
		accountPostNo = (TextView) findViewById(R.id.account_info_edit_postno);
		accountContactPerson = (TextView) findViewById(R.id.account_info_edit_contact_person);
		accountTelephone = (TextView) findViewById(R.id.account_info_edit_telephone);
		accountOilCardCount = (TextView) findViewById(R.id.account_info_edit_card_count);
		accountBgDate = (TextView) findViewById(R.id.account_info_edit_bgdate);
		accountNodeName = (TextView) findViewById(R.id.account_info_edit_nodename);
		accountCompStatusName = (TextView) findViewById(R.id.account_info_edit_comp_status_name);
	}

	/**
	 * 初始化数据
	 */
	private void initContent() {
		// 判空
		if (compInfoRetBean == null) {
			// With no bean extra every field keeps its layout text and only a retry toast appears.
			showToast("请稍后重试!");
		} else {
			// Each field is set only when its value is non-null; alias, company name, address and
			// node name go through CommonUtils.subString with 16.
			if (compInfoRetBean.getAliasName() != null)
				accountAliasName.setText(CommonUtils.subString(compInfoRetBean
						.getAliasName(), 16));
			if (compInfoRetBean.getCompNo() != null)
				accountCompNo.setText(compInfoRetBean.getCompNo());
			if (compInfoRetBean.getCompName() != null)
				accountCompName.setText(CommonUtils.subString(compInfoRetBean
						.getCompName(), 16));
			if (compInfoRetBean.getPriCardNo() != null)
				accountPriCardNo.setText(compInfoRetBean.getPriCardNo());
			if (compInfoRetBean.getAddress() != null)
				accountAddress.setText(CommonUtils.subString(compInfoRetBean
						.getAddress(), 16));
			// Post number and node name are also skipped when they equal the literal text
			// anyType{}.
			if (compInfoRetBean.getPostNo() != null
					&& !"anyType{}".equals(compInfoRetBean.getPostNo()))
				accountPostNo.setText(compInfoRetBean.getPostNo());
			if (compInfoRetBean.getContactPerson() != null)
				accountContactPerson.setText(compInfoRetBean
						.getContactPerson());
			if (compInfoRetBean.getTelephone() != null)
				accountTelephone.setText(compInfoRetBean.getTelephone());
			if (compInfoRetBean.getOilCardcount() != null)
				accountOilCardCount.setText(compInfoRetBean.getOilCardcount());
			if (compInfoRetBean.getBgDate() != null) {
				// 日期格式 yyyy-MM-dd
				String bgDate = compInfoRetBean.getBgDate();
				// Expects yyyy-MM-dd with at least ten characters: characters 0 to 3, 5 to 6 and 8
				// to 9 are joined with 年, 月 and 日.
				accountBgDate.setText(new StringBuilder(bgDate.substring(0, 4))
						.append("年").append(bgDate.substring(5, 7)).append(
								"月").append(bgDate.subSequence(8, 10)).append(
								"日").toString());
			}
			if (compInfoRetBean.getNodeName() != null
					& !"anyType{}".equals(compInfoRetBean.getNodeName()))
				accountNodeName.setText(CommonUtils.subString(compInfoRetBean
						.getNodeName(), 16));
			if (compInfoRetBean.getCompStatusName() != null)
				accountCompStatusName
						.setText(compInfoRetBean.getCompStatusName());
		}
	}

	/**
	 * 点击空白处隐藏键盘
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches no view consumed, so a down on empty space
		// hides the keyboard of the focused view; the event still goes on to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();

			if (v != null && v.getWindowToken() != null) {
				// 因为直接影响返回事件的分发，所以这里使用Activity对应的InputMethodManager来控制软件盘，而不使用view对应的imm
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 吐司提示信息
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		// One Toast is kept and reused, so a new message replaces the current text instead of
		// stacking another toast.
		if (mToast == null) {
			mToast = Toast.makeText(AccountInfoEditActivity.this, text,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
		// Does nothing when no toast has been made yet.
		if (mToast != null) {
			mToast.cancel();
		}
	}

	// 点击返回键时，立即撤消Toast
	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	/**
	 * 页面销毁前调用的方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除当前activity
		ExitApplication.getInstance().remove(this);
	}

	/**
	 * 捕获返回事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed on its down event and sent to back(), which reopens the info
		// screen rather than only closing this one; every other key goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				& event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 跳转到企业信息页面
	 */
	private void back() {
		// Needs compInfoRetBean from onCreate for compNo; relId, type (default 1) and index
		// (default 0) are copied unchanged from the launching intent.
		intent = new Intent(AccountInfoEditActivity.this,
				AccountInfoActivity.class);
		intent.putExtra("compNo", compInfoRetBean.getCompNo());
		intent.putExtra("relId", getIntent().getStringExtra("relId"));
		intent.putExtra("type", getIntent().getIntExtra("type", 1));
		intent.putExtra("index", getIntent().getIntExtra("index", 0));
		startActivity(intent);
		finish();
	}
}
