/*
 * Shows the user's credit points: the valid and total consumed amounts read from the
 * "adminSession" preferences, and a per-year breakdown fetched through MssCreditsController.
 * onCreate registers a Handler on the controller's outbox, sends the yearly query with the stored
 * userId to its inbox and shows a progress dialog. handleMessage dismisses the dialog, acts on the
 * return code and, on success, binds the list and sizes it to fit all its rows. The outbox handler
 * is removed again in onDestroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.MyCreditAdapter;
import com.quarobex.obo.p.amob.bean.CreditsForYearBean;
import com.quarobex.obo.p.amob.bean.CreditsForYearRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssCreditsController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.Constant;

import java.util.List;

/**
 * 我的积分
 */
public class MyCreditActivity extends BaseActivity implements Handler.Callback {
	
	private TextView validText;					//有效积分
	
	private TextView totalText;					//累计使用积分
	
	private ListView yearList;
	
	private MyCreditAdapter adapter;
	
	private SharedPreferences sp;
	
	private Intent intent;
	
	private Toast mToast;
	
	/**
	 * 控制器
	 */
	private MssCreditsController controller;
	
	/**
	 * 消息接收
	 */
	private Handler handler; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_credit);
		
		initTop();
		
		validText = (TextView) findViewById(R.id.my_credit_valid);
		totalText = (TextView) findViewById(R.id.my_credit_total);
		sp = this.getSharedPreferences("adminSession", MODE_PRIVATE);
		// Only the part before a '.' is shown, e.g. "1250.00" shows "1250"; a value without one is
		// shown as stored.
		String valid = sp.getString("creditsValid", "");
		validText.setText(valid.indexOf(".") >= 0 ? valid.substring(0, valid.indexOf(".")) : valid);
		String total = sp.getString("creditsConsumed", "");
		totalText.setText(total.indexOf(".") >= 0 ? total.substring(0, total.indexOf(".")) : total);
		
		yearList = (ListView) findViewById(R.id.my_credit_for_year);
		
		//获得控制器对象
		controller = MssCreditsController.getInstance();
		//添加消息接收处理器
		handler = new Handler(this);
		controller.addOutboxHandler(handler);
		
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("userId", sp.getString("userId", null));
		msg.setData(data);
		msg.what = ControllerProtocol.V2C_CREDITS_FOR_YEAR_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
		
		// Shown after the query is sent; handleMessage dismisses it on any reply.
		ProgressDialogHelp.show(this);
	}
	
	/**
	 * 初始化顶部
	 */
	private void initTop() {
		TextView titleText = (TextView) findViewById(R.id.top_text);
		titleText.setText(R.string.my_credit_title);
		
		LinearLayout backLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		backLinear.setOnClickListener(topBackOcl);
		Button backButton = (Button) findViewById(R.id.top_back_button);
		backButton.setOnClickListener(topBackOcl);
	}
	
	//返回按钮添加点击事件
	View.OnClickListener topBackOcl = new View.OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};

	public boolean handleMessage(Message msg) {
		ProgressDialogHelp.dismiss();
		// retCode starts empty, so a reply with no object matches no branch and only dismisses the
		// dialog.
		CreditsForYearRetBean creditsForYearRetBean = null;
		String retCode = "";				//返回码
		String retMsg = "";				//返回信息
		switch(msg.what) {
		case ControllerProtocol.C2V_CREDITS_FOR_YEAR_REQUEST_RESPONSE:
			if(msg.obj != null) {
				creditsForYearRetBean = (CreditsForYearRetBean)msg.obj;
				ReturnBean returnBean = creditsForYearRetBean.getReturnBean();
				retCode = returnBean.getRetCode();
				retMsg = returnBean.getRetMsg();
			}
			
			if(retCode.equals("404")){
				retMsg = "网络连接异常!";
				showToast(retMsg);
			}
			else if(retCode.equals("01")){
				retMsg = getResources().getString(R.string.exception);
				showToast(retMsg);
			}
			else if (retCode.equals("03")){
				// "03" clears every value in adminSession, not only the session, then finishes
				// this screen and opens LoginActivity with extras marking the expired session and
				// the page to return to.
				showToast(getResources().getString(R.string.session_valid));
				
				SharedPreferences sp = this.getSharedPreferences("adminSession", MODE_PRIVATE);
				sp.edit().clear().commit();

				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("sessionExpired", true);
				intent.putExtra("PAGE_TAG", Constant.PAGE_MY_INFO);
				this.finish();
				this.startActivity(intent);
			}
			else if(retCode.equals("02")){
				showToast(retMsg);
			}
			else if(retCode.equals("00")){
				List<CreditsForYearBean> creditsForYearBeanList = creditsForYearRetBean.getCreditsForYearBeanList();
				// An empty or missing list binds no adapter, and the null check below then returns
				// before any sizing.
				if (creditsForYearBeanList != null && creditsForYearBeanList.size() > 0) {
					adapter = new MyCreditAdapter(this, creditsForYearBeanList);
					yearList.setAdapter(adapter);
				}
				// The list's height is set to the sum of all row heights plus the dividers between
				// rows, e.g. three rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184 px.
				int totalHeight = 0;
				
				if (adapter == null) {
	            return false;
				}
				int listSize = adapter.getCount();

				for (int i = 0; i < listSize; i++) {
					// Each row is built fresh, with no recycled view, and measured unconstrained,
					// so its natural height is what gets summed.
					View listItem = adapter.getView(i, null, yearList);
	                listItem.measure(0, 0); // 计算子项View 的宽高  
	                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度            
	            }
				
				android.view.ViewGroup.LayoutParams params = yearList.getLayoutParams();
				params.height = totalHeight 
		                + (yearList.getDividerHeight() * (adapter.getCount() - 1));
				((ViewGroup.MarginLayoutParams) params).setMargins(0, 10, 0, 10);	//设置上下边距 
				yearList.setLayoutParams(params);
			}
			break;
		}
		
		return false;
	}
	
	/**
	 * Toast提示
	 * @param text
	 */
	public void showToast(String text){
		// The first call creates the Toast; later calls reuse it, changing only its text and
		// duration.
		if(mToast == null){
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addOutboxHandler in onCreate, taking this screen's handler off the
		// controller's outbox.
		ExitApplication.getInstance().remove(this);
		//移除消息接收处理器
		controller.removeOutboxHandler(handler);
	}

}
