/*
 * Confirms a recharge whose details arrive as intent extras. rechargeType "0" reads a
 * RechargeRetBean for a recharge card; any other value reads an EpayRetBean and an amount for
 * online payment. The confirm tap sends the matching request bundle to RechargeController's inbox.
 * handleMessage opens RechargeResultActivity on a success or business return code, with
 * tradeStatus 1 or 0, and shows a toast otherwise.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.EpayRetBean;
import com.quarobex.obo.p.amob.bean.RechargeResultRetBean;
import com.quarobex.obo.p.amob.bean.RechargeRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.constant.ContextName;
import com.quarobex.obo.p.amob.controller.RechargeController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;

/**
 * 充值确认：显示充值信息，提交充值卡充值（1281）或支付宝充值（1301），再打开充值结果
 */
public class RechargeConfirmActivity extends BaseActivity implements Handler.Callback {

	private SharedPreferences sp;
	private Intent intent;
	private Toast mToast;
	private RechargeController controller;
	private Handler handler;

	/** 充值类型，0：充值卡 1：支付宝 */
	private String rechargeType;
	private String mobile;
	/** 支付宝充值金额 */
	private String amount;
	/** 充值卡校验结果 */
	private RechargeRetBean rechargeRetBean;
	/** 支付宝充值校验结果 */
	private EpayRetBean epayRetBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_confirm);
		initTop();
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);
		// Only "0" selects the recharge-card path; null or any other value takes the
		// online-payment path.
		rechargeType = getIntent().getStringExtra("rechargeType");
		mobile = getIntent().getStringExtra("mobile");
		initView();

		controller = RechargeController.getInstance();
		handler = new Handler(this);
		controller.addOutboxHandler(handler);
	}

	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.recharge_confirm_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * 按充值类型显示充值卡信息或充值金额
	 */
	private void initView() {
		TextView priCardNoText = (TextView) findViewById(R.id.recharge_confirm_pricardno);
		TextView compNameText = (TextView) findViewById(R.id.recharge_confirm_compname);
		ImageView typeImage = (ImageView) findViewById(R.id.recharge_confirm_type_image);
		TextView typeText = (TextView) findViewById(R.id.recharge_confirm_type);
		RelativeLayout rechargeCardNoRet = (RelativeLayout) findViewById(R.id.recharge_confirm_rechargecardno_ret);
		TextView rechargeCardNoText = (TextView) findViewById(R.id.recharge_confirm_rechargecardno);
		RelativeLayout rechargeCardMoneyRet = (RelativeLayout) findViewById(R.id.recharge_confirm_rechargecard_money_ret);
		TextView rechargeCardMoneyText = (TextView) findViewById(R.id.recharge_confirm_rechargecard_monery);
		RelativeLayout amountRet = (RelativeLayout) findViewById(R.id.recharge_confirm_amount_ret);
		TextView amountText = (TextView) findViewById(R.id.recharge_confirm_amount);
		TextView mobileText = (TextView) findViewById(R.id.recharge_confirm_mobile);
		Button confirmBut = (Button) findViewById(R.id.recharge_confirm_but);
		confirmBut.setOnClickListener(confirmOcl);

		// types[0] labels a card recharge and types[1] an online payment, so the array needs at
		// least two entries.
		String[] types = getResources().getStringArray(R.array.recharge_type);
		String priCardNo;
		String compName;
		if ("0".equals(rechargeType)) {
			// On the card path the bean must be present: its fields fill the screen here and the
			// request later.
			rechargeRetBean = (RechargeRetBean) getIntent().getSerializableExtra("rechargeRetBean");
			priCardNo = rechargeRetBean.getPriCardNo();
			compName = rechargeRetBean.getCompName();
			typeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_card));
			typeText.setText(types[0]);
			rechargeCardNoText.setText(rechargeRetBean.getRechargeCardNo());
			// If the bean has no amount, the card amount row stays blank.
			if (rechargeRetBean.getAmount() != null) {
				rechargeCardMoneyText.setText(rechargeRetBean.getAmount() + "元");
			}
			// The card path hides the payment amount row; the payment path below hides the two
			// card rows instead.
			amountRet.setVisibility(View.GONE);
		} else {
			epayRetBean = (EpayRetBean) getIntent().getSerializableExtra("epayRetBean");
			amount = getIntent().getStringExtra("amount");
			priCardNo = epayRetBean.getPriCardNo();
			compName = epayRetBean.getCompName();
			typeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_alipay));
			typeText.setText(types[1]);
			amountText.setText(amount + "元");
			rechargeCardNoRet.setVisibility(View.GONE);
			rechargeCardMoneyRet.setVisibility(View.GONE);
		}
		if (priCardNo != null) {
			priCardNoText.setText(priCardNo);
		}
		if (compName != null) {
			// The company name is passed through CommonUtils.hideCompName before it is shown.
			compNameText.setText(CommonUtils.hideCompName(compName));
		}
		mobileText.setText(mobile);
	}

	/**
	 * 提交充值
	 */
	View.OnClickListener confirmOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			if ("0".equals(rechargeType)) {
				// The card request carries the primary card number, the recharge card number and
				// the mobile number.
				data.putString("priCardNo", rechargeRetBean.getPriCardNo());
				data.putString("rechargeCardNo", rechargeRetBean.getRechargeCardNo());
				data.putString("mobile", mobile);
				msg.what = ControllerProtocol.V2C_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST;
			} else {
				data.putString("priCardNo", epayRetBean.getPriCardNo());
				data.putString("mobile", mobile);
				data.putString("userId", sp.getString("userId", null));
				data.putString("tradeAmount", amount);
				// epayType is the rechargeType string itself, so whatever non-"0" value arrived is
				// sent unchanged.
				data.putString("epayType", rechargeType);
				data.putString("epayFromChannel", ContextName.FROM_CHANNEL);
				msg.what = ControllerProtocol.V2C_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST;
			}
			// The parameters travel in the Message's Bundle for both request types.
			msg.setData(data);
			controller.getInboxHandler().sendMessage(msg);
			ProgressDialogHelp.show(RechargeConfirmActivity.this);
		}
	};

	View.OnClickListener topBackOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 充值结果：成功或业务失败打开结果页，其他情况提示
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every message, before the type is checked.
		ProgressDialogHelp.dismiss();
		if ((msg.what == ControllerProtocol.C2V_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST_RESPONSE || msg.what == ControllerProtocol.C2V_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST_RESPONSE) && msg.obj != null) {
			RechargeResultRetBean resultBean = (RechargeResultRetBean) msg.obj;
			ReturnBean returnBean = resultBean.getReturnBean();
			// The result must carry a ReturnBean, whose retCode picks the branch below.
			String retCode = returnBean.getRetCode();
			if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(retCode)
					|| ReturnCodeUtill.RETURN_EXE_BUSINESS.equals(retCode)) {
				// A business-code result toasts the server message, when there is one, and still
				// opens the result page. For example, a business code with a message shows the
				// toast and then opens the result with tradeStatus 0.
				if (ReturnCodeUtill.RETURN_EXE_BUSINESS.equals(retCode) && returnBean.getRetMsg() != null) {
					showToast(returnBean.getRetMsg());
				}
				intent = new Intent(RechargeConfirmActivity.this, RechargeResultActivity.class);
				intent.putExtra("rechargeResultRetBean", resultBean);
				// tradeStatus is 1 only for the success code and 0 for a business result.
				intent.putExtra("tradeStatus", ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(retCode) ? 1 : 0);
				startActivity(intent);
				// Finishing means back from the result page skips this confirmation.
				finish();
			} else if ("404".equals(retCode)) {
				showToast("网络连接异常!");
			} else if (ReturnCodeUtill.RETURN_EXE_SYSTEM.equals(retCode)) {
				showToast(getResources().getString(R.string.exception));
			} else {
				showToast(returnBean.getRetMsg() != null ? returnBean.getRetMsg() : "充值失败!");
			}
		}
		return true;
	}

	/**
	 * One Toast is reused, so each new message replaces the text shown.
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
		// Removing the handler stops RechargeController from delivering responses here after
		// destroy.
		controller.removeOutboxHandler(handler);
	}
}
