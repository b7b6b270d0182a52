/*
 * Edits one profile field chosen by the "title" extra. It shows address wheels for the area, a
 * checkmark list for sex or industry, a text box for other titles, or, with no title, a read-only
 * view of the new mobile number. Saving puts the user id and one field into a map, sends it to
 * MssUserController's inbox, and keeps the adminSession key and value in sessionKey and
 * sessionValue. handleMessage writes that pair to preferences only on return code "00" and then
 * reopens the info screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.constant.AddressData;
import com.quarobex.obo.p.amob.controller.MssUserController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.widget.ArrayWheelAdapter;
import com.quarobex.obo.p.amob.widget.OnWheelChangedListener;
import com.quarobex.obo.p.amob.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料中的一项：title为所属地区、联系地址、真实姓名、邮箱、性别或所属行业；
 * 没有title时是修改手机号后的确认（手机号已由验证码页面保存）
 */
public class MyInfoEditActivity extends BaseActivity implements Handler.Callback {

	/** 性别代码，与SEX_NAMES一一对应 */
	private static final String[] SEX_CODES = { "1", "2" };
	/**
	 * Display names at the same indices as SEX_CODES.
	 */
	private static final String[] SEX_NAMES = { "男", "女" };
	/** 行业个数（CommonUtils中行业代码的序号0到12） */
	private static final int INDUSTRY_COUNT = 13;

	private SharedPreferences sp;
	private Intent intent;
	private Toast mToast;
	private MssUserController controller;
	private Handler handler;

	/** 修改项 */
	private String title;
	private EditText editText;
	private ListView editList;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView areaWheel;

	/** 列表选项（性别、所属行业）及选中的序号，-1为未选 */
	private String[] listNames;
	private int selected = -1;
	private ChooseAdapter chooseAdapter;

