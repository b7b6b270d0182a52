/*
 * Shows the signed-in user's messages in a pull-down list, paged by currentPage and pageSize. The
 * first page is requested asynchronously through MssUserMessageController's inbox handler, and the
 * reply comes back to handleMessage through the outbox handler registered in onCreate. Refresh and
 * load-more instead call the remote request directly inside runnables delayed on mHandler. Both
 * paths go through progressResults, which appends to the shared items vector and records maxAount;
 * the list footer is then chosen by comparing items.size() with maxAount. onDestroy unregisters
 * the handler that onCreate registered.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.MyUserMessageAdapter;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssUserMessageController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssUserMessageServiceRequest;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userMessageBean;
import com.quarobex.obo.p.amob.wsdl.userMessageRetBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MyUserMessageActivity extends BaseActivity implements  Handler.Callback ,PullDownListView.OnRefreshListioner{
	private static final String TAG = MyUserMessageActivity.class.getSimpleName();

	private MssUserMessageController controller;

	private SharedPreferences sp;
	private Intent intent;
	private Toast mToast;
	

	/**
	 * Sent as arg1 in initData and as the first argument of getUserMessageList; onLoadMore moves
	 * it ahead by 10 per load and onRefresh resets it.
	 */
	private int currentPage = Constant.MY_USER_MESSAGE_INIT_PAGE;// 当前页
	private int pageSize = Constant.MY_USER_MESSAGE_PAGE_SIZE;// 每页显示条数

	private Vector<userMessageBean> items;
	private Handler handler;
	private ListView mListView;
	private MyUserMessageAdapter adapter;
	private PullDownListView mPullDownView;
	/**
	 * Total reported by the server, 0 until a successful reply carries a positive total; with 25
	 * reported and 10 items loaded, setMore(true) keeps loading enabled.
	 */
	private int maxAount = 0; 

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_user_message);

		// 初始化Top
		initTop();

		// 获取SharedPreferences对象
		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
		// One vector shared by every adapter built below; progressResults only appends to it, and
		// only onRefresh clears it.
		items = new Vector<userMessageBean>();
		
		//初始化下来刷新控件
		mPullDownView = (PullDownListView) findViewById(R.id.main_pull_refresh_view_user_message);
		mPullDownView.setRefreshListioner(this);
		//获取ListView对象
		mListView = mPullDownView.mListView;

		handler = new Handler(this);
		// 获取业务控制器
		controller = MssUserMessageController.getInstance();
		// Registered before initData sends its request, so the reply has a handler to reach.
		controller.addOutboxHandler(handler);
		
		initData();
	}

	// 加载最开始的数据
	private void initData() {
		ProgressDialogHelp.show(this);

		Message msg = new Message();
		// 从SharedPreferences中获取用户信息
		Map<String, Object> map = new HashMap<String, Object>();
		// A missing userId falls back to "", which parseInt rejects with NumberFormatException, so
		// the session must already hold a numeric id.
		map.put("userId", Integer.parseInt(sp.getString("userId", "")));
		map.put("type", 0);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId=tm.getDeviceId();
		map.put("identification", deviceId);
		
		msg.obj = map;
		msg.arg1 = currentPage;
		msg.arg2 = pageSize;
		msg.what = ControllerProtocol.V2C_GET_USER_MESSAGE_REQUEST;
		// The progress dialog shown above stays up until handleMessage receives the controller's
		// reply.
		controller.getInboxHandler().sendMessage(msg);
	
	}

	private void initTop(){
		final TextView topText=(TextView)findViewById(R.id.top_text);
		final LinearLayout topBackLinear=(LinearLayout)findViewById(R.id.top_back_linear);
		final Button topBackBut=(Button)findViewById(R.id.top_back_button);
		
		topText.setText(R.string.my_message_title);
		//处理顶部返回键
		topBackLinear.setOnClickListener(topBackOcl);
		//处理顶部返回键
		topBackBut.setOnClickListener(topBackOcl);
	}

	@Override
	public void onRefresh() {
		// 使用Handler做了个2s延时实现刷新
		mHandler.postDelayed(new Runnable() {

			public void run() {
				// Items, maxAount and the page are reset first because progressResults appends rather
				// than replaces, so the list and count come only from the fresh first page.
				items.clear();
				maxAount=0;
				currentPage=Constant.MY_USER_MESSAGE_INIT_PAGE;
				// loadData blocks until the reply is parsed, so items and maxAount are already
				// updated when the footer check below runs.
				loadData();
				mPullDownView.onRefreshComplete();
				
				if(items.size()<maxAount){
					mPullDownView.setMore(true);
				}else{
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				// A new adapter over the same items vector replaces the one from handleMessage.
				adapter = new MyUserMessageAdapter(MyUserMessageActivity.this, new AlertDialog.Builder(
						MyUserMessageActivity.this), items);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Items are appended, not cleared, so the list grows by each further page.
				currentPage = currentPage + 10;
				loadData();
				mPullDownView.onLoadMoreComplete();

				if (items.size() < maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				// Reuses the adapter from handleMessage or onRefresh; if neither has run yet,
				// adapter is still null here.
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}

		}, 1500);
	}

	private void loadData() {
		RemoteMssUserMessageServiceRequest remoteRequest=new RemoteMssUserMessageServiceRequest();
		// 从SharedPreferences中获取用户信息
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", Integer.parseInt(sp.getString("userId", "")));
		map.put("type", 0);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId=tm.getDeviceId();
		map.put("identification", deviceId);
		// The result goes straight to progressResults on this thread; no handler message is
		// involved.
		userMessageRetBean retBean=remoteRequest.getUserMessageList(currentPage, pageSize, "", false, map);
		progressResults(retBean);
	}
	
	/**实现Handler接口中的handleMessage方法*/
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every message, including codes the switch ignores.
		ProgressDialogHelp.dismiss();

		switch(msg.what){

		case ControllerProtocol.C2V_GET_USER_MESSAGE_REQUEST_RESPONSE:		
			
			if(msg.obj!=null){
				userMessageRetBean retBean=(userMessageRetBean)msg.obj;
				progressResults(retBean);
			}
			// Built even when msg.obj is null, so an empty list and the load-all footer are shown.
			adapter = new MyUserMessageAdapter(this, new AlertDialog.Builder(
					MyUserMessageActivity.this), items);			
			
			if(items.size()<maxAount){
					mPullDownView.setMore(true);
				}else{
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
			mListView.setAdapter(adapter);
			break;
		
		default :
			break;
		}

		return true;
	}

	
	/**
	 * retCode starts as "", so a null bean matches no branch: no toast, and items and maxAount
	 * stay unchanged.
	 */
	private void progressResults(userMessageRetBean retBean){
		String retCode="";
		String prompt="";
		
		if(retBean!=null){
			returnBean ret=retBean.getreturnBean();
			retCode=ret.getretCode();
			prompt=ret.getretMsg();
		}
		// "404" shows a fixed network-error text, "01" logs and shows the generic exception
		// string, "02" shows the server's own message, and only "00" changes data.
		if (retCode.equals("404")) {
			prompt="网络连接异常!";
			showToast(prompt);
		} else if (retCode.equals("01")) {
			Log.i(TAG,getResources().getString(R.string.exception));
			showToast(getResources().getString(R.string.exception));
		} else if (retCode.equals("02")) {
			showToast(prompt);
		} else if (retCode.equals("00")) {
			Vector<userMessageBean> userMessageList=retBean.getuserMessageBeanList();
			if(userMessageList!=null && userMessageList.size()>0){
				items.addAll(userMessageList);
			}
			// Overwritten only by a positive total, so a zero or null total keeps the previous
			// count.
			if(retBean.gettotalNumber()!=null && retBean.gettotalNumber()>0){
				maxAount=retBean.gettotalNumber();
			}
		} 
	}
	/**在当前窗口显示Toast信息*/
	public void showToast(String text) {
		// One Toast is reused, so a new message replaces the one on screen instead of queueing
		// behind it.
		if (mToast == null) {
			mToast = Toast.makeText(this, text,Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * 点击back键返回到我的消息首页
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isDispatchEvent = true;
		// Only back-key down is consumed here and leads to back(); every other event, including
		// back-key up, goes to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 跳转到我的消息首页
			back();
		} else {
			isDispatchEvent = super.dispatchKeyEvent(event);
		}
		return isDispatchEvent;
	}

	/**
	 * 跳转到我的消息首页
	 */
	private void back() {
		// Always opens MyMessageActivity and finishes this one, whichever screen opened this one.
		intent = new Intent(MyUserMessageActivity.this,MyMessageActivity.class);
		startActivity(intent);
		finish();
	}
	
	/** 处理顶部关闭事件*/
	View.OnClickListener topBackOcl=new View.OnClickListener() {
		public void onClick(View v) {
			back();
		}
	};
	
	/**
	 * 在整个消息交互结束后调用，用于释放占用的资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 将该活动移出整个活动栈
		ExitApplication.getInstance().remove(this);
		// Stops the controller from posting replies to this finished activity.
		controller.removeOutboxHandler(handler);
	}
	
}
