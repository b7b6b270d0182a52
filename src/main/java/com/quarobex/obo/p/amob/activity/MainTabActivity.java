/*
 * Builds a seven-tab TabHost that is driven by a bottom RadioGroup instead of its own tab widget.
 * Each radio button's id is replaced with 0–6 to match its tab index, and the check-change
 * listener either switches to that tab or starts a separate activity. Three tabs show
 * GuideActivity instead of their own screen when the stored cardNum is "0". Launch extras such as
 * index, dates and scanText are forwarded to the tab activities, and the launch extra "TAB" picks
 * which button ends up checked.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.Constant;

public class MainTabActivity extends TabActivity {
	// 底部滑动功能
	TabHost tabHost;
	TabHost.TabSpec homeTabSpec,myINfoTabSpec,balanceTabSpec,rechargeTabSpec,moreTabSpec,rechargeQueryTabSpec,oilQueryTabSpec;
	RadioButton rbHome,rbMyInfo,rbBalance,rbRecharge,rbMore,rbRechargeQuery,rbOilQuery;
	public final static String HOME="home",MYINFO="myInfo",BALANCE="balance",RECHARGE="recharge",MORE="more",RECHARGEQUERY="rechargeQuery",OILQUERY="oilQuery";
	// intent
	private Intent intent;
	// sp
	private SharedPreferences sp;
	// 底部滑动功能
	RadioGroup rg;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab);
		setTitle("HOME");
		// radiogroup
		rg = (RadioGroup) findViewById(R.id.main_buttom_toolbar);
		sp = getSharedPreferences("adminSession",MODE_PRIVATE);
		intent = getIntent();
		rbHome = (RadioButton) findViewById(R.id.radio_home);
		// Overwriting the layout ids makes the listener's checkedId equal the tab index, so case
		// 0–6 lines up with the addTab order below; reordering the addTab calls would break that
		// match.
		rbHome.setId(0);
		// Checked before init() registers the listener, so this initial check starts nothing.
		rbHome.setChecked(true);
		rbMyInfo = (RadioButton) findViewById(R.id.radio_my_info);
		rbMyInfo.setId(1);
		rbBalance = (RadioButton) findViewById(R.id.radio_balance);
		rbBalance.setId(2);
		rbRecharge = (RadioButton) findViewById(R.id.radio_recharge);
		rbRecharge.setId(3);
		rbMore = (RadioButton) findViewById(R.id.radio_more);
		rbMore.setId(4);
		rbRechargeQuery = (RadioButton) findViewById(R.id.radio_recharge_query);
		rbRechargeQuery.setId(5);
		rbOilQuery = (RadioButton) findViewById(R.id.radio_oil_query);
		rbOilQuery.setId(6);
		// 获取TabHost
		tabHost = getTabHost();
		homeTabSpec = tabHost.newTabSpec(HOME)
				.setIndicator(HOME)
				.setContent(new Intent(this,MainMenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		tabHost.addTab(homeTabSpec);
		myINfoTabSpec = tabHost.newTabSpec(MYINFO).setIndicator(MYINFO)
			.setContent(new Intent(this,MyInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		tabHost.addTab(myINfoTabSpec);
		balanceTabSpec = tabHost.newTabSpec(BALANCE)
			.setIndicator(BALANCE);
		// A stored cardNum of exactly "0" selects the guide screen; a missing key reads as "" and
		// falls through to the account screen.
		if (sp.getString("cardNum", "") != null&"0".equals(sp.getString("cardNum", ""))) {
			balanceTabSpec.setContent(new Intent(this,GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			// A local, so the field keeps the launch Intent that the listener's sessionExpired
			// checks read.
			Intent intent = new Intent(this, MyAccountActivity.class);
			// Forwards the launch int extra "index", defaulting to 0 when absent.
			intent.putExtra("index", getIntent().getIntExtra("index", 0));
			balanceTabSpec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		tabHost.addTab(balanceTabSpec);
		rechargeTabSpec = tabHost.newTabSpec(RECHARGE).setIndicator(RECHARGE);
		Intent inte = new Intent(this,RechargeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// scanText is copied only when present, so RechargeActivity can tell a scan launch from a
		// plain one.
		if (getIntent().hasExtra("scanText")) {
			inte.putExtra("scanText", getIntent().getStringExtra("scanText"));
		}
		rechargeTabSpec.setContent(inte);
		tabHost.addTab(rechargeTabSpec);
		moreTabSpec = tabHost.newTabSpec(MORE).setIndicator(MORE)
				.setContent(new Intent(this,MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		tabHost.addTab(moreTabSpec);
		rechargeQueryTabSpec = tabHost.newTabSpec(RECHARGEQUERY).setIndicator(RECHARGEQUERY);
		if (sp.getString("cardNum", "") != null&"0".equals(sp.getString("cardNum", ""))) {
			rechargeQueryTabSpec.setContent(new Intent(this,GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			// This local shadows the field, so the field keeps the launch Intent.
			Intent intent = new Intent(this,RechargeQueryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("index", getIntent().getSerializableExtra("index"));
			bundle.putSerializable("startDate", getIntent().getSerializableExtra("startDate"));
			bundle.putSerializable("endDate", getIntent().getSerializableExtra("endDate"));
			intent.putExtras(bundle);
			// Runs after putExtras, so this int replaces the serializable "index" from the bundle;
			// with no launch index the tab receives 0.
			intent.putExtra("index", getIntent().getIntExtra("index", 0));
			rechargeQueryTabSpec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		tabHost.addTab(rechargeQueryTabSpec);
		oilQueryTabSpec = tabHost.newTabSpec(OILQUERY).setIndicator(OILQUERY);
		if (sp.getString("cardNum", "") != null&"0".equals(sp.getString("cardNum", ""))) {
			oilQueryTabSpec.setContent(new Intent(this,GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			Intent intent = new Intent(this, OilQueryActivity.class);
			intent.putExtra("index", getIntent().getIntExtra("index", 0));
			oilQueryTabSpec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		tabHost.addTab(oilQueryTabSpec);
		// The listener must be registered before the TAB handling below, because that handling
		// relies on setChecked firing onCheckedChanged.
		init();
		// 从其它Activity进入主菜单
				if (null != getIntent().getSerializableExtra("TAB")) {
					// toString() accepts either an Integer or a numeric String extra such as "3";
					// a non-numeric value throws NumberFormatException, and values outside 0–6
					// leave home checked.
					int tab = Integer.parseInt(getIntent()
							.getSerializableExtra("TAB").toString());
					switch (tab) {
					case 0:
						rbHome.setChecked(true);
						break;
					case 1:
						rbMyInfo.setChecked(true);
						break;
					case 2:
						rbBalance.setChecked(true);
						break;
					case 3:
						rbRecharge.setChecked(true);
						break;
					case 4:
						rbMore.setChecked(true);
						break;
					case 5:
						rbRechargeQuery.setChecked(true);
						break;
					case 6:
						rbOilQuery.setChecked(true);
						break;
					default:
						break;
					}
				}
	}
	
	/*
	 * 底部滑动功能
	 */
	public void init() {
		// Branches that build and start an Intent store it in the intent field, so later
		// sessionExpired checks read the most recently built Intent rather than the launch one.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// 首页
				case 0:
					// The home button starts MainMenuActivity as a separate activity; it does not
					// return to tab 0.
					intent = new Intent(MainTabActivity.this,
							MainMenuActivity.class);
					startActivity(intent);
					break;
				// 我的信息
				case 1:
					// A sessionExpired extra or no loginName in the prefs sends the user to
					// LoginActivity, with PAGE_TAG naming the page to show after login.
					if (intent.hasExtra("sessionExpired")
							|| !sp.contains("loginName")) {
						intent = new Intent(MainTabActivity.this,
								LoginActivity.class);
						intent.putExtra("PAGE_TAG",
								Constant.PAGE_MY_INFO);
					} else {
						intent = new Intent(MainTabActivity.this,
								MyInfoActivity.class);
					}
					startActivity(intent);
					break;
				// 余额
				case 2:
					if (intent.hasExtra("sessionExpired")
							|| !sp.contains("loginName")) {
						intent = new Intent(MainTabActivity.this,
								LoginActivity.class);
						intent.putExtra("PAGE_TAG",
								Constant.PAGE_MY_ACCOUNT);
						startActivity(intent);
					} else {
						// Switches tabs only when logged in; otherwise the login screen is started
						// and the visible tab stays the same.
						tabHost.setCurrentTab(2);
					}
					break;
				// 充值
				case 3:
					intent = new Intent(MainTabActivity.this, RechargeActivity.class);
					startActivity(intent);
					break;
				// 更多
				case 4:
					// The more tab needs no login and is always switched to in place.
					tabHost.setCurrentTab(4);
					break;
					// 充值查询
				case 5:
					if (intent.hasExtra("sessionExpired")
							|| !sp.contains("loginName")) {
						intent = new Intent(MainTabActivity.this,
								LoginActivity.class);
						intent.putExtra("PAGE_TAG",
								Constant.PAGE_RECHARGE_QUERY);
						startActivity(intent);
					} else {
						tabHost.setCurrentTab(5);
					}
					break;
				// 油品查询
				case 6:
					if (intent.hasExtra("sessionExpired")
							|| !sp.contains("loginName")) {
						intent = new Intent(MainTabActivity.this,
								LoginActivity.class);
						intent.putExtra("PAGE_TAG",
								Constant.PAGE_OIL_QUERY);
						startActivity(intent);
					} else {
						tabHost.setCurrentTab(6);
					}
					break;
				default:
					break;
				}
				// 根据rg的checkedId来控制显示哪一个子activity
			}
		});
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Drops this activity from the ExitApplication list.
		ExitApplication.getInstance().remove(this);
	}
}
