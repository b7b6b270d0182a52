/*
 * Shows the details of one card account, passed in through the launching Intent as a serialized
 * CardAccountBean under the key "cardAccountBean". onCreate sets up the top bar, binds the eleven
 * text views, reads the bean and then calls initContent, which formats each field into its view.
 * That order matters, because initContent writes into the views found just before it. When the
 * Intent carries no bean, a retry toast is shown and the views keep their layout text.
 */
package com.quarobex.obo.p.amob.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CardAccountBean;
import com.quarobex.obo.p.amob.util.CommonUtils;

/**
 * 卡片详细信息
 */
public class MyAccountCardDetailActivity extends BaseActivity {
	
	private TextView cardnoText;
	private TextView pricardText;
	private TextView compnoText;
	private TextView cardholderText;
	private TextView busnoText;
	private TextView balanceText;
	private TextView prebalanceText;
	private TextView opetimeText;
	private TextView nodenameText;
	private TextView validdateText;
	private TextView statusText;
	
	private CardAccountBean cardAccountBean;
	
	/**
	 * Kept across calls by showToast, so a later message reuses this one Toast instead of making
	 * another.
	 */
	private Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_card_detail);
		
		initTop();
		
		cardnoText = (TextView) findViewById(R.id.my_account_card_detail_cardno);
		pricardText = (TextView) findViewById(R.id.my_account_card_detail_pricard);
		compnoText = (TextView) findViewById(R.id.my_account_card_detail_compno);
		cardholderText = (TextView) findViewById(R.id.my_account_card_detail_cardholder);
		busnoText = (TextView) findViewById(R.id.my_account_card_detail_busno);
		balanceText = (TextView) findViewById(R.id.my_account_card_detail_balance);
		prebalanceText = (TextView) findViewById(R.id.my_account_card_detail_prebalance);
		opetimeText = (TextView) findViewById(R.id.my_account_card_detail_opetime);
		nodenameText = (TextView) findViewById(R.id.my_account_card_detail_nodename);
		validdateText = (TextView) findViewById(R.id.my_account_card_detail_validdate);
		statusText = (TextView) findViewById(R.id.my_account_card_detail_status);
		
		cardAccountBean = (CardAccountBean) this.getIntent().getSerializableExtra("cardAccountBean");
		initContent();
	}
	
	/**
	 * 初始化顶部
	 */
	private void initTop() {
		TextView titleText = (TextView) findViewById(R.id.top_text);
		titleText.setText(R.string.my_account_card_detail_title);
		
		LinearLayout backLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		// Both the back area and the button inside it finish the activity, so a tap anywhere on
		// the back area returns to the previous screen.
		backLinear.setOnClickListener(topBackOcl);
		Button backButton = (Button) findViewById(R.id.top_back_button);
		backButton.setOnClickListener(topBackOcl);
	}
	
	/**
	 * 数据装载
	 */
	private void initContent() {
		if (cardAccountBean == null) {
			showToast("请稍后重试!");
		} else {
			cardnoText.setText(cardAccountBean.getCardNo());
			// A null flag leaves the view as laid out; only exactly "1" counts as the primary
			// card.
			if (cardAccountBean.getPricard() != null) {
				if ("1".equals(cardAccountBean.getPricard())) {
					pricardText.setText("主卡");
				} else {		//为0或非数字时均为副卡
					pricardText.setText("副卡");
				}
			}
			compnoText.setText(cardAccountBean.getCompNo());
			cardholderText.setText(cardAccountBean.getCardholder());
			busnoText.setText(cardAccountBean.getBusNo());
			balanceText.setText(cardAccountBean.getBalance());
			prebalanceText.setText(cardAccountBean.getPreBalance());
			if (cardAccountBean.getOpeTime() != null) {
				String operTime = cardAccountBean.getOpeTime();
				// Takes characters 0-3 as the year, 5-6 as the month and 8-9 as the day, skipping
				// the separator after each, so a value shaped like YYYY-MM-DD becomes YYYY年MM月DD日.
				opetimeText.setText(new StringBuilder(operTime.substring(0, 4)).append("年")
						.append(operTime.substring(5, 7)).append("月").append(operTime.substring(8, 10)).append("日").toString());
			}
			nodenameText.setText(CommonUtils.subString(cardAccountBean.getNodeName(), 16));
			if (cardAccountBean.getValidDate() != null) {
				String validDate = cardAccountBean.getValidDate();
				// Unlike the operation time, the valid date is read with no separators: characters
				// 0-3, 4-5 and 6-7 form year, month and day, so YYYYMMDD becomes YYYY年MM月DD日.
				validdateText.setText(new StringBuilder(validDate.substring(0, 4))
						.append("年").append(validDate.subSequence(4, 6)).append("月").append(validDate.subSequence(6, 8)).append("日").toString());
			}
			if (cardAccountBean.getCardStatus() != null) {
				// The status string is parsed to an int and CommonUtils.convertCardStatus supplies
				// the text shown; a null status leaves the view unchanged.
				statusText.setText(CommonUtils.convertCardStatus(Integer.parseInt(cardAccountBean.getCardStatus())));
			}
		}
	}
	
	//返回按钮添加点击事件
	View.OnClickListener topBackOcl = new View.OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Toast提示
	 */
	public void showToast(String text){
		// The first call creates the Toast; later calls only change its text and duration before
		// showing it again.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

}
