/*
 * Menu screen for applying for a fuel card, whose four entries each start another activity. Three
 * open WebViewActivity with a title resource and a full page address; the apply and query entries
 * append values read from the adminSession preferences plus an authCode, the MD5 of the same
 * parameters. The fourth opens NodeQueryActivity with nodeClass "3". All four listeners share one
 * Intent field.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.QuarobexMD5;

/**
 * 申领加油卡
 */
public class ApplyCardActivity extends BaseActivity{

	private RelativeLayout applyRlt;
	private RelativeLayout queryRlt;
	private RelativeLayout nodeRlt;
	private RelativeLayout guideRlt;	
	
	/**
	 * Shared by every entry listener; each sets its target class and extras before starting, and
	 * extras set by earlier clicks stay on it.
	 */
	private Intent intent = new Intent();
	private SharedPreferences sp;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_card);
		initTop();
		applyRlt = (RelativeLayout) findViewById(R.id.apply_card_apply_Rlt);
		applyRlt.setOnClickListener(applyOcl);
		queryRlt = (RelativeLayout) findViewById(R.id.apply_card_query_Rlt);
		queryRlt.setOnClickListener(queryOcl);
		guideRlt = (RelativeLayout) findViewById(R.id.apply_card_guide_Rlt);
		guideRlt.setOnClickListener(guideOcl);
		nodeRlt = (RelativeLayout) findViewById(R.id.apply_card_node_Rlt);
		nodeRlt.setOnClickListener(nodeOcl);
		
		// Values are read from these preferences at click time, so each click uses the current
		// session data.
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);
	}

    private void initTop(){
	    TextView title=(TextView)findViewById(R.id.top_text);
		title.setText(R.string.apply_card_title);
		
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear); // 返回按钮事件
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button); // 顶部返回按钮事件
		topBackBut.setOnClickListener(topBackOcl);
    }
    
    // 点击事件
 	View.OnClickListener topBackOcl = new View.OnClickListener() {

 		@Override
 		public void onClick(View v) {
 			// Ignores a second tap arriving too soon after the first.
 			if (CommonUtils.isFastDoubleClick()) {
 				return;
 			} else {
 				ApplyCardActivity.this.finish(); // 结束当前activity
 			}
 		}
 	};
 	
 	View.OnClickListener applyOcl = new View.OnClickListener() {
 		public void onClick(View v) {
			intent.setClass(ApplyCardActivity.this, WebViewActivity.class);
			// The title is passed as a string resource id, an int, not as text.
			intent.putExtra("title", R.string.apply_card_apply_title);
			
			String userId = sp.getString("userId", "");
			String fromChannel = "3";
			String authCode = "";
			try {
				// The hash covers userId and fromChannel in the same order as the query string; if
				// hashing throws, authCode stays empty and the page still opens.
				authCode = QuarobexMD5.MD5("userId="+userId+"&fromChannel="+fromChannel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("fullUrl", "http://app.fuelcard.example:8463/quarobex-app-wap/page/order/applyOilCardOnlineInit.jsf?userId="
					+userId+"&fromChannel="+fromChannel+"&authCode="+authCode);
			
			startActivity(intent);
		}
 	};
 	
 	View.OnClickListener queryOcl = new View.OnClickListener() {
 		public void onClick(View v) {
			intent.setClass(ApplyCardActivity.this, WebViewActivity.class);
			intent.putExtra("title", R.string.apply_card_query_title);
			
			// A missing certificate number becomes an empty string, which is still hashed and
			// sent.
			String certificateNo = sp.getString("certificateNo", "");
			String authCode = "";
			try {
				authCode = QuarobexMD5.MD5("certificateNo="+certificateNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("fullUrl", "http://app.fuelcard.example:8463/quarobex-app-wap/page/order/queryApplyProcessInit.jsf?certificateNo="
					+certificateNo+"&authCode="+authCode);
			
			startActivity(intent);
		}
 	};
 	
 	View.OnClickListener guideOcl = new View.OnClickListener() {
 		public void onClick(View v) {
			intent.setClass(ApplyCardActivity.this, WebViewActivity.class);
			intent.putExtra("title", R.string.apply_card_guide_title);
			intent.putExtra("fullUrl", "http://app.fuelcard.example:8463/quarobex-app-wap/page/order/applyGuide.jsf");
			startActivity(intent);
		}
 	};
 	
 	View.OnClickListener nodeOcl = new View.OnClickListener() {
 		public void onClick(View v) {
			intent.setClass(ApplyCardActivity.this, NodeQueryActivity.class);
			// Unlike the other entries, this opens the node query screen with nodeClass set
			// instead of a web page.
			intent.putExtra("nodeClass", "3");
			startActivity(intent);
		}
 	};
}
