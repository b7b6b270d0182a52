/*
 * Shows a paged list of announcements of one type, filtered by a node tree chosen from a drop-down
 * title menu. The first page is requested asynchronously: initData posts a request message to the
 * shared AfficheQueryController, and the reply comes back through handleMessage on the handler
 * registered in onCreate. Pull-to-refresh and load-more instead call the remote service directly
 * inside delayed runnables via loadData. Both paths pass the reply to progressResults, which
 * appends to items and updates maxAount, and comparing items.size() with maxAount then decides
 * whether the list offers more loading.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.AfficheQueryAdapter;
import com.quarobex.obo.p.amob.bean.AfficheBean;
import com.quarobex.obo.p.amob.bean.AfficheRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.AfficheQueryController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.menu.PopMenu;
import com.quarobex.obo.p.amob.ws.impl.RemoteAfficheServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfficeActivity extends BaseActivity implements Handler.Callback,
		PullDownListView.OnRefreshListioner {
	private static final String TAG = AfficeActivity.class.getSimpleName();

	private PullDownListView mPullDownView;
	private ListView mListView;
	private Toast mToast;
	/**
	 * Runs the delayed refresh and load-more runnables; unlike handler it has no callback, so
	 * posts to it never reach handleMessage.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Accumulates every loaded page and is cleared only on refresh, so load-more results append to
	 * earlier pages.
	 */
	private List<AfficheBean> items;
	private AfficheQueryAdapter adapter;
	private AfficheQueryController controller;
	/**
	 * Receives controller replies through handleMessage; it is registered in onCreate and removed
	 * in onDestroy.
	 */
	private Handler handler = new Handler(this);
	/* 当前页 */
	private int currentPage = Constant.RECHARGE_QUERY_INIT_PAGE;
	/* 每页显示条数 */
	private int pageSize = Constant.RECHARGE_QUERY_PAGE_SIZE;
	/* 最大条数 */
	private int maxAount = 0;

	private Context context;
	/* 筛选下拉框 */
	private PopMenu popMenu;
	/* 节点树 */
	private String nodeTree = "33000001";
	/**
	 * Announcement category from the launching intent; "0" and "1" pick the title, and it is sent
	 * with every request and given to the adapter.
	 */
	private String type;
	/**
	 * Node tree stored in the adminSession preferences; only a 16-character value is used as the
	 * initial filter and second menu entry.
	 */
	private String userNodeTree;
	private Button titleBut;
	private ImageButton titleSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affiche_list);
		initTop();
		type = getIntent().getStringExtra("type");
		items = new ArrayList<AfficheBean>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		context = this;
		// Popup width is 22% of the screen width, truncated: a 1080 px screen gives 237 px.
		popMenu = new PopMenu(context, (int) (dm.widthPixels * 0.22));
		SharedPreferences sp = getSharedPreferences("adminSession", Context.MODE_PRIVATE);
		userNodeTree = sp.getString("pacNodeInfoNo", "");
		// 设置下拉列表选项
		if (userNodeTree != null && userNodeTree.length() == 16) {
			// With a valid user node tree the menu gets a second entry named after it; otherwise
			// it has only the fixed first entry, so position 1 can never be picked.
			nodeTree = userNodeTree;
			popMenu.addItems(new String[] { "浙江",
					getNodeNameByNodeTree(userNodeTree) });
		} else {
			popMenu.addItems(new String[] { "浙江" });
		}
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		titleBut = (Button) findViewById(R.id.title_but);
		// Any other type keeps the layout's default title text.
		if ("0".equals(type)) {
			titleBut.setText(R.string.affiche_query_title);
		} else if ("1".equals(type)) {
			titleBut.setText(R.string.affiche_activity_title);
		}
		titleBut.setOnClickListener(titleButClick);
		mPullDownView = (PullDownListView) findViewById(R.id.main_pull_refresh_view_affiche);
		mPullDownView.setRefreshListioner(this);
		mListView = mPullDownView.mListView;
		controller = AfficheQueryController.getInstance();
		// Registering before initData sends the request lets the reply reach handleMessage.
		controller.addOutboxHandler(handler);
		titleSelect = (ImageButton) findViewById(R.id.title_select);
		titleSelect.setOnClickListener(titleButClick);
		initData();
	}

	private void initTop() {
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear); // 返回按钮事件
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button); // 顶部返回按钮事件
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 初始加载数据
	 */
	private void initData() {
		// The dialog is dismissed in handleMessage, which does so for any message it receives.
		ProgressDialogHelp.show(this);
		Message msg = new Message();

		Map<String, Object> map = new HashMap<String, Object>();
		// The initial request carries only type, not nodeTree, unlike loadData.
		map.put("type", type);
		// 绑定
		msg.obj = map;
		// Page number and page size travel in arg1 and arg2.
		msg.arg1 = currentPage;
		msg.arg2 = pageSize;
		msg.what = ControllerProtocol.V2C_AFFICHE_QUERY_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
	}

	/**
	 * 根据节点树查询节点名称
	 * 
	 * @param nodeTree
	 * @return
	 */
	private String getNodeNameByNodeTree(String nodeTree) {
		// Any value not listed below, including an unlisted user node tree, gets this fallback
		// name.
		String nodeName = "其他";

		if ("33000001".equals(nodeTree)) {
			nodeName = "浙江";
		} else if ("3300000133000002".equals(nodeTree)) {
			nodeName = "杭州";
		} else if ("3300000133000003".equals(nodeTree)) {
			nodeName = "宁波";
		} else if ("3300000133000327".equals(nodeTree)) {
			nodeName = "温州";
		} else if ("3300000133000004".equals(nodeTree)) {
			nodeName = "绍兴";
		} else if ("3300000133000615".equals(nodeTree)) {
			nodeName = "台州";
		} else if ("3300000133000576".equals(nodeTree)) {
			nodeName = "湖州";
		} else if ("3300000133000581".equals(nodeTree)) {
			nodeName = "舟山";
		} else if ("3300000133000611".equals(nodeTree)) {
			nodeName = "衢州";
		} else if ("3300000133000612".equals(nodeTree)) {
			nodeName = "嘉兴";
		} else if ("3300000133000613".equals(nodeTree)) {
			nodeName = "丽水";
		}
		return nodeName;
	}

	View.OnClickListener topBackOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ignores a second tap arriving too soon after the first.
			if (CommonUtils.isFastDoubleClick()) {
				return;
			} else {
				AfficeActivity.this.finish(); // 结束当前activity
			}
		}
	};

	/**
	 * 按当前页和每页条数加载数据
	 */
	private void loadData() {
		RemoteAfficheServiceRequest remoteRequest = new RemoteAfficheServiceRequest();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("nodeTree", nodeTree);
		map.put("type", type);
		// The call returns its result directly, so loading finishes before the runnable goes on to
		// update the list.
		AfficheRetBean tRetBean = remoteRequest.getAfficheBeanList(currentPage,
				pageSize, "", false, map);
		progressResults(tRetBean);
	}

	/**
	 * 平台返回数据处理
	 */
	private void progressResults(AfficheRetBean tRetBean) {
		// Starting from empty strings means a null result matches none of the codes below and
		// changes nothing.
		String retCode = "";
		String prompt = "";
		if (tRetBean != null) {
			ReturnBean returnBean = tRetBean.getReturnBean();
			retCode = returnBean.getRetCode();
			prompt = returnBean.getRetMsg();
		}

		if (retCode.equals("404")) {
			prompt = "网络连接异常!";
			showToast(prompt);
		} else if (retCode.equals("01")) {
			Log.i(TAG, getResources().getString(R.string.exception));
			showToast(getResources().getString(R.string.exception));
		} else if (retCode.equals("02")) {
			showToast(prompt);
		} else if (retCode.equals("00")) {
			// An empty page leaves items unchanged, and a total of zero or less keeps the previous
			// maxAount.
			List<AfficheBean> tList = tRetBean.getAfficheBeanList();
			if (tList != null && tList.size() > 0) {
				items.addAll(tList);
			}
			if (tRetBean.getTotalNumber() > 0) {
				maxAount = tRetBean.getTotalNumber();
			}
		}
	}

	public void showToast(String text) {
		// Reusing one toast replaces its text instead of queuing a new toast per message.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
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

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// Runs the reload 2000 ms after the pull gesture.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clearing items and maxAount and resetting the page before loadData makes the
				// refresh replace the list rather than append to it.
				items.clear();
				maxAount = 0;
				currentPage = Constant.RECHARGE_QUERY_INIT_PAGE;
				loadData();
				// 通知mListView刷新已经结束，恢复到下拉刷新前状态
				mPullDownView.onRefreshComplete();
				// 刷新
				System.out.println("items=" + items.size() + ";maxAount="
						+ maxAount);
				// Example: 10 items of 25 total allows more loading; 25 of 25, or 0 of 0 after a
				// failed call, shows the load-all footer instead.
				if (items.size() < maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				// A fresh adapter over the same items list is attached after each refresh.
				adapter = new AfficheQueryAdapter(AfficeActivity.this, items,
						type);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}, 2000);

	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// 通知mListView刷新已经结束，恢复到下拉刷新前状态
				currentPage += 10;
				// currentPage has already been raised by 10, and the returned rows are appended to
				// items.
				loadData();
				mPullDownView.onLoadMoreComplete();

				if (items.size() < maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				// Reuses the adapter created by handleMessage or onRefresh.
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}, 1500);
	}

	/**
	 * Handler回调信息处理
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Runs before the switch, so the dialog closes whatever the message type.
		ProgressDialogHelp.dismiss();
		switch (msg.what) {
		// 初始化数据
		case ControllerProtocol.C2V_AFFICHE_QUERY_RESPONSE:
			if (msg.obj != null) {
				AfficheRetBean tRetBean = (AfficheRetBean) msg.obj;
				progressResults(tRetBean);
			}
			// The adapter is built even when msg.obj is null, so an empty list is still shown.
			adapter = new AfficheQueryAdapter(AfficeActivity.this, items, type);
			if (items.size() < maxAount) {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// Stops the controller from delivering replies to this destroyed activity.
		controller.removeOutboxHandler(handler);
	}

	View.OnClickListener titleButClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The arrow turns up only if the popup actually opened.
			PopupWindow popupWindow = popMenu.showAsDropDown(titleBut);
			if (popupWindow.isShowing()) {
				titleSelect.setImageResource(R.drawable.title_select_up);
			}
		}
	};

	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popMenu.dismiss();
			titleSelect.setImageResource(R.drawable.title_select_down);
			if (position == 0) {
				// Position 0 restores the default filter; position 1 applies the user node tree
				// only if it is 16 characters, otherwise nodeTree stays as it was.
				nodeTree = "33000001";
			} else if (position == 1) {
				if (userNodeTree != null && userNodeTree.length() == 16) {
					nodeTree = userNodeTree;
				}
			}
			titleBut.setText(getNodeNameByNodeTree(nodeTree));
			// nodeTree is read only in loadData, so the new filter takes effect on the next
			// refresh or load-more.
			mPullDownView.scrollToUpdate(true);
		}
	};
}
