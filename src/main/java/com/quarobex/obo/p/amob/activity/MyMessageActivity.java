/*
 * Shows the count of unread messages. onCreate registers a handler with MssUserMessageController
 * and sends a request carrying the user id, the device id and status "0". handleMessage writes
 * totalNumber into the count view when the return code is "00". Tapping the row opens the message
 * list and finishes this screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.application.MyApplication;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssUserMessageController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userMessageCountRetBean;

/**
 * 我的消息首页：显示未读消息数量，点击进入消息列表
 */
public class MyMessageActivity extends BaseActivity implements Handler.Callback {

	private SharedPreferences sp;
	private Intent intent;
	//未读消息数量
	private TextView messageNumText;
	//我的消息
	private RelativeLayout userMessageRlt;

	private MssUserMessageController controller;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);
		initTop();
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);

		messageNumText = (TextView) findViewById(R.id.my_user_message_num);
		userMessageRlt = (RelativeLayout) findViewById(R.id.my_user_message_Rlt);
		userMessageRlt.setOnClickListener(userMessageOcl);

		controller = MssUserMessageController.getInstance();
		handler = new Handler(this);
		// The handler is registered before initData sends the request, so the response has
		// somewhere to arrive.
		controller.addOutboxHandler(handler);
		initData();
	}

	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.my_message_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 查询未读消息数量，结果在handleMessage的1353中处理
	 */
	private void initData() {
		// deviceId is read from a field of MyApplication and sent as "identification".
		String deviceId = ((MyApplication) getApplication()).deviceId;
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("userId", sp.getString("userId", null));
		data.putString("identification", deviceId);
		data.putString("status", "0");
		// The parameters travel in the Message's Bundle, not in obj.
		msg.setData(data);
		msg.what = ControllerProtocol.V2C_GET_UN_READ_MESSAGE_NUM_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
	}

	/**
	 * 进入消息列表，列表返回时重新打开本页
	 */
	View.OnClickListener userMessageOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps inside the fast-click window are dropped without opening anything.
			if (!CommonUtils.isFastDoubleClick()) {
				intent = new Intent(MyMessageActivity.this, MyUserMessageActivity.class);
				startActivity(intent);
				finish();
			}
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
		ProgressDialogHelp.dismiss();
		// Messages of other types, and responses with a null obj, leave the count unchanged.
		if (msg.what == ControllerProtocol.C2V_GET_UN_READ_MESSAGE_NUM_REQUEST_RESPONSE && msg.obj != null) {
			userMessageCountRetBean countRetBean = (userMessageCountRetBean) msg.obj;
			returnBean retBean = countRetBean.getreturnBean();
			// 只有成功时才更新数量，否则保留0
			if (retBean != null && "00".equals(retBean.getretCode())) {
				// On success, totalNumber is shown through toString, so it must be non-null.
				messageNumText.setText(countRetBean.gettotalNumber().toString());
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// Removing the handler stops the controller from posting to a destroyed screen.
		controller.removeOutboxHandler(handler);
	}
}
