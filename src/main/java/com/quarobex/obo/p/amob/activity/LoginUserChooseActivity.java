/*
 * Lists the accounts found for a mobile or email login so the user can pick one, using the
 * "username", "uRetBean" and "loginBean" extras put by LoginActivity. The header embeds the typed
 * text, and the ListView is given the summed height of all its rows so every entry shows at full
 * height.
 */
package com.quarobex.obo.p.amob.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.adappter.LoginChooseAdapter;
import com.quarobex.obo.p.amob.bean.LoginBean;
import com.quarobex.obo.p.amob.bean.UserInfoBean;
import com.quarobex.obo.p.amob.bean.UserListRetBean;
import com.quarobex.obo.p.amob.common.ExitApplication;

import java.util.List;

/**
 * 登陆-用户名选择界面
 */
public class LoginUserChooseActivity extends BaseActivity {

	private LoginChooseAdapter adapter;
	private ListView mListView;
	private TextView loginText;
	private List<UserInfoBean> items;

	/**
	 * oncreate方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_user_choose);
		initTop();
		loginText = (TextView) findViewById(R.id.login_user_choose_text);
		StringBuffer sb = new StringBuffer("根据您提供的登录方式");
		// Requires the "username" extra; calling toString on a missing extra throws.
		String username = getIntent().getSerializableExtra("username").toString();
		sb.append(username);
		sb.append("，系统检查到有如下激活用户，请选择您要登录的用户名：");
		loginText.setText(sb.toString());
		UserListRetBean uRetBean = (UserListRetBean) getIntent().getSerializableExtra("uRetBean");
		mListView = (ListView) findViewById(R.id.table_login_choose);
		LoginBean loginBean = (LoginBean) getIntent().getSerializableExtra("loginBean");
		// The adapter receives both the user list and the pending LoginBean, so the login request
		// for the chosen row can be built from them.
		adapter = new LoginChooseAdapter(this, uRetBean.getUserInfoList(), loginBean);
		mListView.setAdapter(adapter);
		if (adapter != null) {
			// Each row is built and measured unconstrained, then the dividers are added: three
			// rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = adapter.getView(i, null, mListView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			params.height = totalHeight + (mListView.getDividerHeight() * (adapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			mListView.setLayoutParams(params);
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTop() {
		// 初始化标题文字
		((TextView) findViewById(R.id.top_text))
				.setText(R.string.login_user_choose_title);
		// 初始化返回按钮
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishing returns to LoginActivity, which stayed open beneath this screen.
			LoginUserChooseActivity.this.finish();
		}
	};

	/**
	 * onDestory事件
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this screen from ExitApplication, which it was presumably added to on
		// creation.
		ExitApplication.getInstance().remove(this);
	}

}
