/*
 * Lists company accounts that can be bound for the certificate stored in the adminSession
 * preferences, lets the user pick some and sends the binding request through
 * MssUserBusinessController. loadData and the more link page through the remote list with first as
 * the offset and pageSize 5, appending to compAccountList, which backs the adapter. The add button
 * posts V2C_ADD_IC_CARDS_REQUEST to the controller's inbox handler. The reply arrives on this
 * activity's handler, registered as an outbox handler in onCreate and removed in onDestroy.
 * handleMessage shows errors or opens AddIcCardSuccessActivity with both lists.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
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
import com.quarobex.obo.p.amob.adappter.AddIcCardAdapter;
import com.quarobex.obo.p.amob.bean.CompAccountBean;
import com.quarobex.obo.p.amob.bean.CompAccountListRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserRelCompNoBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssUserBusinessController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssUserBusinessRequest;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoBean;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoRetBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AddIcCardActivity extends BaseActivity implements Handler.Callback {

	private Intent intent;
	private Handler handler;
	private Toast mToast;

	private TextView certificateNoText;
	private ListView cardListView;
	private TextView moreText;
	private Button addBut;
	private TextView noCardListTip;

	/**
	 * Offset of the next page, reset after each successful load to the number of accounts held;
	 * with 12 in total and pages of 5, 5 and 2 it goes 5, 10, 12, and the more link hides at 12.
	 */
	private int first = 0;
	private int pageSize = 5;

	/**
	 * Passed to AddIcCardAdapter; moreOcl appends to it before calling notifyDataSetChanged.
	 */
	private List<CompAccountBean> compAccountList = new ArrayList<CompAccountBean>();
	/**
	 * Query conditions filled once in onCreate from preferences and sent with every page request.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	// Sp
	private SharedPreferences sp;
	// 业务控制器
	private MssUserBusinessController controller;

	/**
	 * Created only when the first page has accounts; addButOcl treats a missing adapter as no
	 * selection.
	 */
	private AddIcCardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_ic_card);

		// 初始化顶部
		initTop();

		// 获取SharedPreferences
		sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);

		// 证件号码
		certificateNoText = (TextView) findViewById(R.id.add_ic_card_certificateno);
		certificateNoText
				.setText(sp.getString("certificateNo", ""));
		// 加载列表
		cardListView = (ListView) findViewById(R.id.add_ic_card_list);

		// 更多加油卡按钮
		moreText = (TextView) findViewById(R.id.add_ic_card_more_text);
		moreText.setOnClickListener(moreOcl);

		// 底部增加加油卡按钮
		addBut = (Button) findViewById(R.id.add_ic_card_add_button);
		addBut.setOnClickListener(addButOcl);
		
		// 没有加油卡
		noCardListTip = (TextView) findViewById(R.id.add_ic_card_no_add);

		// 查询条件
		map.put("certificateType", sp.getString("certificateType", ""));
		map.put("identifyNo", sp.getString("certificateNo", ""));
		map.put("userType", sp.getString("userType", ""));
		// 加载数据
		loadData();

		// 建立AddIcCard handler
		handler = new Handler(this);
		// The handler must be in the controller's outbox list before an add request is sent,
		// because the response comes back through it; loadData above uses its result directly and
		// does not need it.
		controller = MssUserBusinessController.getInstance();
		controller.addOutboxHandler(handler);
	}

	// 监听返回页面按钮
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	// 监听加油卡订单
	View.OnClickListener cardOrderClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			intent = new Intent(AddIcCardActivity.this,ApplyCardActivity.class);
			startActivity(intent);
		}
	};

	// 监听加载按钮
	View.OnClickListener moreOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Requests the next page at offset first with the same sort key and conditions as
			// loadData.
			RemoteMssUserBusinessRequest remoteRequest = new RemoteMssUserBusinessRequest();
			CompAccountListRetBean cRetBean = remoteRequest
					.getUnionableCompAccountBeanList(first, pageSize, "bgdate",
							false, map);
			ReturnBean returnBean = cRetBean.getReturnBean();
			if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnBean
					.getRetCode())) {
				int totalNumber = cRetBean.getTotalNumber();
				// A total of zero leaves the list, the adapter and the link unchanged.
				if (totalNumber > 0) {
					// 往账户列表增加内容
					compAccountList.addAll(cRetBean.getCompAccountList());
					// 刷新first
					first = compAccountList.size();
					// 刷新加载按钮
					if (totalNumber > first) {
						moreText.setVisibility(View.VISIBLE);
					} else {
						moreText.setVisibility(View.GONE);
					}

					// Uses the adapter built in loadData, which exists whenever the first page had
					// accounts.
					adapter.notifyDataSetChanged();
					// 重新设置高度
			          int totalHeight = 0;
			            // Sets the list height to the sum of all measured rows plus one divider
			            // between each pair, so every row shows; three rows of 80 px with 2 px
			            // dividers give 240 + 4 = 244.
			            for (int i = 0; i < adapter.getCount(); i++) {
			                View listItem = adapter.getView(i, null, cardListView);
			                listItem.measure(0, 0);
			                totalHeight += listItem.getMeasuredHeight();
			            }
			            // The cast to MarginLayoutParams requires the list's parent to give it
			            // margin-capable layout params.
			            ViewGroup.LayoutParams params = cardListView.getLayoutParams();
			            params.height = totalHeight
			                    + (cardListView.getDividerHeight() * (adapter.getCount() - 1));
			            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			            cardListView.setLayoutParams(params);
				}
			} else {
				// Code 404 is shown as a network error; any other failure shows the server
				// message.
				showToast("404".equals(returnBean.getRetCode()) ? "网络连接异常!" : returnBean.getRetMsg());
			}
			// 隐藏进度条
			ProgressDialogHelp.dismiss();
		}
	};

	// 监听添加按钮
	View.OnClickListener addButOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A rapid repeat tap, as CommonUtils.isFastDoubleClick reports it, is ignored so the
			// request is not sent twice.
			if (CommonUtils.isFastDoubleClick())
				return;
			else {
				// 获取需要变更的加油卡list
				List<UserRelCompNoBean> userRelCompNoList = adapter == null ? null
						: adapter.getUserRelCompNoList();
				// 判空
				if (userRelCompNoList == null || userRelCompNoList.size() == 0) {
					showToast("请选择要绑定的加油卡");
				} else {
					// 调用webservice
					Map<String, List> map = new HashMap<String, List>();
					// This local map shadows the query field and only carries the selection to the
					// controller under userRelCompNoList.
					map.put("userRelCompNoList", userRelCompNoList);
					Message msg = new Message();
					msg.obj = map;
					// 绑定加油卡请求
					msg.what = ControllerProtocol.V2C_ADD_IC_CARDS_REQUEST;
					// The answer comes back as C2V_ADD_IC_CARDS_RESPONSE on the outbox handler,
					// and the progress dialog stays up until handleMessage dismisses it.
					controller.getInboxHandler().sendMessage(msg);
					// 显示滚动条
					ProgressDialogHelp.show(AddIcCardActivity.this);
				}
			}
		}
	};

	View.OnClickListener backButClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (CommonUtils.isFastDoubleClick())
				return;
			else {
				finish();
			}
		}
	};

	/**
	 * 初始化顶部
	 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.add_ic_card_title);

		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// 加载数据
		RemoteMssUserBusinessRequest remoteRequest = new RemoteMssUserBusinessRequest();
		CompAccountListRetBean cRetBean = remoteRequest
				.getUnionableCompAccountBeanList(first, pageSize, "bgdate",
						false, map);
		ReturnBean returnBean = cRetBean.getReturnBean();
		if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnBean
				.getRetCode())) {
			int totalNumber = cRetBean.getTotalNumber();
			if (totalNumber > 0) {
				// 往账户列表增加内容
				compAccountList.addAll(cRetBean.getCompAccountList());
				// 刷新first
				first = compAccountList.size();
				// 刷新加载按钮
				if (totalNumber > first) {
					moreText.setVisibility(View.VISIBLE);
				} else {
					moreText.setVisibility(View.GONE);
				}
				// 实例化AddIcCardAdapter
				adapter = new AddIcCardAdapter(AddIcCardActivity.this,
						compAccountList,  sp.getString("userId", ""));
				cardListView.setAdapter(adapter);
				// 设置高度
		          int totalHeight = 0;
		            for (int i = 0; i < adapter.getCount(); i++) {
		                View listItem = adapter.getView(i, null, cardListView);
		                listItem.measure(0, 0);
		                totalHeight += listItem.getMeasuredHeight();
		            }
		            ViewGroup.LayoutParams params = cardListView.getLayoutParams();
		            params.height = totalHeight
		                    + (cardListView.getDividerHeight() * (adapter.getCount() - 1));
		            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		            cardListView.setLayoutParams(params);
			} else {
				// With no accounts the list is hidden, the tip is shown, and the add button is
				// relabelled and rewired to open ApplyCardActivity.
				cardListView.setVisibility(View.GONE);
				noCardListTip.setVisibility(View.VISIBLE);
				addBut.setText("申请办卡");
				addBut.setOnClickListener(cardOrderClick);
			}
		} else {
			showToast("404".equals(returnBean.getRetCode()) ? "网络连接异常!" : returnBean.getRetMsg());
		}
		// 隐藏进度条
		ProgressDialogHelp.dismiss();
	}

	/**
	 * 监听消息循环Handler被调用的方法
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// 隐藏进度条
		ProgressDialogHelp.dismiss();
		// Every message first dismisses the progress dialog; only C2V_ADD_IC_CARDS_RESPONSE with a
		// non-null body is acted on, and true is returned for all messages.
		switch (msg.what) {
		// 绑定加油卡反馈
		case ControllerProtocol.C2V_ADD_IC_CARDS_RESPONSE:
			if (msg.obj != null) {
				String retCode;
				String prompt;
				userRelCompNoRetBean userRelCompNoRetBean = (userRelCompNoRetBean) msg.obj;
				returnBean returnInfo = userRelCompNoRetBean.getreturnInfo();
				retCode = returnInfo.getretCode();
				prompt = returnInfo.getretMsg();

				// 404
				if (retCode.equals("404")) {
					prompt = "网络连接异常!";
					showToast(prompt);
					// 01
				} else if (retCode.equals("01")) {
					// Code 01 shows the app's generic exception text, 02 and 03 show the server
					// message, and any other code besides 00 shows nothing.
					prompt = getResources().getString(
							R.string.exception);
					showToast(prompt);
					// 03
				} else if (retCode.equals("03")) {
					showToast(prompt);
					// 02
				} else if (retCode.equals("02")) {
					showToast(prompt);
					// 00
				} else if (retCode.equals("00")) {
					// 绑定成功
					Vector<userRelCompNoBean> userRelCompNoList = userRelCompNoRetBean
							.getrelCompNoList();
					// On 00 the bound entries and the full account list, an ArrayList and so
					// Serializable, go to AddIcCardSuccessActivity, and this screen finishes.
					intent = new Intent(AddIcCardActivity.this,
							AddIcCardSuccessActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("userRelCompNoList",
							userRelCompNoList);
					bundle.putSerializable("compAccountList",
							(Serializable) compAccountList);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 吐司提示信息
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(AddIcCardActivity.this, text,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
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
		// Unregisters the handler so the controller no longer delivers responses to this destroyed
		// activity.
		controller.removeOutboxHandler(handler);
	}
}
