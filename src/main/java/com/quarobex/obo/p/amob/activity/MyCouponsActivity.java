/*
 * Lists the user's coupons in a paged pull-down list, with a title drop-down that filters by
 * status: unused, used or expired. Queries go out as messages to the shared JfmCouponController's
 * inbox. Replies come back through the Handler registered on its outbox into handleMessage, which
 * dismisses the progress dialog, appends results to items via progressResults and rebinds the
 * adapter. Pull-to-refresh clears items and restarts at offset 0, load-more advances the offset,
 * and picking a menu item sets couponStatus before the list reloads. The outbox handler is
 * registered in onCreate and removed in onDestroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.MyCouponsAdapter;
import com.quarobex.obo.p.amob.bean.CouponBean;
import com.quarobex.obo.p.amob.bean.CouponResultRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.JfmCouponController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.menu.PopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼券
 */
public class MyCouponsActivity extends BaseActivity implements Handler.Callback, PullDownListView.OnRefreshListioner{
	
	private PullDownListView mPullDownView;
	private ListView mListView;
	
	private Button titleBut;
	private ImageButton titleSelect;
	private PopMenu popMenu;
	private Context context;
	/**
	 * Used only to delay the refresh and load-more work; the separate handler field receives the
	 * controller's replies.
	 */
	private Handler mHandler = new Handler();
	
	private MyCouponsAdapter adapter;		//列表适配器
	
	/**
	 * Sent as "first" in each query; onRefresh resets it to 0 and onLoadMore adds 10.
	 */
	private int currentPage = Constant.MY_COUPONS_INIT_PAGE;	//当前页
	private int pageSize = Constant.MY_COUPONS_PAGE_SIZE;		//每页大小
	/**
	 * Starts at 10, so before any reply fewer than 10 items counts as "more to load"; each "00"
	 * reply replaces it with the server's total.
	 */
	private int totalNumber = 10;								//总数
	/**
	 * Null until a menu item is picked, so the first query carries a null status.
	 */
	private String couponStatus;
	
	/**
	 * One list shared by every adapter built here; replies append to it and only onRefresh clears
	 * it.
	 */
	private List<CouponBean> items;
	
	private SharedPreferences sp;
	private Intent intent;
	private String userId;
	
	private Toast mToast;
	
	/**
	 * 控制器
	 */
	private JfmCouponController controller;
	
