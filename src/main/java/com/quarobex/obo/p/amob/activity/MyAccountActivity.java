/*
 * Shows card-account balances for one of the user's companies and lets the user step between the
 * companies saved in the "adminSession" preferences. onCreate reads the company lists, registers a
 * Handler with the shared BalanceQueryController and sends a first balance query. The controller's
 * reply arrives in handleMessage, which passes it to progressResults to append CardAccountBean
 * rows to items, then to initList to choose the single- or multi-account layout. Pull-to-refresh
 * and load-more skip the controller and call the remote service directly through loadData after a
 * delay. items, current, maxAount and isQuery are shared by all these paths, and the callers that
 * restart from the first page clear items before loading.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.MyAccountMultiAdapter;
import com.quarobex.obo.p.amob.adappter.MyAccountSingleAdapter;
import com.quarobex.obo.p.amob.bean.AccountRetBean;
import com.quarobex.obo.p.amob.bean.CardAccountBean;
import com.quarobex.obo.p.amob.bean.CardAccountRetBean;
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.TotalAccountBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.BalanceQueryController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.fresh.PullDownListView.OnRefreshListioner;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteAccountServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAccountActivity extends BaseActivity implements Callback,OnRefreshListioner {
	
	private static final String TAG = MyAccountActivity.class.getSimpleName();
	private PullDownListView mPullDownView;  
	private ListView mListView; 
	
	private Toast mToast;
	private LinearLayout singleLinear;
	/**
	 * Set to 1 after a card-number query response; the next load-more then restarts from offset 0
	 * with an empty list instead of advancing the offset, and resets this back to 0.
	 */
	private int isQuery = 0;
	private ImageButton attachNewBut;
	private Button gotoRechargeBut;
	private LinearLayout showInfoBut;
	private ImageButton showInfoBut1;
	private ImageButton nextBut;
	private ImageButton previousBut;
	private InputMethodManager imm;  
	private Intent intent;
	/**
	 * Created on the thread that builds the activity, so the delayed refresh and load-more
	 * runnables run there, unlike handler below, which receives controller replies through
	 * handleMessage.
	 */
	private Handler mHandler = new Handler();  
	/**
	 * Total row count reported by the server, defaulting to 10 until a successful reply supplies
	 * one; load-more stays enabled while items.size() is below it.
	 */
	private int maxAount=10;
	/**
	 * Paging offset sent with each request; initData resets it, onRefresh sets it to 0, and
	 * onLoadMore advances it by 10 per load.
	 */
	private int current = Constant.BALANCE_QUERY_INIT_PAGE;
	private int pageSize = Constant.BALANCE_QUERY_PAGE_SIZE;
	
	//用户所属公司编号
	private String compNo;
	private TextView compNoText;
	private TextView compNameText;
	
	private Button searchBut;
	 
	private TextView balanceText;
	private TextView cardBalanceText;
	private MyAccountMultiAdapter multiAdapter;
	private MyAccountSingleAdapter singleAdapter;
	private List<CardAccountBean> items;
	private BalanceQueryController controller;
	/**
	 * Registered with the controller in onCreate and removed in onDestroy; it uses this activity
	 * as its Callback.
	 */
	private Handler handler = new Handler(this);
	private RelativeLayout multiRet;
	/**
	 * Set only from a successful AccountRetBean reply; while it is null, initList shows nothing.
	 */
	private TotalAccountBean totalAccountBean;
	/**
	 * Holds two entries per company: at index*2 the relId and at index*2+1 the display name, so it
	 * is twice as long as compNos.
	 */
	private String[] compNames;
	private String[] compNos;
	private String relId;
	/**
	 * Position of the shown company in compNos, taken from the "index" extra and moved by the
	 * previous and next buttons.
	 */
	private int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.my_account);
	    ExitApplication.getInstance().addActivity(this);
	    // Closes any progress dialog still showing as this screen opens, for example one shown
	    // before navigating here.
	    ProgressDialogHelp.dismiss();
	    initTop();
	    
	    imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    items = new ArrayList<CardAccountBean>();
	    
	    multiRet = (RelativeLayout) this.findViewById(R.id.my_account_multi_ret);
	    singleLinear = (LinearLayout) this.findViewById(R.id.my_account_single_linear);
	    
	    gotoRechargeBut = (Button) this.findViewById(R.id.my_account_goto_recharge);
	    gotoRechargeBut.setOnClickListener(gotoRechargeOcl);
	    
	    showInfoBut = (LinearLayout) this.findViewById(R.id.show_info_but);
	    showInfoBut.setOnClickListener(showInfoButClick);
	    showInfoBut1 = (ImageButton) this.findViewById(R.id.show_info_but_1);
	    showInfoBut1.setOnClickListener(showInfoButClick);
	    nextBut = (ImageButton) this.findViewById(R.id.next_but);
	    nextBut.setOnClickListener(nextButClick);
	    previousBut = (ImageButton) this.findViewById(R.id.previous_but);
	    previousBut.setOnClickListener(previousButClick);
	    
	    attachNewBut = (ImageButton) this.findViewById(R.id.add_ic_card_but);
	    attachNewBut.setOnClickListener(attachNewButClick);
	    
	    
	    balanceText = (TextView) this.findViewById(R.id.my_account_balance);
	    cardBalanceText = (TextView) this.findViewById(R.id.my_account_card_balance);
	    compNameText = (TextView) this.findViewById(R.id.compname_text);
	    compNoText = (TextView) this.findViewById(R.id.compno_text);
	    
	    
	    
	    SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
	    // Both lists are comma-separated strings; if a key is missing, split gives one element,
	    // the empty string, so index 0 still resolves.
	    compNos = sp.getString("compNos", "").split(",");
	    compNames = sp.getString("compNames", "").split(",");
	    
	    index = getIntent().getIntExtra("index", 0);
	    compNoText.setText(compNos[index]);
	    // For index 1, the name comes from compNames[3] and relId from compNames[2]; the name is
	    // cut to 12 characters by CommonUtils.subString.
	    compNameText.setText(CommonUtils.subString(compNames[index * 2 + 1], 12));
	    compNo = compNos[index];
	    relId = compNames[index * 2];
	    
	    // Greys out the buttons at the ends of the list, so previous is disabled on the first
	    // company and next on the last, keeping index within compNos.
	    if (index == 0) {
			previousBut.setEnabled(false);
			previousBut.setImageResource(R.drawable.bar_btn_left_2);
		}
	    
	  //如果只有一行或者等于最后一行
	    if (compNos.length == 1 || index == compNos.length - 1) {
			nextBut.setEnabled(false);
			nextBut.setImageResource(R.drawable.bar_btn_right_2);
		}
	    controller = BalanceQueryController.getInstance();
	    // Must run before initData, which sends the first request, so the handler is already
	    // registered when the controller replies.
	    controller.addOutboxHandler(handler);
	    
		mPullDownView = (PullDownListView) findViewById(R.id.main_pull_refresh_view);  
		mPullDownView.setRefreshListioner(this);
		// The list view is owned by the pull-down widget; adapters are set on this inner view, not
		// on the wrapper.
		mListView = mPullDownView.mListView;
		initData(true);
	}
	
	private void initTop() {
	    TextView topText = (TextView)this.findViewById(R.id.top_text);
	    topText.setText(R.string.my_account_title);
	  
	    LinearLayout topBackLinear = (LinearLayout)this.findViewById(R.id.top_back_linear);
	    topBackLinear.setOnClickListener(topBackOcl);
	    Button topBackBut = (Button)this.findViewById(R.id.top_back_button);
	    topBackBut.setOnClickListener(topBackOcl);
	  
	}
	
	/**
	 * Resets paging and sends an asynchronous first-page query for compNo; it does not clear
	 * items, so callers that switch company clear it first. The reply comes back as
	 * C2V_BALANCE_QUERY_RESPONSE.
	 */
	private void initData(boolean flag) {
		current = Constant.BALANCE_QUERY_INIT_PAGE;
		intent = getIntent();
		ProgressDialogHelp.show(this);
    	Message msg = new Message();
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("compNo", compNo);
    	map.put("currentPage", current + "");
    	map.put("pageSize", pageSize + "");
    	msg.obj = map;
    	msg.what = ControllerProtocol.V2C_BALANCE_QUERY_REQUEST;
    	controller.getInboxHandler().sendMessage(msg);
	}
	
	/**
	 * Calls the remote service synchronously with the current offset and processes the reply
	 * before returning, so callers can read items and maxAount right after it.
	 */
	private void loadData() {
		RemoteAccountServiceRequest remoteRequest = new RemoteAccountServiceRequest();
		 CardAccountRetBean cardAccountRetBean = remoteRequest.getCardAccountBalance(compNo, current, pageSize);
		 progressResults(cardAccountRetBean);
	}
	
	/**
	 * A null bean leaves retCode empty, so no branch matches and nothing changes. Codes "01" and
	 * "03" clear the session and go to login, with "03" also passing the session-expired flag and
	 * this page's tag. "404" and "02" only toast the server message. "00" appends rows and updates
	 * maxAount.
	 */
	private void progressResults(CardAccountRetBean cardAccountRetBean) {
		String retCode = "";
		String prompt = "";
		if (null != cardAccountRetBean) {
			ReturnBean returnCode = cardAccountRetBean.getReturnBean();
			retCode = returnCode.getRetCode();
			prompt = returnCode.getRetMsg();
		}
		
	  	if(retCode.equals("404")) {
	  		showToast(prompt);
		} else if(retCode.equals("01")) {
			Log.i(TAG, getResources().getString(R.string.exception));
  	 	  	showToast(getResources().getString(R.string.exception));
  	 	    SharedPreferences adminSession = getSharedPreferences("adminSession", MODE_PRIVATE);
			adminSession.edit().clear().commit();
			
			Intent intent = new Intent(MyAccountActivity.this, LoginActivity.class);
	 	    finish();
	 	   	startActivity(intent);
		} else if (retCode.equals("03")){//session过期
			showToast(getResources().getString(R.string.session_valid));
			SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
			sp.edit().clear().commit();
			intent = new Intent(this, LoginActivity.class);
			intent.putExtra("sessionExpired", true);
			intent.putExtra("PAGE_TAG", Constant.PAGE_MY_ACCOUNT);
			finish();
			startActivity(intent);
		} else if(retCode.equals("02")){
			showToast(prompt);
		}else if (retCode.equals("00")) {
			List<CardAccountBean> cardAccountBeanList = cardAccountRetBean.getCardAccountList();
			if(null !=cardAccountBeanList &&cardAccountBeanList.size()>0){
				items.addAll(cardAccountBeanList);
				SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
				// Stores the running row count, not the page size, so after two pages of 10 the
				// saved value is 20.
				sp.edit().putInt("balanceDetailSize", items.size()).commit();
			}
			if (null != cardAccountRetBean.getTotalNumber()) {
				maxAount = cardAccountRetBean.getTotalNumber();
			}
		}
	}
	
	/**
	 * Mirrors the card-account variant, except that "404" replaces the prompt with a network
	 * message, clears the session and returns to login, and that "00" also captures the total
	 * account used by initList.
	 */
	private void progressResults(AccountRetBean accountRetBean) {
		String retCode = "";
		String prompt = "系统异常";
		if (null != accountRetBean) {
			ReturnBean returnCode = accountRetBean.getReturnBean();
			retCode = returnCode.getRetCode();
			prompt = returnCode.getRetMsg();
		}
		
	  	if(retCode.equals("404")) {
	  		prompt = "网络连接异常!";
	  		showToast(prompt);
	  		
	  		SharedPreferences adminSession = getSharedPreferences("adminSession", MODE_PRIVATE);
			adminSession.edit().clear().commit();
			
			Intent intent = new Intent(MyAccountActivity.this, LoginActivity.class);
	 	    finish();
	 	   	startActivity(intent);
		} else if(retCode.equals("01")) {
			Log.i(TAG, getResources().getString(R.string.exception));
  	 	  	showToast(getResources().getString(R.string.exception));
  	 	    SharedPreferences adminSession = getSharedPreferences("adminSession", MODE_PRIVATE);
			adminSession.edit().clear().commit();
			
			Intent intent = new Intent(MyAccountActivity.this, LoginActivity.class);
	 	    finish();
	 	   	startActivity(intent);
		} else if (retCode.equals("03")){//session过期
			showToast(getResources().getString(R.string.session_valid));
			SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
			sp.edit().clear().commit();
			intent = new Intent(this, LoginActivity.class);
			intent.putExtra("sessionExpired", true);
			intent.putExtra("PAGE_TAG", Constant.PAGE_MY_ACCOUNT);
			finish();
			startActivity(intent);
		} else if(retCode.equals("02")){
			showToast(prompt);
		}else if (retCode.equals("00")) {
			List<CardAccountBean> cardAccountBeanList = accountRetBean.getCardAccountBeanList();
			if(null !=cardAccountBeanList &&cardAccountBeanList.size()>0){
				items.addAll(cardAccountBeanList);
				SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
				sp.edit().putInt("balanceDetailSize", items.size()).commit();
			}
			if (null != accountRetBean.getTotalNumber()) {
				maxAount = accountRetBean.getTotalNumber();
			}
			if (null != accountRetBean.getTotalAccount()) {
				totalAccountBean = accountRetBean.getTotalAccount();
			}
		}
	}
	
	OnClickListener topBackOcl = new OnClickListener() {
		public void onClick(View v) {
			// Ignores a second tap within the guard's window so the menu is not started twice.
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(MyAccountActivity.this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener gotoRechargeOcl = new OnClickListener() {
		public void onClick(View v) {
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			
			// Only the first bean whose pricard flag is "1" is remembered; the recharge screen
			// opens even when none matches.
			for (CardAccountBean bean : items) {
				if ("1".equals(bean.getPricard())) {
					addPriCardNo(bean.getCardNo());
					break;
				}
			}
			
			intent = new Intent(MyAccountActivity.this, RechargeActivity.class);
    	    startActivity(intent);
		}
	};
	
	OnClickListener attachNewButClick = new OnClickListener() {
		public void onClick(View v) {
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			// The dialog is left open here; this screen's onCreate dismisses a dialog on arrival
			// in the same way.
			ProgressDialogHelp.show(MyAccountActivity.this);
			intent = new Intent(MyAccountActivity.this, AddIcCardActivity.class);  // 添加IC卡
			Bundle bundle = new Bundle(); 
    		bundle.putSerializable("backName", "余额查询");
    		intent.putExtras(bundle);
    	    startActivity(intent);
		}
	};
	
	OnEditorActionListener balanceQueryEditorClick = new OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the Done action triggers the card-number query; returning false lets the editor
			// carry on with its default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {// 处理相应事件
				ProgressDialogHelp.show(MyAccountActivity.this);
				Message msg = new Message();
		    	HashMap<String, String> map = new HashMap<String, String>();
		    	map.put("compNo", compNo);
		    	msg.obj = map;
		    	msg.what = ControllerProtocol.V2C_BALANCE_QUERY_CARDNOS_REQUEST;
		    	controller.getInboxHandler().sendMessage(msg);
			}
			return false;
		}
	};
	
	OnClickListener searchClick = new OnClickListener() {
		public void onClick(View v) {
	    	// getCurrentFocus() must be non-null here or hiding the keyboard throws; onTouchEvent
	    	// below checks this, while this listener does not.
	    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    	
			ProgressDialogHelp.show(MyAccountActivity.this);
			Message msg = new Message();
	    	HashMap<String, String> map = new HashMap<String, String>();
	    	map.put("compNo", compNo);
	    	msg.obj = map;
	    	msg.what = ControllerProtocol.V2C_BALANCE_QUERY_CARDNOS_REQUEST;
	    	controller.getInboxHandler().sendMessage(msg);
		}
	};
	
	OnClickListener showInfoButClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes type 2 and the current index so the info screen can identify the company;
			// this screen finishes rather than staying in the back stack.
			intent = new Intent(MyAccountActivity.this, AccountInfoActivity.class);
			intent.putExtra("compNo", compNo);
			intent.putExtra("relId", relId);
			intent.putExtra("type", 2);
			intent.putExtra("index", index);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener previousButClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button is disabled at index 0, so this decrement stays within compNos as long as
			// the enabled state is kept in step.
			index--;
			compNoText.setText(compNos[index]);
			compNameText.setText(CommonUtils.subString(compNames[index * 2 + 1], 12));
		    compNo = compNos[index];
		    relId = compNames[index * 2];
		    items.clear();
		    initData(true);
		    
		    if (index == 0) {
				previousBut.setEnabled(false);
				previousBut.setImageResource(R.drawable.bar_btn_left_2);
			}
		    
		    // After moving back, at least one company follows, so next is always re-enabled.
		    nextBut.setEnabled(true);
		    nextBut.setImageResource(R.drawable.bar_btn_right);
		}
	};
	
	OnClickListener nextButClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			index++;
			compNoText.setText(compNos[index]);
			compNameText.setText(CommonUtils.subString(compNames[index * 2 + 1], 12));
		    compNo = compNos[index];
		    relId = compNames[index * 2];
		    items.clear();
		    initData(true);
		    // Reaching the last company disables next; previous is re-enabled because a company
		    // now precedes this one.
		    if (index == compNos.length - 1) {
				nextBut.setEnabled(false);
				nextBut.setImageResource(R.drawable.bar_btn_right_2);
			}
		    
		    previousBut.setEnabled(true);
		    previousBut.setImageResource(R.drawable.bar_btn_left);
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		// Dismisses the progress dialog for every message, including codes the switch ignores.
		ProgressDialogHelp.dismiss();
		switch (msg.what) {
		case ControllerProtocol.C2V_BALANCE_QUERY_RESPONSE:
			initItems(msg);
			break;
			
		case ControllerProtocol.C2V_ACCOUNT_REQUEST_RESPONSE:
			if (msg.obj != null) {
				String retCode = "";
				CompInfoRetBean compInfoRetBean = (CompInfoRetBean)msg.obj;
				ReturnBean returnBean = compInfoRetBean.getReturnBean();
				retCode = returnBean.getRetCode();
				// Only a success code opens the info screen; other codes are dropped silently.
				if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
					intent = new Intent(MyAccountActivity.this, AccountInfoActivity.class); 
					Bundle bundle = new Bundle(); 
					bundle.putSerializable("backName", "余额查询");
					bundle.putSerializable("relId", relId);
					bundle.putSerializable("compInfoRetBean", compInfoRetBean);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
			
		case ControllerProtocol.C2V_BALANCE_QUERY_CARDNOS_RESPONSE:
			if (msg.obj != null) {
				AccountRetBean accountRetBean = (AccountRetBean) msg.obj;
				// A reply with no card list shows a "no result" toast and keeps the current items;
				// otherwise the list is replaced and isQuery is set so the next load-more starts
				// over.
				if (accountRetBean == null | accountRetBean.getCardAccountBeanList() == null) {
					showToast("无结果");
					break;
				}
			}
			items.clear();
			initItems(msg);
			isQuery = 1;
			break;
			
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Accepts a null payload, in which case the list is rebuilt from the current items without
	 * processing a reply.
	 */
	public void initItems(Message msg) {
		if (msg.obj != null) {
			AccountRetBean accountRetBean = (AccountRetBean) msg.obj;
			progressResults(accountRetBean);
		}
		initList();
	}
	
	@Override
	public void onRefresh() {
		 // Waits 2 seconds, then reloads from offset 0 into an empty list and stops the refresh
		 // indicator before rebuilding the adapters.
		 mHandler.postDelayed(new Runnable() { 
	            @Override  
	            public void run() {  
	            	items.clear();
	            	current = 0;
	            	loadData();
	                 // 数据刷新完毕之后，告诉控件刷新完毕了。
	                mPullDownView.onRefreshComplete();  //停止刷新
	                initList();
	          }  
	      }, 2000);
	}
	
	private void initList() {
		if (totalAccountBean != null) {
			// Companies whose number starts with 3302 or 3304 get the multi-account layout with a
			// total balance and paging; all others get the single layout showing the first card's
			// balance. getCompNo() must be at least 4 characters for substring to succeed.
			if ("3302".equals(totalAccountBean.getCompNo().substring(0, 4)) || "3304".equals(totalAccountBean.getCompNo().substring(0, 4))) {
				multiRet.setVisibility(View.VISIBLE);
				singleLinear.setVisibility(View.GONE);
				balanceText.setText(totalAccountBean.getBalance()+"元");
				
				// For example, with maxAount 25 and 20 items, more stays enabled; once items
				// reaches 25, paging stops and the "all loaded" footer is added.
				if (items.size() < maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				
				// A new adapter is built on each call, so the adapter fields always point at the
				// one currently in the list.
				multiAdapter = new MyAccountMultiAdapter(MyAccountActivity.this, items);
				mListView.setAdapter(multiAdapter);
			} else {
				multiRet.setVisibility(View.GONE);
				singleLinear.setVisibility(View.VISIBLE);
				if (items.size() > 0) {
					cardBalanceText.setText(items.get(0).getBalance()+"元");
				}
				
				
				singleAdapter = new MyAccountSingleAdapter(MyAccountActivity.this, items);
				mListView.setAdapter(singleAdapter);
			}
		}
	}

	@Override
	public void onLoadMore() {
		
		mHandler.postDelayed(new Runnable() { 
            @Override  
            public void run() {
            	// Advances by 10 rows per load, not by pageSize. After a card-number query, it
            	// reloads from 0 instead, because that query replaced items with a different
            	// result set.
            	if (isQuery == 0) {
	            	current += 10;
            	} else {
            		items.clear();
            		current = 0;
            		isQuery = 0;
            	}
                
                loadData();
                // 数据加载完毕之后，告诉控件更新完毕了
                mPullDownView.onLoadMoreComplete();
                if (items.size() < maxAount) {
					mPullDownView.setMore(true);
				} else {
					mPullDownView.setMore(false);
					mPullDownView.addFootLoadAll();
				}
				// Notifies whichever adapter belongs to the visible layout; this relies on
				// initList having already created that adapter.
				if (singleLinear.getVisibility() == View.VISIBLE) {
					singleAdapter.notifyDataSetChanged();
				} else {
					multiAdapter.notifyDataSetChanged();
				}
                
          }  
      }, 1500);
	}
	
	//隐藏键盘  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // Hides the keyboard on any touch that reaches the activity, checking first that a focused
        // view with a window token exists.
        if(event.getAction() == MotionEvent.ACTION_DOWN){  
                if(this.getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){   
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
                }   
        }   
        return super.onTouchEvent(event);   
    }  
    
    private void addPriCardNo(String epayPriCardNo) {
    	// Only 19-character card numbers are kept, and just their last 8 characters (positions 11
    	// to 18) are stored.
    	if (CommonUtils.isNull(epayPriCardNo) || epayPriCardNo.length() != 19) {
    		return;
    	}
    	
    	SharedPreferences sessionSp = this.getSharedPreferences("session", MODE_PRIVATE);
    	String newPriCardNo = epayPriCardNo.substring(11, 19);
		// The stored value is a comma-separated list of at most 5 entries, kept in a separate
		// "session" preferences file.
		String priCardNoStr = sessionSp.getString("rechargePriCardNoStr", null);
		if (priCardNoStr != null) {
			String[] priCardNos = priCardNoStr.split(",");
			
			//前面已经有该卡号则不添加
			for (String priCardNo : priCardNos) {
				if (priCardNo.equals(newPriCardNo)) {
					return;
				}
			}
			
			// With 5 stored entries, the oldest is dropped and the new one appended, so
			// "a,b,c,d,e" plus "f" becomes "b,c,d,e,f".
			if (priCardNos.length < 5) {
				priCardNoStr += ("," + newPriCardNo);
			} else {
				priCardNoStr = priCardNos[1];
				for (int i = 2; i < priCardNos.length; i++) {
					priCardNoStr += ("," + priCardNos[i]);
				}
				priCardNoStr += ("," + newPriCardNo);
			}
		} else {
			priCardNoStr = newPriCardNo;
		}
		sessionSp.edit().putString("rechargePriCardNoStr", priCardNoStr).commit();
    }
    
    
    /**
     * Reuses one Toast, so a new message replaces the one showing instead of queuing behind it.
     */
    public void showToast(String text) {
    	if(mToast == null) {
    		mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
    	} else {
    		mToast.setText(text);
    		mToast.setDuration(Toast.LENGTH_SHORT);
    	}
    	mToast.show();
    }
	
	public void cancelToast() {
    	if(mToast != null) {
    		mToast.cancel();
    	}
    }
	
	@Override
	public void onBackPressed() {
		// Cancels any visible toast so it does not linger after the screen closes.
		cancelToast();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// Unregisters the handler added in onCreate so the controller no longer holds this
		// activity's handler.
		controller.removeOutboxHandler(handler);
	}
	
}
