/*
 * Shows a paged list of detail records for one organisation at a time, with the number of rows
 * loaded and the sum of their trade amounts. onCreate reads comma-separated organisation lists
 * from the "adminSession" preferences and picks one by the "index" extra. initData then posts a
 * request to the shared controller, and the controller's reply arrives in handleMessage through
 * handler. Pull-to-refresh and load-more instead call the remote service directly inside delayed
 * runnables. Every path hands its result bean to progressResults, which appends rows to items, or
 * for return codes "404", "01" and "03" clears the session and opens LoginActivity.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.RechargeQueryAdapter;
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.TotalDetailBean;
import com.quarobex.obo.p.amob.bean.TotalDetailVouchRetBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.RechargeQueryController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteRechargeServiceRequest;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值查询
 */
public class RechargeQueryActivity extends BaseActivity implements Handler.Callback, PullDownListView.OnRefreshListioner{
	
	private static final String TAG = RechargeQueryActivity.class.getSimpleName();

	private TextView totalNumText;
	private TextView totalMoneyText;
	private LinearLayout showInfoBut;
	private ImageButton showInfoBut1;
	private ListView mListView;
	private RechargeQueryController controller;
	private Intent intent;
	
	private PullDownListView mPullDownView;
	private RechargeQueryAdapter adapter;
	private Handler mHandler = new Handler();
	private List<TotalDetailBean> items;
	/**
	 * Starts at 10 and is replaced by the total number from each successful reply; whenever the
	 * list is rebound, items.size() is compared with it to decide whether more rows can be loaded.
	 */
	private int maxAount = 10;
	/**
	 * Sent as the "currentPage" parameter; initData resets it to the initial constant, onRefresh
	 * sets it to 0 and each load-more adds 10.
	 */
	private int currentPage  = Constant.RECHARGE_QUERY_INIT_PAGE;
	private int pageSize = Constant.RECHARGE_QUERY_PAGE_SIZE;
	private String startDate;
	private String endDate;
	/**
	 * Registered with the controller in onCreate and removed in onDestroy; every message the
	 * controller sends to it is handled by handleMessage on this activity.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Supplies the default end date, so a query with no end date sends today's date in yyyy-MM-dd
	 * form.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private String[] compNos;//机构编号
	/**
	 * Holds two entries per organisation: index*2 is the value used as relId and index*2+1 is the
	 * display name, so organisation 1 reads entries 2 and 3.
	 */
	private String[] compNames;//企业名称
	private String compNo;//机构编号
	private String relId;
	private ImageButton attachNewBut;//添加卡号
	private ImageButton nextBut;
	private ImageButton previousBut;
	private TextView compNoText;//机构编号
	private TextView compNameText;//企业名称
	private Toast mToast;//提示窗口
	/**
	 * Recomputed from all of items after each successful reply rather than accumulated across
	 * replies.
	 */
	private BigDecimal totalMoney;//总充值金额
	/**
	 * Position in compNos and, doubled, in compNames; only the next and previous buttons change it
	 * after onCreate.
	 */
	private int index;// 机构索引
	public InputMethodManager imm;//软键盘管理器
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_query);
		ExitApplication.getInstance().addActivity(this);
		ProgressDialogHelp.dismiss();
		initTop();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 获取输入法管理器
		items = new ArrayList<TotalDetailBean>();
		totalNumText = (TextView)findViewById(R.id.recharge_query_total_num);
		totalMoneyText = (TextView)findViewById(R.id.recharge_total_money);
		compNameText = (TextView)findViewById(R.id.compname_text);
		compNoText = (TextView)findViewById(R.id.compno_text);
		showInfoBut = (LinearLayout) findViewById(R.id.show_info_but);
		showInfoBut.setOnClickListener(showInfoButClick);
		showInfoBut1 = (ImageButton) findViewById(R.id.show_info_but_1);
		showInfoBut1.setOnClickListener(showInfoButClick);
		attachNewBut = (ImageButton) findViewById(R.id.add_ic_card_but);
		attachNewBut.setOnClickListener(attachNewButClick);
		nextBut = (ImageButton) findViewById(R.id.next_but);
		nextBut.setOnClickListener(nextButClick);
		previousBut = (ImageButton) findViewById(R.id.previous_but);
		previousBut.setOnClickListener(previousButClick);
		// Both lists are comma-separated strings, and compNames must hold twice as many entries as
		// compNos for the index*2+1 lookups to stay in range.
		SharedPreferences sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
		compNos = sp.getString("compNos", "").split(",");
		compNames = sp.getString("compNames", "").split(",");
		index = getIntent().getIntExtra("index", 0);// 获取机构索引
		compNoText.setText(compNos[index]);
		compNameText.setText(CommonUtils.subString(compNames[index*2+1],12));
		compNo = compNos[index];
		relId = compNames[index*2];
		// The previous button is disabled at the first organisation and the next button at the
		// last one, which keeps index inside compNos when the buttons are clicked.
		if(index==0){
			previousBut.setEnabled(false);
			previousBut.setImageResource(R.drawable.bar_btn_left_2);
		}
		if(compNos.length==1||index==compNos.length-1){
			nextBut.setEnabled(false);
			nextBut.setImageResource(R.drawable.bar_btn_right_2);
		}
		// The handler has to be registered before initData sends the first request, or the reply
		// would not reach handleMessage.
		controller = RechargeQueryController.getInstance();
		controller.addOutboxHandler(handler);
		mPullDownView = (PullDownListView) findViewById(R.id.main_pull_refresh_view_recharge);
		mPullDownView.setRefreshListioner(this);
		// Adapters are set on the pull-down widget's own list so the rows appear inside the
		// refresh container.
		mListView = mPullDownView.mListView;
		initData(true);
	}
	
	/**
	 * Sets the title, makes both back controls finish the screen, and gives the right-hand button
	 * a search icon that opens the advanced search.
	 */
	private void initTop(){
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.business_center_recharge_query);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
		Button topSeachBut = (Button) findViewById(R.id.top_right_button);
		topSeachBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_btn_search));
		topSeachBut.setOnClickListener(topSearchOcl);
		LinearLayout topRightLinear = (LinearLayout) findViewById(R.id.top_right_linear);
		topRightLinear.setOnClickListener(topSearchOcl);
		
	}
	
	/**
	 * Resets paging to the initial page and sends the query through the controller's inbox rather
	 * than calling the service, so the result is handled later in handleMessage.
	 */
	private void initData(boolean flag){
		currentPage = Constant.RECHARGE_QUERY_INIT_PAGE;
		intent = getIntent();
		ProgressDialogHelp.show(this);
		Message msg = new Message();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", String.valueOf(pageSize));
		map.put("currentPage", String.valueOf(currentPage));
		map.put("compNo", compNo);
		intent = getIntent();
		Bundle data = intent.getExtras();
		// Only keys present in the extras overwrite the fields, so dates set earlier stay in force
		// when the intent lacks them.
		if(data!=null){
			if(data.containsKey("startDate")){
				startDate = data.getString("startDate");
			}
			if(data.containsKey("endDate")){
				endDate = data.getString("endDate");
			}
		}
		// With no dates set, the range runs from "1970-01-01" to today.
		if(startDate!=null){
			map.put("startDate", startDate);
		}else{
			map.put("startDate", "1970-01-01");
		}
		if(endDate!=null){
			map.put("endDate", endDate);
		}else{
			map.put("endDate", sdf.format(new Date()));
		}
		msg.obj = map; 
		msg.what = ControllerProtocol.V2C_RECHARGE_QUERY_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
	}
	
	View.OnClickListener topSearchOcl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				// Passes the current date range and organisation index to the advanced search
				// screen.
				intent = new Intent(RechargeQueryActivity.this,RechargeQueryAdvanceActivity.class);
				if(startDate!=null){
					intent.putExtra("startDate", startDate);
				}
				if(endDate!=null){
					intent.putExtra("endDate", endDate);
				}
				intent.putExtra("index", index);
				startActivity(intent);
			}
		}
	};
	
	View.OnClickListener topBackOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				finish();
			}
		}
	};

	@Override
	public void onRefresh() {
		// Runs on the main thread after 2 s. It empties items, reloads from page 0 through
		// loadData, then builds a new adapter over the refreshed rows.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				items.clear();
				currentPage = 0;
				loadData();
				mPullDownView.onRefreshComplete();
				// For example, with maxAount 25 and 10 rows loaded, more is enabled; once items
				// reaches 25, the footer marking everything as loaded is added.
				if (items.size()<maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				adapter = new RechargeQueryAdapter(RechargeQueryActivity.this,items,compNames[index*2+1]);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		mHandler.postDelayed(new Runnable() {
			public void run() {
				currentPage += 10;
				loadData();
				mPullDownView.onLoadMoreComplete();
				if (items.size()<maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}
		}, 1500);
	}
	
	/**
	 * Builds the same parameters as initData, but calls the remote service synchronously and
	 * processes the result at once. It does not read the intent extras, so it uses the dates as
	 * last stored in the fields.
	 */
	private void loadData(){
		RemoteRechargeServiceRequest remoteRequest = new RemoteRechargeServiceRequest();
		Map<String,String> map = new HashMap<String,String>();
		map.put("pageSize", String.valueOf(pageSize));
		map.put("currentPage", String.valueOf(currentPage));
		map.put("compNo", compNo);
		if(startDate!=null){
			map.put("startDate", startDate);
		}else{
			map.put("startDate", "1970-01-01");
		}
		if(endDate!=null){
			map.put("endDate", endDate);
		}else{
			map.put("endDate", sdf.format(new Date()));
		}
		TotalDetailVouchRetBean tRetBean = remoteRequest.getTotalDetailVouchBeanListService(map);
		progressResults(tRetBean);
	}
	
	View.OnClickListener showInfoButClick = new View.OnClickListener() {
		public void onClick(View v) {
				// Opens the account info screen with compNo, relId, index and type 1, then
				// finishes this screen; unlike the other buttons, it has no fast-double-click
				// guard.
				intent = new Intent(RechargeQueryActivity.this,AccountInfoActivity.class); // 跳入账户信息页
				intent.putExtra("compNo", compNo);
				intent.putExtra("relId", relId);
				intent.putExtra("index", index);
				intent.putExtra("type", 1);
				startActivity(intent);
				RechargeQueryActivity.this.finish();
		}
	};
	
	View.OnClickListener attachNewButClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				// Shows the progress dialog before starting the add-card screen, which receives
				// the back label through the bundle.
				ProgressDialogHelp.show(RechargeQueryActivity.this);
				intent = new Intent(RechargeQueryActivity.this, AddIcCardActivity.class); // 跳入新卡挂卡页
				Bundle bundle = new Bundle();
				bundle.putSerializable("backName", "充值查询");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};
	
	View.OnClickListener nextButClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				// Moves to the next organisation, refreshes both header texts, and clears the old
				// rows before initData reloads from the initial page.
				index++;// 下一个机构索引
				compNoText.setText(compNos[index]);
				compNameText.setText(CommonUtils.subString(compNames[index*2+1],12));
				compNo = compNos[index];
				relId = compNames[index*2];
				items.clear();
				initData(true);
				// Reaching the last organisation disables next; previous is always re-enabled
				// because index is now at least 1.
				if(index==compNos.length-1){
					nextBut.setEnabled(false);
					nextBut.setImageResource(R.drawable.bar_btn_right_2);
				}
				previousBut.setEnabled(true);
				previousBut.setImageResource(R.drawable.bar_btn_left);
			}
		}
	};
	
	View.OnClickListener previousButClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				// Mirrors the next button: steps back one organisation, clears rows and reloads,
				// then disables previous at index 0 and re-enables next.
				index--;// 上一个机构索引
				compNoText.setText(compNos[index]);
				compNameText.setText(CommonUtils.subString(compNames[index*2+1],12));
				compNo = compNos[index];
				relId = compNames[index*2];
				items.clear();
				initData(true);
				if(index==0){
					previousBut.setEnabled(false);
					previousBut.setImageResource(R.drawable.bar_btn_left_2);
				}
				nextBut.setEnabled(true);
				nextBut.setImageResource(R.drawable.bar_btn_right);
			}
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is dismissed for every message, whichever response it carries.
		ProgressDialogHelp.dismiss();
		switch(msg.what){
		case ControllerProtocol.C2V_ACCOUNT_REQUEST_RESPONSE:
			CompInfoRetBean compInfoRetBean = null;
			String retCode = "";
			// A null payload leaves retCode empty, which does not match the success code, so no
			// screen is opened.
			if(msg.obj!=null){
				compInfoRetBean = (CompInfoRetBean)msg.obj;
				ReturnBean returnBean = compInfoRetBean.getReturnBean();
				retCode = returnBean.getRetCode();
			}			
			if(retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)){
				intent = new Intent(RechargeQueryActivity.this,AccountInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("backName", "充值查询");
				bundle.putSerializable("relId", relId);
				bundle.putSerializable("compInfoRetBean", compInfoRetBean);
				intent.putExtra("index", index);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case ControllerProtocol.C2V_RECHARGE_QUERY_RESPONSE:
			// A null payload skips processing, but the current items are still rebound to a fresh
			// adapter.
			if(msg.obj!=null){
				TotalDetailVouchRetBean tRetBean = (TotalDetailVouchRetBean) msg.obj;
				progressResults(tRetBean);
			}
			adapter = new RechargeQueryAdapter(RechargeQueryActivity.this, items, compNames[index*2+1]);
			if(items.size()<maxAount){
				mPullDownView.setMore(true);
			}else {
				mPullDownView.setMore(false);
				mPullDownView.addFootLoadAll();
			}
			mListView.setAdapter(adapter);
			break;
		}
		return true;
	}
	
	private void progressResults(TotalDetailVouchRetBean tRetBean){
		// Starting from empty strings means a null bean matches no branch and nothing on screen
		// changes.
		String retCode ="";
		String prompt = "";
		if(tRetBean != null){
			ReturnBean returnCode = tRetBean.getReturnBean();
			retCode = returnCode.getRetCode();
			prompt = returnCode.getRetMsg();
		}
		if(retCode.equals("404")){
			prompt = "网络连接异常!";
			showToast(prompt);
			// Codes "404", "01" and "03" each clear the stored session, finish this screen and
			// open LoginActivity; "03" also passes sessionExpired and this page's tag.
			SharedPreferences adminSession = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
			adminSession.edit().clear().commit();
			Intent intent = new Intent(this, LoginActivity.class);
			finish();
			startActivity(intent);
		}else if (retCode.equals("01")) {
			// 异常
			Log.i(TAG, getResources().getString(R.string.exception));
			showToast(getResources().getString(R.string.exception));
			SharedPreferences adminSession = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
			adminSession.edit().clear().commit();
			Intent intent = new Intent(this, LoginActivity.class);
			finish();
			startActivity(intent);
		} else if (retCode.equals("03")) {
			// 会话失效
			showToast(getResources().getString(R.string.session_valid));
			SharedPreferences sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
			sp.edit().clear().commit();
			intent = new Intent(this, LoginActivity.class);
			intent.putExtra("sessionExpired", true);
			intent.putExtra("PAGE_TAG", Constant.PAGE_RECHARGE_QUERY);
			finish();
			startActivity(intent);
		} else if(retCode.equals("02")){
			// 提示返回信息
			showToast(prompt);
		} else if (retCode.equals("00")) {
			List<TotalDetailBean> tList = tRetBean.getTotalDetailList();
			if(tList!=null&&tList.size()>0){
				items.addAll(tList);
			}
			// The count text shows how many rows are loaded so far rather than the reported total,
			// and it only changes when a total number is returned.
			if(tRetBean.getTotalNumber() != null){
				maxAount = tRetBean.getTotalNumber();
				totalNumText.setText(new StringBuilder().append(items.size()).toString());
			}
			// Example: amounts 12.345 and 7.5 sum to 19.845, which rounds half-up to two places
			// and is shown as 19.85.
			totalMoney = new BigDecimal(0);
			for(TotalDetailBean tBean:items){
				totalMoney = totalMoney.add(tBean.getTradeAmount());
			}
			totalMoneyText.setText(totalMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		}
	}
	
	//显示提示窗口
	public void showToast(String text) {
		// Reuses a single Toast, so a new message replaces the text being shown instead of queuing
		// behind it.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	// 取消提示窗口
	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Cancels any visible toast before the screen closes.
		cancelToast();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering the handler stops the controller from delivering replies to a destroyed
		// activity.
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
	}
}
