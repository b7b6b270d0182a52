/*
 * Shows one fueling record, read from the launching intent's "oilDetailBean" extra, as labelled
 * text fields with unit suffixes on the amount, price and volume. The top back controls simply
 * close the screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.OilDetailBean;
import com.quarobex.obo.p.amob.util.CommonUtils;

/**
 * 功能：加油查询详情
 */
public class OilQueryDetailActivity extends BaseActivity{
	private TextView amountText;
	private TextView cardnoText;
	private TextView pricardText;
	private TextView cardholderText;
	private TextView opetimeText;
	private TextView oilnameText;
	private TextView priceText;
	private TextView litterText;
	private TextView nodetagText;
	
	/**
     * 方法：onCreate
     * 功能：Activity生命周期
     * 参数：savedInstanceState
     * 返回：void
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_query_detail);
		initTop();
		amountText = (TextView) findViewById(R.id.oil_query_detail_amount);
		cardnoText = (TextView) findViewById(R.id.oil_query_detail_cardno);
		pricardText = (TextView) findViewById(R.id.oil_query_detail_pricard);
		cardholderText = (TextView) findViewById(R.id.oil_query_detail_cardholder);
		opetimeText = (TextView) findViewById(R.id.oil_query_detail_opetime);
		oilnameText = (TextView) findViewById(R.id.oil_query_detail_oilname);
		priceText = (TextView) findViewById(R.id.oil_query_detail_price);
		litterText = (TextView) findViewById(R.id.oil_query_detail_litter);
		nodetagText = (TextView) findViewById(R.id.oil_query_detail_nodetag);
		
		// Without the extra, every field keeps whatever the layout defines.
		OilDetailBean oilDetailBean = (OilDetailBean) getIntent().getSerializableExtra("oilDetailBean");
		if (oilDetailBean != null) {
			// Units are appended only to non-null values, so a missing amount never appears as
			// text followed by "元".
			if (oilDetailBean.getAmount() != null) {
				amountText.setText(oilDetailBean.getAmount() + "元");
			}
			
			cardnoText.setText(oilDetailBean.getCardNo());
			
			// Only the value "1" counts as a main card. Any other value, null included, shows the
			// secondary-card label.
			if ("1".equals(oilDetailBean.getPricard())) {
				pricardText.setText("主卡");
			} else {
				pricardText.setText("副卡");
			}
			cardholderText.setText(oilDetailBean.getCardholder());
			// A missing time leaves the view unchanged. A present one is cut with subString using
			// 0 and 19 as bounds.
			if (oilDetailBean.getOpetime() != null) {
				opetimeText.setText(CommonUtils.subString(oilDetailBean.getOpetime(), 0, 19));
			}
			oilnameText.setText(oilDetailBean.getOilname());
			
			if (oilDetailBean.getPrice() != null) {
				priceText.setText(oilDetailBean.getPrice() + "元/升");
			}
			
			if (oilDetailBean.getLitter() != null) {
				litterText.setText(oilDetailBean.getLitter() + "升");
			}
			nodetagText.setText(oilDetailBean.getNodetag());
		}
	}
	
	private void initTop() {
		((TextView) findViewById(R.id.top_text)).setText(R.string.business_center_oil_query);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	/**
	 * 方法：返回
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		public void onClick(View view) {
			// Just finishes, returning to whichever activity opened this one.
			finish();
		}
	};
}
