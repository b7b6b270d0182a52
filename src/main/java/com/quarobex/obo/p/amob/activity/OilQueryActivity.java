/*
 * Shows fueling records for one account at a time. The accounts come from comma-separated lists in
 * the "adminSession" preferences, and previous/next buttons step through them. A normal query is
 * sent as a message to the DasOilController inbox. The reply comes back through handleMessage,
 * which sets the list, summary row and no-data text before passing the data on. Pull-down refresh
 * instead calls the remote service directly after a delay and rebuilds the adapter. Both paths end
 * in progressResults, which turns the return code into a toast, a session reset with a jump to
 * login, or new rows and totals.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.OilQueryAdapter;
import com.quarobex.obo.p.amob.bean.OilDetailBean;
import com.quarobex.obo.p.amob.bean.OilDetailRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.DasOilController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.ws.impl.RemoteDasOilServiceRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：加油查询
 */
public class OilQueryActivity extends BaseActivity implements Handler.Callback, PullDownListView.OnRefreshListioner {
	/**
	 * Used only to delay the refresh runnable. The handler field below is built with this activity
	 * as its Callback, so controller replies sent to it arrive in handleMessage.
	 */
	private Handler mHandler = new Handler();
    private PullDownListView mPullDownView;
    private ListView mListView;
	private Toast mToast;
	private TextView totalNumText;
	private TextView totalMoneyText;
	private DasOilController controller;
	private Handler handler = new Handler(this);
	/**
	 * Backs the adapter. progressResults only appends to it, so every new query clears it first to
	 * keep rows from two accounts from mixing.
	 */
	private List<OilDetailBean> items;
	private OilQueryAdapter adapter;
	private TextView compNameText;
	private TextView compNoText;
	private String compNo;
	private String[] compNos;
	/**
	 * Holds two entries per account: the relId at the even position and the name at the odd one.
	 * Account i uses compNames[2i] and compNames[2i+1], so index 1 reads entries 2 and 3.
	 */
	private String[] compNames;
	/**
	 * Position in compNos. The buttons keep it between 0 and compNos.length - 1 by disabling
	 * themselves at either end.
	 */
	private int index;
	private String relId;
	private Intent intent;
	
	private ImageButton showInfoBut1;
	private LinearLayout showInfoBut;//账户信息
	private ImageButton addIcCardBut;
	private TextView noDataText;
	private LinearLayout topLinear;
	private ImageButton nextBut;
	private ImageButton previousBut;
	
