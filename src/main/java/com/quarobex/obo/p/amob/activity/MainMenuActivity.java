/*
 * Builds the home grid from two parallel resource arrays and sends each cell tap, and the message
 * icon, to its screen. When adminSession has no loginName, the user goes to login first, with the
 * target page passed as PAGE_TAG. The first time this screen is created in an Application
 * instance, it opens the gesture-lock screen if a lock password is stored. Taps that CommonUtils
 * reports as a fast repeat are ignored.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：功能菜单
 */
public class MainMenuActivity extends BaseActivity {

	/** 菜单图标，与菜单名称一一对应 */
	private static final int[] MENU_ICONS = { R.drawable.home_icon_myaccount, R.drawable.home_icon_recharge,
			R.drawable.home_icon_query, R.drawable.home_icon_myinfo, R.drawable.home_icon_more,
			R.drawable.home_icon_apply };
	/** 菜单名称 */
	private static final int[] MENU_NAMES = { R.string.grid_balance, R.string.grid_recharge,
			R.string.grid_rechargequery, R.string.grid_myinfo, R.string.grid_more, R.string.grid_contactus };

	/** 已验证过手势密码的程序实例：每次打开程序只验证一次 */
	private static Application lockChecked;

	private SharedPreferences sp;
	private Intent intent;
	private GridView menuGrid;
	private ImageView messageImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		// The "adminSession" preferences hold the login state and the stored gesture password that
		// this screen reads.
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);

		// Each map is one grid cell. Its keys match the from-array given to SimpleAdapter below,
		// which binds ItemImage to the icon view and ItemText to the label. The loop runs over
		// MENU_ICONS.length, so MENU_NAMES needs at least as many entries.
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < MENU_ICONS.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", MENU_ICONS[i]);
			item.put("ItemText", getString(MENU_NAMES[i]));
			items.add(item);
		}
		menuGrid = (GridView) findViewById(R.id.GridViewId);
		menuGrid.setAdapter(new SimpleAdapter(this, items, R.layout.menuitem,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ImageItemId, R.id.ItemTextId }));
		menuGrid.setOnItemClickListener(menuOicl);

		messageImg = (ImageView) findViewById(R.id.home_message_img);
		messageImg.setOnClickListener(messageOcl);

		// 打开程序时，设置了手势密码的先解锁
		if (lockChecked != getApplication()) {
			// The Application is compared by identity. After a new process starts, lockChecked is
			// null, so the check runs once; a later recreation of this menu in the same process
			// finds the same Application and skips it.
			lockChecked = getApplication();
			// Only whether passwordLock is present matters here; its value is not read.
			if (sp.getString("passwordLock", null) != null) {
				startActivity(new Intent(this, PasswordLockSetActivity.class));
			}
		}
	}

	/**
	 * 菜单点击：余额、充值、业务查询、我的服务、更多、办卡申请
	 */
	AdapterView.OnItemClickListener menuOicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			// Position follows the MENU_ICONS order. Every position above 4 (the sixth cell, the
			// card application) falls to default.
			switch (position) {
			// 我的余额
			case 0:
				// The branches that need login return before startActivity at the end. The login
				// screen opens instead, carrying the page constant of the intended target.
				if (isLoginNeeded()) {
					toLogin(Constant.PAGE_MY_ACCOUNT);
					return;
				}
				// The tab screen receives "TAB" as a serializable String: "2" for the balance cell
				// here, "4" for the "more" cell below.
				intent = new Intent(MainMenuActivity.this, MainTabActivity.class);
				Bundle balanceBundle = new Bundle();
				balanceBundle.putSerializable("TAB", "2");
				intent.putExtras(balanceBundle);
				break;
			// 充值
			case 1:
				intent = new Intent(MainMenuActivity.this, RechargeActivity.class);
				break;
			// 业务查询
			case 2:
				intent = new Intent(MainMenuActivity.this, BusinessCenterActivity.class);
				break;
			// 我的服务
			case 3:
				if (isLoginNeeded()) {
					toLogin(Constant.PAGE_USER_SERVICE);
					return;
				}
				intent = new Intent(MainMenuActivity.this, UserServiceActivity.class);
				break;
			// 更多
			case 4:
				intent = new Intent(MainMenuActivity.this, MainTabActivity.class);
				Bundle moreBundle = new Bundle();
				moreBundle.putSerializable("TAB", "4");
				intent.putExtras(moreBundle);
				break;
			// 办卡申请
			default:
				intent = new Intent(MainMenuActivity.this, ApplyCardActivity.class);
				break;
			}
			// intent is a shared field; every branch that reaches this line has just assigned it.
			startActivity(intent);
		}
	};

	/**
	 * 我的消息
	 */
	View.OnClickListener messageOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			if (isLoginNeeded()) {
				toLogin(Constant.PAGE_MY_MESSAGE);
			} else {
				intent = new Intent(MainMenuActivity.this, MyMessageActivity.class);
				startActivity(intent);
			}
		}
	};

	/** 未登录时需要先登录 */
	private boolean isLoginNeeded() {
		// Login is judged only by whether the loginName key exists, whatever its value.
		return !sp.contains("loginName");
	}

	/** 登录，登录后打开pageTag指定的页面 */
	private void toLogin(int pageTag) {
		intent = new Intent(MainMenuActivity.this, LoginActivity.class);
		intent.putExtra("PAGE_TAG", pageTag);
		startActivity(intent);
	}
}
