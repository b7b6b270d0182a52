/*
 * Lets the user send feedback text. onCreate adds this activity's Handler to
 * MssUserAdviceController's outbox handlers and opens the "adminSession" preferences. The submit
 * listener checks the text length, posts a V2C_SUBMIT_ADVICE_REQUEST carrying the content and
 * stored userId to the controller's inbox, and shows a progress dialog. handleMessage dismisses
 * the dialog and reports the C2V_SUBMIT_ADVICE_RESPONSE, and onDestroy removes the handler.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssUserAdviceController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;

/**
 * 我的-提交反馈
 */
public class SubmitAdviceActivity extends BaseActivity implements Handler.Callback {

	private Toast mToast;
	private MssUserAdviceController controller;
	private Handler handler;
	private Intent intent;
	/**
	 * Session preferences; userId is read at submit time, not cached, and is null when absent.
	 */
	private SharedPreferences sp;
	
	private EditText contentText; //反馈内容编辑
	private Button submitBut; //提交反馈按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_advice);
		initTop();
		contentText = (EditText)findViewById(R.id.advice_content_text);
		submitBut = (Button)findViewById(R.id.advice_submit_button);
		submitBut.setOnClickListener(submitOcl);
		
		controller = MssUserAdviceController.getInstance();
		handler = new Handler(this);
		controller.addOutboxHandler(handler);
		
		sp = this.getSharedPreferences("adminSession", MODE_PRIVATE);
	}

	/**
	 * 返回onclick事件
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * 提交反馈按钮onclick事件
	 */
	View.OnClickListener submitOcl = new View.OnClickListener() {
		public void onClick(View v) {
			// Drops a second tap that comes too soon after the first, so one press sends one
			// request.
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			if(CommonUtils.isNull(contentText)){
				showToast("反馈失败，内容不能为空！");
				return;
			}
			// Bounds are inclusive: 5 characters are rejected, 6 and 500 accepted, 501 rejected.
			if(contentText.getText().toString().length()<6){
				showToast("反馈内容不能少于6个字符");
				return;
			}
			if(contentText.getText().toString().length()>500){
				showToast("请输入500字以内的意见！");
				return;
			}
			//调用后台服务
			Message msg = new Message();
			// The payload travels in the message's Bundle data, not in obj as on the registration
			// screen.
			Bundle bundle = new Bundle();
			bundle.putString("content", contentText.getText().toString());
			bundle.putString("userId", sp.getString("userId", null));
			msg.setData(bundle);
			msg.what = ControllerProtocol.V2C_SUBMIT_ADVICE_REQUEST;
			controller.getInboxHandler().sendMessage(msg);
			ProgressDialogHelp.show(SubmitAdviceActivity.this);
		}
	};

	/** 标题栏 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.more_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(SubmitAdviceActivity.this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	public boolean handleMessage(Message message) {
		// Closed for every incoming message before checking its type.
		ProgressDialogHelp.dismiss();
		switch (message.what) {
		//提交结果事件
		case ControllerProtocol.C2V_SUBMIT_ADVICE_RESPONSE:
			// Only an obj equal to Boolean.TRUE counts as success; null or any other object shows
			// the network error and keeps the screen open.
			if (Boolean.TRUE.equals(message.obj)) {
				showToast("感谢您的反馈");
				finish();
			} else {
				showToast("网络连接异常!");
			}
			break;
		}
		return false;
	}
	

	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
	}

}