	/** 修改成功后写入adminSession的键和值 */
	private String sessionKey;
	/**
	 * Set by the save click and read only when the response arrives, so they carry the pending
	 * change between the two.
	 */
	private String sessionValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_edit);
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);
		// content is the current value: a sex code such as "2", an industrial-type code, or plain
		// text for the text-box titles.
		title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		initTop();

		editText = (EditText) findViewById(R.id.my_info_edit);
		ScrollView editScroll = (ScrollView) findViewById(R.id.my_info_edit_scroll);
		editList = (ListView) findViewById(R.id.my_info_edit_list);
		LinearLayout areaLinear = (LinearLayout) findViewById(R.id.select_area_linear);
		Button alterBut = (Button) findViewById(R.id.my_info_alter);
		alterBut.setOnClickListener(alterOcl);

		if ("所属地区".equals(title)) {
			areaLinear.setVisibility(View.VISIBLE);
			initArea();
		} else if ("性别".equals(title)) {
			listNames = SEX_NAMES;
			// Finds the index of content in SEX_CODES. For example, content "2" gives selected 1,
			// so 女 is checked. A null or unknown code leaves -1.
			for (int i = 0; i < SEX_CODES.length; i++) {
				if (SEX_CODES[i].equals(content)) {
					selected = i;
				}
			}
			initList();
		} else if ("所属行业".equals(title)) {
			// Labels for industries 0 to 12, built by turning each number into its type code and
			// then into its display name through CommonUtils.
			listNames = new String[INDUSTRY_COUNT];
			for (int i = 0; i < INDUSTRY_COUNT; i++) {
				listNames[i] = CommonUtils.convertIndustrialType(CommonUtils.getIndustrialTypeByNum(i));
			}
			// A null result means content matches no industry, so nothing starts checked.
			Integer num = CommonUtils.getNumByIndustrialType(content);
			if (num != null) {
				selected = num;
			}
			initList();
		} else if (title == null) {
			// 修改后的手机号，只显示
			editScroll.setVisibility(View.VISIBLE);
			editText.setText(getIntent().getStringExtra("mobile"));
			// Disabled because this number cannot be changed here; save only returns to the info
			// screen.
			editText.setEnabled(false);
		} else {
			editScroll.setVisibility(View.VISIBLE);
			editText.setText(content);
		}

		controller = MssUserController.getInstance();
		handler = new Handler(this);
		// Responses from the controller's outbox reach this handler, created on the main thread,
		// which passes them to handleMessage.
		controller.addOutboxHandler(handler);
	}

	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(title != null ? title : "手机号码");
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 省、市、区三个滚轮，市变化时换区
	 */
	private void initArea() {
		provinceWheel = (WheelView) findViewById(R.id.province);
		provinceWheel.setAdapter(new ArrayWheelAdapter(AddressData.PROVINCES));
		cityWheel = (WheelView) findViewById(R.id.city);
		cityWheel.setAdapter(new ArrayWheelAdapter(AddressData.CITIES));
		areaWheel = (WheelView) findViewById(R.id.area);
		// The area wheel starts with the counties of the first city.
		areaWheel.setAdapter(new ArrayWheelAdapter(AddressData.COUNTIES[0]));
		cityWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Swapping the county array and resetting to item 0 keeps the area index inside
				// the new city's array, which the save click indexes with both wheels.
				areaWheel.setAdapter(new ArrayWheelAdapter(AddressData.COUNTIES[newValue]));
				areaWheel.setCurrentItem(0);
			}
		});
	}

	/**
	 * 选项列表（性别、所属行业），点击选中
	 */
	private void initList() {
		editList.setVisibility(View.VISIBLE);
		chooseAdapter = new ChooseAdapter();
		editList.setAdapter(chooseAdapter);
		editList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single selection: the adapter is redrawn so the check shows only on the new
				// position.
				selected = position;
				chooseAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 保存：提交修改（1381），结果在handleMessage的1383中处理
	 */
	View.OnClickListener alterOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			if (title == null) {
				// With no title the number is already saved, so save only navigates back.
				toMyInfo();
				return;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", sp.getString("userId", null));
			if ("所属地区".equals(title)) {
				int city = cityWheel.getCurrentItem();
				int area = areaWheel.getCurrentItem();
				sessionKey = "areaName";
				// The stored display value joins the province, city and county names, while the
				// request sends the id at C_C_ID[city][area]. The province wheel affects only the
				// display text.
				sessionValue = AddressData.PROVINCES[provinceWheel.getCurrentItem()] + AddressData.CITIES[city]
						+ AddressData.COUNTIES[city][area];
				map.put("areaTree", String.valueOf(AddressData.C_C_ID[city][area]));
			} else if ("性别".equals(title) || "所属行业".equals(title)) {
				// selected stays -1 until a row is tapped or content matched an option.
				if (selected < 0) {
					showToast("请选择" + title);
					return;
				}
				if ("性别".equals(title)) {
					sessionKey = "sex";
					sessionValue = SEX_CODES[selected];
				} else {
					sessionKey = "industrialType";
					sessionValue = CommonUtils.getIndustrialTypeByNum(selected);
				}
				map.put(sessionKey, sessionValue);
			} else {
				// Trimmed, so input made only of spaces counts as empty.
				sessionValue = editText.getText().toString().trim();
				if ("".equals(sessionValue)) {
					showToast("请输入" + title);
					return;
				}
				if ("邮箱".equals(title)) {
					if (!CommonUtils.isEmail(sessionValue)) {
						showToast("邮箱格式不正确");
						return;
					}
					sessionKey = "email";
				} else if ("联系地址".equals(title)) {
					sessionKey = "address";
				} else {
					// Any title not matched above, such as 真实姓名, maps to userName.
					sessionKey = "userName";
				}
				map.put(sessionKey, sessionValue);
			}
			Message msg = new Message();
			// The request map travels in obj and the request type in what.
			msg.obj = map;
			msg.what = ControllerProtocol.V2C_UPDATE_USER_INFO_REQUEST;
			controller.getInboxHandler().sendMessage(msg);
			// The dialog stays up until handleMessage dismisses it.
			ProgressDialogHelp.show(MyInfoEditActivity.this);
		}
	};

	View.OnClickListener topBackOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed on every message, before the type is checked.
		ProgressDialogHelp.dismiss();
		if (msg.what == ControllerProtocol.C2V_UPDATE_USER_INFO_RESPONSE) {
			// retCode starts as "", so a response with a null obj falls to the final branch and
			// shows "修改失败".
			String retCode = "";
			String prompt = null;
			if (msg.obj != null) {
				ReturnBean returnBean = (ReturnBean) msg.obj;
				retCode = returnBean.getRetCode();
				prompt = returnBean.getRetMsg();
			}
			// "00" is success, "404" a network failure and "01" a system error. Any other code
			// shows the server's message, or the default text if there is none.
			if ("00".equals(retCode)) {
				// 我的信息页面只在创建时读取adminSession，所以重新打开它
				sp.edit().putString(sessionKey, sessionValue).commit();
				showToast("修改成功");
				toMyInfo();
			} else if ("404".equals(retCode)) {
				showToast("网络连接异常!");
			} else if ("01".equals(retCode)) {
				showToast(getResources().getString(R.string.exception));
			} else {
				showToast(prompt != null ? prompt : "修改失败");
			}
		}
		return true;
	}

	private void toMyInfo() {
		intent = new Intent(MyInfoEditActivity.this, MyInfoActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * One Toast is reused, so a quick run of messages replaces the text instead of queueing more
	 * toasts.
	 */
	public void showToast(String text) {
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
		// Unregistering keeps the controller from delivering responses to a destroyed screen.
		controller.removeOutboxHandler(handler);
	}

	/**
	 * 选项列表适配器：选中项显示勾
	 */
	private class ChooseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// listNames is assigned before initList creates this adapter.
			return listNames.length;
		}

		@Override
		public Object getItem(int position) {
			return listNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating with the parent but not attaching applies the list's layout params to
				// the row.
				convertView = getLayoutInflater().inflate(R.layout.my_info_edit_grid_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.edit_text);
			text.setText(listNames[position]);
			ImageView image = (ImageView) convertView.findViewById(R.id.edit_image);
			// INVISIBLE rather than GONE keeps the check's space, so row text lines up whether it
			// is checked or not.
			image.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
