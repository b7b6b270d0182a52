/*
 * Shows the cards just linked, passed in as the "userRelCompNoList" and "compAccountList" extras,
 * in a list stretched to its full content height. In onCreate it also merges the new relations
 * into the "adminSession" preferences. The bottom button normally returns to MainTabActivity tab
 * 2, but for userType "2" with status "0", "1" or "4" it becomes a one-tap membership application.
 * That handler checks the saved area and real name, then either calls applyMember or opens a
 * dialog listing the missing profile steps. A "not activated" business reply leads to a dialog
 * that requests an activation verification code and opens RegisterInputCodeActivity.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.AddIcCardSuccessAdapter;
import com.quarobex.obo.p.amob.bean.CompAccountBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemotePacVerifyServiceRequest;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddIcCardSuccessActivity extends BaseActivity {

	private ListView cardListView;
	private AddIcCardSuccessAdapter adapter;
	private Intent intent;
	private Button myAccountBut;
	private Toast mToast;
	/**
	 * Set to 1 when the saved areaName is missing; the apply handler resets it on each click and
	 * dialogApply reads it to build its menu.
	 */
	private int isAreaName = 0;
	private int isUserName = 0;
	/**
	 * Assigned in onCreate before any handler can run, and shared by the apply handler and both
	 * dialogs.
	 */
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_ic_card_success);
		
		initTop();
		this.cardListView = (ListView) findViewById(R.id.add_ic_card_success_list);
		this.myAccountBut = (Button) findViewById(R.id.my_account_button);
		this.myAccountBut.setOnClickListener(myAccountClick);
		
		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);		
		String status = sp.getString("status", "");
		String userType = sp.getString("userType", "");
		
		// Only these userType and status pairs replace myAccountClick with the membership handler
		// and relabel the button.
		if("2".equals(userType) && ("0".equals(status) || "1".equals(status) || "4".equals(status) )){
			this.myAccountBut.setText("一键申请会员");
			this.myAccountBut.setOnClickListener(applyMemberOcl);
		}

		Bundle bundle = getIntent().getExtras();
		// The list must be non-null and non-empty, because the merge loop below iterates it and
		// substring(1) throws on the empty string left by an empty list.
		List<userRelCompNoBean> userRelCompNoList = (List<userRelCompNoBean>) bundle
				.getSerializable("userRelCompNoList");
		List<CompAccountBean> compAccountList = (List<CompAccountBean>) bundle
				.getSerializable("compAccountList");

		adapter = new AddIcCardSuccessAdapter(this, userRelCompNoList, compAccountList);
		cardListView.setAdapter(adapter);

		// size the list to show every item
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// measure(0, 0) passes an UNSPECIFIED spec, so each row reports its natural height;
			// for example, three 60 px rows with a 1 px divider give 180 + 1 × 2 = 182.
			View listItem = adapter.getView(i, null, cardListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); 
		}
		ViewGroup.LayoutParams params = cardListView.getLayoutParams();
		params.height = totalHeight + cardListView.getDividerHeight() * (adapter.getCount() - 1);
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		cardListView.setLayoutParams(params);
		
		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
		
		String newCompNos = "";
		String newCompNames = "";
		// Each pass adds a leading comma that substring(1) removes afterwards; for example, beans
		// (A1, id 5, X) and (B2, id 6, Y) give "A1,B2" and "5,X,6,Y".
		for (userRelCompNoBean userRelCompNoBean : userRelCompNoList) {
			newCompNos = newCompNos +","+ userRelCompNoBean.getcompNo();
			newCompNames = newCompNames +","+ userRelCompNoBean.getid() + ","+ userRelCompNoBean.getcompName();
		}
		newCompNos = newCompNos.substring(1);
		newCompNames = newCompNames.substring(1);
		
		String compNames = sp.getString("compNames", "");
		String compNos = sp.getString("compNos", "");
		// The new relations go in front of any stored ones, and an empty stored list gets no
		// trailing comma, matching the single-card save screen.
		if(compNos.length()==0){
			sp.edit().putString("compNames", newCompNames).commit();
			sp.edit().putString("compNos", newCompNos).commit();
		} else {
			sp.edit().putString("compNames", newCompNames+","+compNames).commit();
			sp.edit().putString("compNos", newCompNos+","+compNos).commit();
		}
		
		String cardNum = sp.getString("cardNum", "");
		int num = Integer.parseInt(cardNum);
		// cardNum grows by the number of linked cards and must already parse as an integer.
		num+=userRelCompNoList.size();
		sp.edit().putString("cardNum", num+"").commit();
	}

	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.add_ic_card_success_title);
		
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	android.view.View.OnClickListener topBackOcl = new View.OnClickListener() {
		/**
		 * 返回
		 */
		@Override
		public void onClick(View v) {
			//快速双击事件
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			// Finishing after starting the tab screen means Back from there does not return to
			// this result page.
			intent = new Intent(AddIcCardSuccessActivity.this, MainTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TAB", "2");
	        intent.putExtras(bundle);
	        startActivity(intent);
			AddIcCardSuccessActivity.this.finish();
		}
	};
	
	android.view.View.OnClickListener myAccountClick = new View.OnClickListener() {
		/**
		 * 返回
		 */
		@Override
		public void onClick(View v) {
			//快速双击事件
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(AddIcCardSuccessActivity.this, MainTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TAB", "2");
	        intent.putExtras(bundle);
	        startActivity(intent);
			AddIcCardSuccessActivity.this.finish();
		}
	};
	
	/**
	 * @discription 申请会员
	 */
	android.view.View.OnClickListener applyMemberOcl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//快速双击事件
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}

			// getString returns null only when the key is absent, so an empty saved value still
			// counts as set.
			isAreaName = 0;
			isUserName = 0;
			if(sp.getString("areaName", null)==null){
				isAreaName = 1;
			}
			if(sp.getString("userName", null)==null){
				isUserName = 1;
			}
			if(isAreaName == 0 && isUserName == 0){
				ProgressDialogHelp.show(AddIcCardSuccessActivity.this);
				RemoteUserServiceRequest remoteRequest = new RemoteUserServiceRequest();
				// The progress dialog is shown for the duration of the applyMember call and
				// dismissed as soon as it returns.
				ReturnBean returnBean = remoteRequest.applyMember(sp.getString("userId", null));
				ProgressDialogHelp.dismiss();
				String retCode = "";
				String retMsg = "";
				// A null returnBean leaves retCode as "", which matches none of the branches
				// below, so the user sees no message.
				if(returnBean!=null){
					retCode = returnBean.getRetCode();
					retMsg = returnBean.getRetMsg();
				}
				if(returnBean!=null){
					retCode = returnBean.getRetCode();
					retMsg = returnBean.getRetMsg();
				}
				// "404" is shown as a network error, "01" as the generic exception text, and "02"
				// as a business error whose text decides the next step.
				if(retCode.equals("404")){
					retMsg = "网络连接异常!";
					showToast(retMsg);
				}else if(retCode.equals("01")){
					showToast(getResources().getString(R.string.exception));
				}else if(retCode.equals("02")){
					// Only this exact message opens the activation dialog, and any other business
					// message is just shown.
					if("用户未激活".equals(retMsg)){
						dialogActive();
					}else{
						showToast(retMsg);
					}
				}else if(retCode.equals("00")){
					// Status "3" is outside the values checked in onCreate, so the apply button is
					// not offered again on a later visit.
					sp.edit().putString("status", "3").commit();
					showToast("会员申请提交成功");
				}
			} else {
				dialogApply();
			}
			
		}
	};
	/**
	 * @discription 自定义Toast
	 * @param content
	 */
	public void showToast(String content) {
		if (mToast == null) {
			mToast = Toast.makeText(AddIcCardSuccessActivity.this, content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	/**
	 * @discription 会员激活提示框
	 */
	private void dialogActive(){
		AlertDialog.Builder tDialog = new AlertDialog.Builder(AddIcCardSuccessActivity.this);
		tDialog.setTitle("用户未激活，是否激活");
		tDialog.setPositiveButton("激活", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Message msg = new Message();
				Map<String, Object> verifyCodeMap = new HashMap<String, Object>();
				Map<String, String> map = new HashMap<String, String>();
				// The receiver map carries the stored mobile number, and verifyCodeMap names the
				// user, target business type and activation template for the code request.
				map.put("receiver", sp.getString("mobile", null));
				verifyCodeMap.put("verifyMode","0");
			    //设置输入的用户手机号或用户编号
				verifyCodeMap.put("businessNo",sp.getString("userId", null));
			    //设置转向目标
			    verifyCodeMap.put("businessType","MSS0000002");
			    //激活用户的消息模板
			    verifyCodeMap.put("templateKey" ,"SMS_MOBILE_ACTIVE_TO_USER_TEMPLATE");
			    RemotePacVerifyServiceRequest remoteRequest = new RemotePacVerifyServiceRequest();
			    ReturnBean returnBean = remoteRequest.sendVerifyCode(verifyCodeMap,map);
			    if (returnBean != null) {
					String retCode = returnBean.getRetCode();
					String retMsg = returnBean.getRetMsg();
					// On success the code-entry screen opens in "activeMobile" mode, a business
					// error shows the server's text, and any other code or a null bean shows a
					// generic retry message.
					if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(retCode)) {
						intent  = new Intent(AddIcCardSuccessActivity.this,RegisterInputCodeActivity.class);
						intent.putExtra("fromChannel", "activeMobile");
						intent.putExtra("mobile", sp.getString("mobile", null));
						startActivity(intent);									
				     } else {//交易成功，返回业务异常
				    	if(ReturnCodeUtill.RETURN_EXE_BUSINESS.equals(retCode)){
				    		showToast(retMsg);
				    	} else {
				    		retMsg="系统异常，请重试";
				    		showToast(retMsg);
				    	}
					 }
					 } else {
						 showToast("系统异常，请重试");
					 }	
			}
		});
		tDialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//快速双击事件
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				dialog.dismiss();
			}
		});
		tDialog.create().show();
	}
	/**
	 * @discription 申请会员提示框
	 */
	private void dialogApply(){
		AlertDialog.Builder tDialog = new AlertDialog.Builder(AddIcCardSuccessActivity.this);
		tDialog.setTitle("申请会员条件:下挂加油卡、设置真实姓名和所属地区,您还需要：");
		// The menu holds one entry per missing field plus a final cancel entry; with both fields
		// missing, it has three items.
		final List<String> list=new ArrayList<String>();
		if(isAreaName == 1){
			list.add("设置所属地区");
		}
		if(isUserName == 1){
			list.add("设置真实姓名");
		}
		list.add("取消");
		final String[] array=new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			array[i]=list.get(i);
		}
		tDialog.setItems(array, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Items are matched by their label text, so these strings must stay identical to
				// the ones added above, and the cancel entry does nothing beyond the dialog
				// closing.
				if ("取消".equals(array[which])) {
				}else if ("设置所属地区".equals(array[which])) {
					 intent  = new Intent(AddIcCardSuccessActivity.this,MyInfoEditActivity.class);
					 intent.putExtra("title", "所属地区");
					 startActivity(intent);
						
				}else if("设置真实姓名".equals(array[which])){
					 intent  = new Intent(AddIcCardSuccessActivity.this,MyInfoEditActivity.class);
					 intent.putExtra("title", "真实姓名");
					 startActivity(intent);
				}  
			}
		
		});
		tDialog.create().show();
	}
}
