/*
 * Shown after registration, it queries the remote user service once in onCreate for enterprise
 * accounts that can be attached under the ID number passed as "certificateNo". A total count above
 * zero points the button to login; zero keeps it on card application. If the query returns null or
 * a non-success code, the layout's default hint and the apply-card action stay in place. Back
 * opens LoginActivity instead of finishing the screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CompAccountListRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssUserBusinessRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterSuccessActivity extends BaseActivity {
	private TextView hintText;
	private Button nextBut;
	private Intent intent;
	private String certificateNo;
	/**
	 * The query asks for a page starting at 0 with 5 items, but only the total count decides what
	 * happens.
	 */
	private int first = 0;
	private int pageSize = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success);
		initTop();
		certificateNo = getIntent().getStringExtra("certificateNo");
		hintText = (TextView) findViewById(R.id.register_success_hint);
		nextBut = (Button) findViewById(R.id.register_success_next);
		// Default action, kept whenever the query below fails or reports no accounts.
		nextBut.setOnClickListener(applyCardClick);
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("certificateType", "1");
		map.put("identifyNo", certificateNo);
		map.put("userType", "2");	//用户类型
		
		RemoteMssUserBusinessRequest remoteRequest = new RemoteMssUserBusinessRequest();
		//查询可下挂的企业账户
		CompAccountListRetBean cRetBean = remoteRequest.getUnionableCompAccountBeanList(first, pageSize, "bgdate", false, map);
		// A null result leaves the default text and button unchanged.
		if (cRetBean != null) {
			ReturnBean returnBean = cRetBean.getReturnBean();
			// Calling equals on the constant means a null retCode counts as failure rather than
			// throwing.
			if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnBean.getRetCode())) {
				int totalNumber = cRetBean.getTotalNumber();
				// For example, a total of 3 switches the button to login; a total of 0 keeps it on
				// card application.
				if (totalNumber > 0) {
					// The ID number is masked by hideCertificateNo before it is shown.
					hintText.setText("系统检测到您的身份证"
									+ CommonUtils.hideCertificateNo(certificateNo)
									+ "下有可用于下挂的加油卡，赶紧登录下挂吧！");
					nextBut.setText("立即登录");
					nextBut.setOnClickListener(loginClick);
				} else {
					hintText.setText("系统检测到您的身份证"
									+ CommonUtils.hideCertificateNo(certificateNo)
									+ "下暂无可 用于下挂的加油卡！");
					nextBut.setText("申请办卡");
					nextBut.setOnClickListener(applyCardClick);
				}
			}
		}
	}

	/**
	 * 初始化页头
	 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.register_user_success_title);

		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 返回
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back leads to the login screen, and rapid repeat taps are ignored so it opens only
			// once.
			if (!CommonUtils.isFastDoubleClick()) {
				intent = new Intent(RegisterSuccessActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 立即登录
	 */
	View.OnClickListener loginClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens login so the user can attach the accounts found.
			intent = new Intent(RegisterSuccessActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 申请办卡
	 */
	View.OnClickListener applyCardClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the card application screen; this is also the button's action before the query
			// result is known.
			intent = new Intent(RegisterSuccessActivity.this,
					ApplyCardActivity.class);
			startActivity(intent);
		}
	};
}
