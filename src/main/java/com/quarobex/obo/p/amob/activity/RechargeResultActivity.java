/*
 * Shows the outcome of a recharge from a RechargeResultRetBean and an int trade status, both
 * passed as intent extras. The confirm button, the top back control and the back key handled in
 * dispatchKeyEvent each start RechargeActivity and finish this screen, instead of returning to the
 * screen beneath it. The only state kept is the intent field, which each exit overwrites.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.RechargeResultRetBean;
import com.quarobex.obo.p.amob.util.CommonUtils;

/** 充值结果界面 */
public class RechargeResultActivity extends BaseActivity {
	/** 充值结果图标 */
	private ImageView resultIamge;
	/** 充值结果文字 */
	private TextView resultText;
	/** 网上交易单号 */
	private TextView tradeNoText;
	/** 公司名称 */
	private TextView compNameText;
	/** 使用卡号 */
	private TextView pricardNoText;
	/** 充值金额 */
	private TextView amountText;
	/** 手机号码 */
	private TextView mobileText;
	private Button confirmBut;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_result);
		initTop();
		RechargeResultRetBean rBean = (RechargeResultRetBean) getIntent()
						.getSerializableExtra("rechargeResultRetBean");
		// Defaults to 0 when absent, and 0 is shown as a failure.
		int tradeStatus = getIntent().getIntExtra("tradeStatus", 0);
		resultIamge = (ImageView) findViewById(R.id.recharge_result_image);
		resultText = (TextView) findViewById(R.id.recharge_result_text);
		tradeNoText = (TextView) findViewById(R.id.recharge_result_tradeno);
		compNameText = (TextView) findViewById(R.id.recharge_result_compname);
		pricardNoText = (TextView) findViewById(R.id.recharge_result_pricardno);
		amountText = (TextView) findViewById(R.id.recharge_result_amount);
		mobileText = (TextView) findViewById(R.id.recharge_result_mobile);
		confirmBut = (Button) findViewById(R.id.recharge_result_confirm);
		confirmBut.setOnClickListener(confirmClick);
		// Without the bean nothing below runs, so the fields and the result icon keep their layout
		// defaults, even for a successful status.
		if (rBean != null) {
			if (null != rBean.getTradeNo()) {
				tradeNoText.setText(rBean.getTradeNo());
			}
			if (null != rBean.getCompName()) {
				// The company name goes through CommonUtils.hideCompName before display instead of
				// being shown as received.
				compNameText.setText(CommonUtils.hideCompName(rBean
						.getCompName()));
			}
			if (null != rBean.getPriCardNo()) {
				pricardNoText.setText(rBean.getPriCardNo());
			}
			if (null != rBean.getAmount()) {
				// The amount is shown as its string form followed by 元, so an amount of 50 reads
				// as 50元.
				amountText.setText((rBean.getAmount()+"")+"元");
			}
			if (null != rBean.getMobile()) {
				mobileText.setText(rBean.getMobile());
			}
			// Only statuses 0 and 1 are mapped; any other value leaves the image and text
			// unchanged.
			if (tradeStatus==0 ) {
				resultIamge.setBackgroundDrawable(getResources().getDrawable(R.drawable.no));
				resultText.setText(R.string.recharge_result_fail);
			} else if (tradeStatus==1) {
				resultIamge.setBackgroundDrawable(getResources().getDrawable(R.drawable.yes));
				resultText.setText(R.string.recharge_result_success);

			}
		}
	}

	private void initTop() {
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText(R.string.recharge_result_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	View.OnClickListener confirmClick = new View.OnClickListener() {

		public void onClick(View v) {
			intent = new Intent(RechargeResultActivity.this,
					RechargeActivity.class);
			startActivity(intent);
			finish();// 销毁当前页面
		}
	};
	/** 顶部返回点击事件 */
	OnClickListener topBackOcl = new OnClickListener() {

		public void onClick(View v) {
			back();
		}
	};

	/** 监听物理Back键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			intent = new Intent(RechargeResultActivity.this,
					RechargeActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/*** 拦截返回键 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key press is handled on ACTION_DOWN and consumed by returning true, so default
		// back handling does not run for it; every other event goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				& event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
		} else
			return super.dispatchKeyEvent(event);
		return true;

	}

	/** 返回 */
	private void back() {
		intent = new Intent(RechargeResultActivity.this, RechargeActivity.class);
		startActivity(intent);
		finish();
	}
}
