/*
 * Shows a customer record passed in the "compInfo" extra with the card number from "priCardNo",
 * lets the user set an alias, and on save links that customer number to the logged-in user through
 * RemoteUserServiceRequest.createUserRelCompNo. If the returned code is a success, it puts the new
 * relation at the front of the comma-joined compNames and compNos lists in the "adminSession"
 * preferences and raises cardNum by one. It then opens MainTabActivity on tab 2 or 5, depending on
 * the "backName" extra. onCreate binds every view field that the save handler later reads, and one
 * Toast instance is reused for all messages.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.UserRelCompNoRelIdBean;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;

public class AddIcCardSaveActivity extends BaseActivity {

	private Button backBut;
	private Button saveBut;
	private EditText aliasNameText;
	private TextView compnoText;//客户号
	private TextView compNameText;//客户名称
	private TextView pricardNoText;
	private TextView addressText;//地址
	/**
	 * Fetched once in onCreate and shared by the touch handler and the save handler to hide the
	 * soft keyboard.
	 */
	private InputMethodManager imm;
	
	private Intent intent;
	/**
	 * Created on first use by showToast and reused afterwards, so a new message replaces the
	 * visible text instead of queuing another toast.
	 */
	private Toast mToast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.add_ic_card_save);
		this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backBut = (Button) findViewById(R.id.back_button);
		saveBut = (Button) findViewById(R.id.add_ic_card_save_button);
		aliasNameText = (EditText) findViewById(R.id.add_ic_card_save_aliasname);
		compnoText = (TextView) findViewById(R.id.compno_text);
		compNameText = (TextView) findViewById(R.id.compname_text);
		pricardNoText = (TextView) findViewById(R.id.add_ic_card_save_pricardno);
		addressText = (TextView) findViewById(R.id.add_ic_card_save_address);
		
		backBut.setOnClickListener(backButClick);
		saveBut.setOnClickListener(saveButClick);
		// The "compInfo" extra must be present, because the null checks below test its fields but
		// not the bean itself.
		CompInfoRetBean compInfo = (CompInfoRetBean)getIntent().getSerializableExtra("compInfo");
		pricardNoText.setText((CharSequence)getIntent().getSerializableExtra("priCardNo"));
		if(compInfo.getCompNo()!=null){
			compnoText.setText(compInfo.getCompNo());
		}
		if(compInfo.getCompName()!=null){
			// The alias field starts with the same shortened name shown in the name label, so the
			// user can save without typing anything.
			aliasNameText.setText(CommonUtils.subString(compInfo.getCompName(),16));
			compNameText.setText(CommonUtils.subString(compInfo.getCompName(),16));
		}
		if(compInfo.getAddress()!=null){
			addressText.setText(CommonUtils.subString(compInfo.getAddress(),16));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press hides the keyboard, and the event still goes to the superclass so
		// its default handling runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken()!= null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
    View.OnClickListener backButClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			finish();
		}
	};
	View.OnClickListener saveButClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(CommonUtils.isFastDoubleClick()){
				return;
			}		
			String retCode = "";
			String retMsg = "请输入别名";
			String aliasName = aliasNameText.getText().toString();
			// A blank or whitespace-only alias stops here and shows the preset prompt in retMsg
			// before any request is sent.
			if(aliasName == null || "".equals(aliasName.trim())){
				showToast(retMsg);
				return;
			}
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);					
			
			SharedPreferences sp = getSharedPreferences("adminSession",Context.MODE_PRIVATE);
			String userId = sp.getString("userId", "");
			// The customer number is read back from the label, which onCreate filled only when
			// compInfo.getCompNo() was non-null.
			String compNo = compnoText.getText().toString();
			
			RemoteUserServiceRequest remoteRequest = new RemoteUserServiceRequest();
				UserRelCompNoRelIdBean userRelCompNoRelIdBean = remoteRequest.createUserRelCompNo(userId, compNo, aliasName);
					// On a non-success code, retMsg keeps the server's message and the else branch
					// below shows it.
					retCode = userRelCompNoRelIdBean.getReturnBean().getRetCode();
					retMsg = userRelCompNoRelIdBean.getReturnBean().getRetMsg();
				if(retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)){
					CompInfoRetBean compInfo = (CompInfoRetBean)getIntent().getSerializableExtra("compInfo");
					String newCompNo = compInfo.getCompNo();
					String newCompName = aliasNameText.getText().toString();
					String newRelId = userRelCompNoRelIdBean.getRelId();
					String compNames = sp.getString("compNames", "");
					String compNos = sp.getString("compNos", "");
					// compNames holds relId,name pairs and compNos holds customer numbers, both
					// comma-joined with the newest first. An empty list takes the first branch and
					// gets no trailing comma.
					if(compNos.length()==0){
						sp.edit().putString("compNames", newRelId+","+newCompName).commit();
						sp.edit().putString("compNos", newCompNo).commit();
					} else {
						// For example, with compNames "7,Old" and compNos "C1", relId 9, alias
						// "Home" and customer number "C2" give "9,Home,7,Old" and "C2,C1".
						sp.edit().putString("compNames", newRelId+","+newCompName+","+compNames).commit();
						sp.edit().putString("compNos", newCompNo+","+compNos).commit();
					}
					
					String cardNum = sp.getString("cardNum", "");
					// cardNum must already hold a decimal integer, because Integer.parseInt throws
					// NumberFormatException on an empty or non-numeric value.
					int num = Integer.parseInt(cardNum);
					num++;
					sp.edit().putString("cardNum", num+"").commit();
					
					intent = new Intent(AddIcCardSaveActivity.this,MainTabActivity.class);
					Bundle bundle = new Bundle();
					String backName=(String) getIntent().getSerializableExtra("backName");
					// Callers that pass "余额查询" as backName land on tab "2", and every other value,
					// including a missing extra, lands on tab "5".
					if("余额查询".equals(backName)){
						bundle.putSerializable("TAB","2");
					}else{
						bundle.putSerializable("TAB","5");
					}
					intent.putExtras(bundle);
					startActivity(intent);
					retMsg = "下挂成功";
					showToast(retMsg);
				} else {
					showToast(retMsg);
				}
			
		}
	};
	
	public void showToast(String content) {
		if (mToast == null) {
			mToast = Toast.makeText(AddIcCardSaveActivity.this, content,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
	
	/**
	 * Hides any pending toast so it does not stay on screen after this activity closes.
	 */
	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
	}
}
