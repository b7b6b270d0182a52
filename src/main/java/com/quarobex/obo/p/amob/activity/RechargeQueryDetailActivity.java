/*
 * Shows one recharge transaction read from the "totalDetailBean" intent extra, with the company
 * name taken from a separate "compName" extra. All fields are filled once in onCreate, and the top
 * bar offers only a back control that finishes the activity.
 */
package com.quarobex.obo.p.amob.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.TotalDetailBean;
import com.quarobex.obo.p.amob.util.CommonUtils;

/** 充值查询详细界面 */
public class RechargeQueryDetailActivity extends BaseActivity {
	/** 卡号 */
	private TextView cardnoText;
	/** 公司编号 */
	private TextView compnoText;
	/** 公司名称 */
	private TextView compnameText;
	/** 交易日期 */
	private TextView opetimeText;
	/** 交易站名 */
	private TextView nodenameText;
	/** 交易金额 */
	private TextView amountText;
	/** 交易余额 */
	private TextView balanceText;
	/** 交易类型 */
	private TextView codenameText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_query_detail);
		initTop();
		cardnoText = (TextView) findViewById(R.id.recharge_query_detail_cardno);
		compnoText = (TextView) findViewById(R.id.recharge_query_detail_compno);
		compnameText = (TextView) findViewById(R.id.recharge_query_detail_compname);
		opetimeText = (TextView) findViewById(R.id.recharge_query_detail_opetime);
		nodenameText = (TextView) findViewById(R.id.recharge_query_detail_nodename);
		amountText = (TextView) findViewById(R.id.recharge_query_detail_amount);
		balanceText = (TextView) findViewById(R.id.recharge_query_detail_balance);
		codenameText = (TextView) findViewById(R.id.recharge_query_detail_codename);
		// The bean extra is required: if it is missing, every getter call that follows fails.
		TotalDetailBean totalDetailBean = (TotalDetailBean)getIntent().getSerializableExtra("totalDetailBean");
		cardnoText.setText(totalDetailBean.getCardNo());
		compnoText.setText(totalDetailBean.getCompNo());
		compnameText.setText(getIntent().getStringExtra("compName"));
		// Only the first 19 characters of the operation time are shown, so the string must be at
		// least that long or subSequence throws.
		opetimeText.setText(totalDetailBean.getOpeTime().subSequence(0, 19));
		// Node name is the only field checked for null before use, and it is trimmed of
		// surrounding whitespace.
		if (null != totalDetailBean.getNodeName()) {
			nodenameText.setText(totalDetailBean.getNodeName().trim());			
		}
		// Amount and balance are turned into text with toString, so both must be non-null.
		amountText.setText(totalDetailBean.getTradeAmount().toString());
		balanceText.setText(totalDetailBean.getBalance().toString());
		codenameText.setText(totalDetailBean.getTradeCodeName());
	}

	private void initTop() {
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText(R.string.recharge_query_detail_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/** 顶部返回点击事件 */
	OnClickListener topBackOcl = new OnClickListener() {

		public void onClick(View v) {
			// Guarded by isFastDoubleClick so a quick second tap does not act again.
			if (!CommonUtils.isFastDoubleClick()) {
				finish();
			}
		}
	};
}