	/**
	 * 消息接收
	 */
	private Handler handler; 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.my_coupons);
      
      initTop();
      
      titleBut = (Button) findViewById(R.id.title_but);
      titleBut.setText(R.string.my_coupons_title);
      titleBut.setOnClickListener(titleButClick);
      
      titleSelect = (ImageButton) findViewById(R.id.title_select);
      titleSelect.setOnClickListener(titleButClick);
      
      DisplayMetrics dm = new DisplayMetrics();
	  getWindowManager().getDefaultDisplay().getMetrics(dm);
      
      context = this;
	  // The menu width is 28% of the screen width, truncated, e.g. 1080 px gives 302 px.
	  popMenu = new PopMenu(context, (int) (dm.widthPixels * 0.28));
	  popMenu.addItem("未使用");
	  popMenu.addItem("已使用");
	  popMenu.addItem("已过期");
	  popMenu.setOnItemClickListener(popmenuItemClickListener);
      
      sp = this.getSharedPreferences("adminSession", MODE_PRIVATE);
      userId = sp.getString("userId", null);
      
      //获得控制器对象
      controller = JfmCouponController.getInstance();
      //添加消息接收处理器
      handler = new Handler(this);
      // Registered before the first query is sent; onDestroy removes it again.
      controller.addOutboxHandler(handler);
      
      mPullDownView = (PullDownListView) findViewById(R.id.main_pull_refresh_view_my_coupons);
      mPullDownView.setRefreshListioner(this);
      
      mListView = mPullDownView.mListView;
      items = new ArrayList<CouponBean>();
      
      loadData(true);
    }
	
	/**
	 * 初始化顶部
	 */
	private void initTop() {
		LinearLayout backLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		backLinear.setOnClickListener(topBackOcl);
		Button backButton = (Button) findViewById(R.id.top_back_button);
		backButton.setOnClickListener(topBackOcl);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(Boolean flag) {
		// Only the initial load shows the progress dialog; refresh and load-more pass false.
		// handleMessage dismisses the dialog on any reply.
		if(flag) {
			ProgressDialogHelp.show(this);
		}
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("first", currentPage);
		data.putInt("pageSize", pageSize);
		data.putInt("sortOrder", 1);
		data.putString("userId", userId);
		data.putString("couponStatus", couponStatus);
		msg.setData(data);
		msg.what = ControllerProtocol.V2C_MY_COUPONS_QUERY_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
	}
	
	/**
	 * 下拉列表点击事件
	 */
	View.OnClickListener titleButClick = new View.OnClickListener() {
		public void onClick(View v) {
			PopupWindow window = popMenu.showAsDropDown(titleBut);
			if(window.isShowing()) {
				titleSelect.setImageResource(R.drawable.title_select_up);
			}
		}
	};
	
	/**
	 * 下拉列表子项点击事件
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popMenu.dismiss();
			titleSelect.setImageResource(R.drawable.title_select_down);
			// Menu positions 0, 1 and 2 map to status codes "0", "1" and "2"; any other position
			// leaves the status and title unchanged but still reaches the update call below.
			if(position == 0) {		//未使用
				couponStatus = "0";
				titleBut.setText("未使用");
			} else if(position == 1) {		//已使用
				couponStatus = "1";
				titleBut.setText("已使用");
			} else if(position == 2) {		//已过期
				couponStatus = "2";
				titleBut.setText("已过期");
			}
			// The new couponStatus takes effect in the next loadData call.
			mPullDownView.scrollToUpdate(true);
		}
	};
	
	
	/**
	 * 屏幕触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down while a focused view has a window token resets the title arrow to its down
		// image.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(getCurrentFocus() != null) {
				if(getCurrentFocus().getWindowToken() != null) {
					titleSelect.setImageResource(R.drawable.title_select_down);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	//返回按钮添加点击事件
	View.OnClickListener topBackOcl = new View.OnClickListener() {

		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				finish();
			}
		}
	};

	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			public void run() {
				// After a 2000 ms delay, clears the shared list and restarts at offset 0 before
				// querying. The query's reply is appended later in handleMessage, so the size
				// check and the adapter below see the list as it stands when this runs.
				items.clear();
				currentPage = 0;
				loadData(false);
				mPullDownView.onRefreshComplete();
				if (items.size() < totalNumber) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				
				adapter = new MyCouponsAdapter(MyCouponsActivity.this, items);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			
		}, 2000);
	}

	
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			public void run() {
				// Moves the "first" offset forward by 10 per load, e.g. 0, 10, 20; items already
				// in the list are kept and the reply appends to them.
				currentPage = currentPage + 10;
				loadData(false);
				mPullDownView.onLoadMoreComplete();
				if (items.size() < totalNumber) {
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

	public boolean handleMessage(Message msg) {
		// Dismissed for every message, including ones this switch ignores.
		ProgressDialogHelp.dismiss();
		switch(msg.what) {
		case ControllerProtocol.C2V_MY_COUPONS_QUERY_REQUEST_RESPONSE:
			if(msg.obj != null) {
				CouponResultRetBean couponResultRetBean = (CouponResultRetBean)msg.obj;
				progressResults(couponResultRetBean);
			}
			
			// A fresh adapter over the same items list is bound after each reply. With totalNumber
			// at its new value, the footer shows that everything is loaded once items reach the
			// total, e.g. 20 items of a total of 20.
			adapter = new MyCouponsAdapter(this, items);
			if (items.size() < totalNumber) {
				mPullDownView.setMore(true);
			} else {
				mPullDownView.setMore(false);
				mPullDownView.addFootLoadAll();
			}
			mListView.setAdapter(adapter);
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * 处理结果，更新礼券列表及总数
	 * @param couponResultRetBean
	 */
	private void progressResults(CouponResultRetBean couponResultRetBean) {
		ReturnBean returnBean = null;
		String retCode = "";				//返回码
		String retMsg = "";				//返回信息
		// A null bean leaves retCode empty, so no branch matches; handleMessage only passes
		// non-null beans anyway.
		if(couponResultRetBean != null){
			returnBean = couponResultRetBean.getReturnBean();
			retCode = returnBean.getRetCode();
			retMsg = returnBean.getRetMsg();
		}
		// "404" and "01" replace the message with local text, "02" and "03" show the server's
		// message, and only "00" changes items or totalNumber.
		if(retCode.equals("404")){
			retMsg = "网络连接异常!";
			showToast(retMsg);
		}
		else if(retCode.equals("01")){
			retMsg = getResources().getString(R.string.exception);
			showToast(retMsg);
		}
		else if (retCode.equals("03")){
			showToast(retMsg);
		}
		else if(retCode.equals("02")){
			showToast(retMsg);
		}
		else if(retCode.equals("00")){
			List<CouponBean> couponList = couponResultRetBean.getCouponList();
			if (couponList != null && couponList.size() > 0) {
				items.addAll(couponList);
			}
			totalNumber = couponResultRetBean.getTotalNumber();
		}
	}
	
	/**
	 * Toast提示
	 */
	public void showToast(String text){
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		//移除消息接收处理器
		controller.removeOutboxHandler(handler);
	}
}