	/**
     * 方法：onCreate
     * 功能：Activity生命周期
     * 参数：savedInstanceState
     * 返回：void
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_query);
		// Dismisses any progress dialog that may still be showing before this screen's own query
		// opens one.
		ProgressDialogHelp.dismiss();
		initTop();
		
		topLinear = (LinearLayout) findViewById(R.id.oil_query_top);
		noDataText = (TextView) findViewById(R.id.oil_query_no_data);
		totalNumText = (TextView) findViewById(R.id.oil_query_total_num);
		totalMoneyText = (TextView) findViewById(R.id.oil_query_total_money);
		items = new ArrayList<OilDetailBean>();
		compNameText = (TextView) findViewById(R.id.compname_text);
		compNoText = (TextView) findViewById(R.id.compno_text);
		showInfoBut = (LinearLayout) findViewById(R.id.show_info_but);
		showInfoBut.setOnClickListener(showInfoButClick);
		showInfoBut1 = (ImageButton) findViewById(R.id.show_info_but_1);
		showInfoBut1.setOnClickListener(showInfoButClick);
		addIcCardBut = (ImageButton) findViewById(R.id.add_ic_card_but);
		addIcCardBut.setOnClickListener(attachNewButClick);
		nextBut = (ImageButton) findViewById(R.id.next_but);
		nextBut.setOnClickListener(nextButClick);
		previousBut = (ImageButton) findViewById(R.id.previous_but);
		previousBut.setOnClickListener(previousButClick);
		
		SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
		compNos = sp.getString("compNos", "").split(",");
		compNames = sp.getString("compNames", "").split(",");
		// The starting account position comes from the launching intent and defaults to 0.
		index = getIntent().getIntExtra("index", 0);
		compNoText.setText(compNos[index]);
		compNameText.setText(CommonUtils.subString(compNames[index*2+1],12));
		compNo = compNos[index];
		relId = compNames[index*2];
		
		if (index == 0) {
			previousBut.setEnabled(false);
			previousBut.setImageResource(R.drawable.bar_btn_left_2);
		}
		
		if (compNos.length == 1 || index == compNos.length - 1) {
			nextBut.setEnabled(false);
			nextBut.setImageResource(R.drawable.bar_btn_right_2);
		}
		
		// The handler must be registered before initData sends its request, or the reply would not
		// reach this activity. It is removed again in onDestroy.
		controller = DasOilController.getInstance();
        controller.addOutboxHandler(handler);
        
        mPullDownView = (PullDownListView) findViewById(R.id.main_pull_refresh_view_oil_query);
        mPullDownView.setRefreshListioner(OilQueryActivity.this);
        mListView = mPullDownView.mListView;
        
        initData();
	}
	
	private void initTop(){
		((TextView) findViewById(R.id.top_text)).setText(R.string.business_center_oil_query);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	private void initData() {
		// Accounts whose number starts with 3301 or 3302 are never queried and get an explanatory
		// message instead. compNo must have at least four characters here, or substring throws.
		if ("3301".equals(compNo.substring(0,4)) || "3302".equals(compNo.subSequence(0, 4))) {
			topLinear.setVisibility(View.GONE);
			mPullDownView.setGone();
			noDataText.setText(R.string.oil_query_not_person);
			noDataText.setVisibility(View.VISIBLE);
			return;
		}
		// This dialog is closed in handleMessage when the controller replies.
		ProgressDialogHelp.show(this);
		Message msg = new Message();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("compNo", compNo);
		msg.obj = map;
		msg.what = ControllerProtocol.V2C_OIL_QUERY_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
	}
	
	/**
	 * 方法：添加充值卡
	 */
	View.OnClickListener attachNewButClick = new View.OnClickListener() {
		public void onClick(View view){
			if(!CommonUtils.isFastDoubleClick()){
				ProgressDialogHelp.show(OilQueryActivity.this);
				intent = new Intent(OilQueryActivity.this, AddIcCardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("backName", "充值查询");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} 
	};
	
	/**
	 * 方法：上一个
	 */
	View.OnClickListener previousButClick = new View.OnClickListener() {
		public void onClick(View view){
			if(!CommonUtils.isFastDoubleClick()) {
				index--;
				compNoText.setText(compNos[index]);
				compNameText.setText(CommonUtils.subString(compNames[index*2+1], 12));
				compNo = compNos[index];
				relId = compNames[index*2];
				// Clearing here keeps the previous account's rows out of the new result.
				items.clear();
				initData();
				// After stepping back there is always a later account, so next is re-enabled
				// unconditionally.
				if (index == 0) {
					previousBut.setEnabled(false);
					previousBut.setImageResource(R.drawable.bar_btn_left_2);
				}
				// Restores the active image that was swapped out at the last account.
				nextBut.setEnabled(true);
				nextBut.setImageResource(R.drawable.bar_btn_right);
			}
		}
	};
	
	/**
	 * 方法：下一个
	 */
	View.OnClickListener nextButClick = new View.OnClickListener() {
		public void onClick(View view){
			if(!CommonUtils.isFastDoubleClick()){
				index++;
				compNoText.setText(compNos[index]);
				compNameText.setText(CommonUtils.subString(compNames[index*2+1], 12));
				compNo = compNos[index];
				relId = compNames[index*2];
				items.clear();
				initData();
				// Disables next once the last account is reached; previous is always valid after
				// moving forward.
				if (index == compNos.length-1) {
					nextBut.setEnabled(false);
					nextBut.setImageResource(R.drawable.bar_btn_right_2);
				}
				previousBut.setEnabled(true);
				previousBut.setImageResource(R.drawable.bar_btn_left);
			}
		}
	};
	
	/**
	 * 方法：返回
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		public void onClick(View view) {
			if (!CommonUtils.isFastDoubleClick()) {
				finish();
			}
			
		}
	};
	
	/**
	 * 方法：账户信息
	 */
	View.OnClickListener showInfoButClick = new View.OnClickListener() {
		public void onClick(View view) {
			// Hands the current account, its relId and position to the account screen, along with
			// type 3, then closes this one.
			intent = new Intent(OilQueryActivity.this, AccountInfoActivity.class);
			intent.putExtra("compNo", compNo);
			intent.putExtra("relId", relId);
			intent.putExtra("type", 3);
			intent.putExtra("index", index);
			startActivity(intent);
			finish();
		}
	};
	
	public void showToast(String text){
        // Reuses a single Toast so quick successive messages replace its text instead of queueing
        // behind each other.
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
	}
	
	/**
     * 方法：onRefresh
     * 功能：下拉刷新
     * 返回：void
     */
    @Override
    public void onRefresh() {
    	// The runnable runs on the main thread after 2000 ms, because mHandler was created with
    	// this activity. loadData therefore makes its remote call on that thread.
    	mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// 调用接口进行刷新
            	items.clear();
            	loadData();
            	mPullDownView.onRefreshComplete();

            	// A fresh adapter over the refilled items replaces the old one so the list shows
            	// the reloaded rows.
            	adapter = new OilQueryAdapter(OilQueryActivity.this, items);
        		mListView.setAdapter(adapter);
	    		adapter.notifyDataSetChanged();
            }
        }, 2000);
    }
    
    /**
     * 方法：onLoadMore
     * 功能：加载更多
     * 返回：void
     */
    @Override
    public void onLoadMore() {
    	
    }
    
    /**
     * Bypasses the controller. The result goes straight to progressResults, so the visibility
     * switching done in handleMessage does not happen on refresh.
     */
    private void loadData() {
		RemoteDasOilServiceRequest remoteRequest = new RemoteDasOilServiceRequest();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("compNo", compNo);
		OilDetailRetBean oilDetailRetBean = remoteRequest.getOilDetailListByMap(map);
		
		progressResults(oilDetailRetBean);
	}

	/**
	 * 方法：handleMessage
	 * 功能：Handler消息处理
	 * 参数：Message
	 * 返回：boolean
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message, including kinds this switch ignores, so the dialog never stays
		// open after a reply.
		ProgressDialogHelp.dismiss();
		switch (msg.what) {
			case ControllerProtocol.C2V_OIL_QUERY_RESPONSE:
				if (msg.obj != null) {
					OilDetailRetBean oilDetailRetBean = (OilDetailRetBean) msg.obj;
					// An error reply goes to progressResults. On success a zero total hides the list
					// and shows the no-data text instead.
					if (!"00".equals(oilDetailRetBean.getReturnBean().getRetCode())) {
						progressResults(oilDetailRetBean);
					} else if (oilDetailRetBean.getTotalNumber().intValue() > 0) {
						topLinear.setVisibility(View.VISIBLE);
						mPullDownView.setVisibility(View.VISIBLE);
						noDataText.setVisibility(View.GONE);
						progressResults(oilDetailRetBean);
						// Built after progressResults has filled items, so the first display
						// already holds the rows.
						adapter = new OilQueryAdapter(OilQueryActivity.this, items);
						mListView.setAdapter(adapter);
					} else {
						topLinear.setVisibility(View.GONE);
						mPullDownView.setGone();
						noDataText.setText(R.string.oil_query_no_data);
						noDataText.setVisibility(View.VISIBLE);
					}
		    	}
				break;
			default:
				
				break;
		}
		// Returning true marks every message as handled.
		return true;
	}
	
	private void progressResults(OilDetailRetBean oilDetailRetBean) {
		// Both codes start empty, so a null bean matches no branch and nothing changes.
		String retCode = "";
		String prompt = "";
		if (oilDetailRetBean != null) {
			ReturnBean returnCode = oilDetailRetBean.getReturnBean();
			retCode = returnCode.getRetCode();
			prompt = returnCode.getRetMsg();
		}
		
		// "404" and "01" wipe every session preference and send the user to login.
		if (retCode.equals("404")) {
			prompt = "网络连接异常!";
			showToast(prompt);
			SharedPreferences adminSession = getSharedPreferences("adminSession", MODE_PRIVATE);
			adminSession.edit().clear().commit();
			Intent intent = new Intent(OilQueryActivity.this, LoginActivity.class);
			finish();
			startActivity(intent);
		} else if (retCode.equals("01")) {
			showToast(getResources().getString(R.string.exception));
			// 清除session
			SharedPreferences adminSession = getSharedPreferences("adminSession", MODE_PRIVATE);
			adminSession.edit().clear().commit();
			Intent intent = new Intent(OilQueryActivity.this, LoginActivity.class);
			finish();
			startActivity(intent);
		} else if (retCode.equals("03")) {
			showToast(getResources().getString(R.string.session_valid));
			// 清除session
			SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
			sp.edit().clear().commit();
			intent = new Intent(OilQueryActivity.this, LoginActivity.class);
			intent.putExtra("sessionExpired", true);
			intent.putExtra("PAGE_TAG", Constant.PAGE_OIL_QUERY);
			finish();
			startActivity(intent);
		} else if (retCode.equals("02")) {
			showToast(prompt);
		} else if (retCode.equals("00")) {
			List<OilDetailBean> oildetailList= oilDetailRetBean.getOildetailList();
			// A null or empty list adds no rows, but the totals below are still updated.
			if (oildetailList != null && oildetailList.size() > 0) {
				items.addAll(oildetailList);
			}

			totalNumText.setText(oilDetailRetBean.getTotalNumber().toString());
			BigDecimal totalAmount = oilDetailRetBean.getTotalAmount();
			if (totalAmount != null) {
				// Rounds half up to two decimals: 123.455 shows as 123.46 and 10 shows as 10.00.
				totalMoneyText.setText(totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		}
	}

	/**
     * 方法：onDestroy
     * 功能：Activity生命周期
     * 返回：void
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// Stops the controller from delivering replies to this destroyed activity.
		controller.removeOutboxHandler(handler);
	}
}
