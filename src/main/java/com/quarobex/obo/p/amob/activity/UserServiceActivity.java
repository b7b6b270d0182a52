/*
 * Menu of the user's services: coupons, credit exchange, orders and profile. Each row starts
 * another screen through one shared Intent field. The exchange and order rows build a URL carrying
 * the userId from "adminSession" preferences plus an MD5 authCode, and open it in WebViewActivity.
 * The title-bar back and the hardware BACK key both go through back(), which starts
 * MainMenuActivity and finishes this screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neurospeech.wsclient.MD5;
import com.quarobex.obo.R;

/**
 * 我的--我的服务
 */
public class UserServiceActivity extends BaseActivity {

	/**
	 * One Intent is reused: setClass changes its target, but extras put by the web rows remain on
	 * it for later clicks until back() replaces it.
	 */
	private Intent intent = new Intent();
	private SharedPreferences sp;

	private RelativeLayout myCouponRlt; //我的优惠券
	private RelativeLayout creditChangeRlt; //积分兑换
	private RelativeLayout myOrderRlt; //我的订单
	private RelativeLayout userInfoRlt; //个人资料

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_service);
		initTop();
		//我的优惠券
		myCouponRlt = (RelativeLayout) findViewById(R.id.user_service_my_coupon_Rlt);
		myCouponRlt.setOnClickListener(myCouponOcl);
		//兑好劵
		creditChangeRlt = (RelativeLayout) findViewById(R.id.user_service_credit_change_Rlt);
		creditChangeRlt.setOnClickListener(creditChangeOcl);
		//我的订单
		myOrderRlt = (RelativeLayout) findViewById(R.id.user_service_my_order_Rlt);
		myOrderRlt.setOnClickListener(myOrderOcl);
		//个人资料
		userInfoRlt = (RelativeLayout) findViewById(R.id.user_service_user_info_Rlt);
		userInfoRlt.setOnClickListener(userInfoOcl);
		
		sp = this.getSharedPreferences("adminSession", MODE_PRIVATE);
	}

	/**
	 * 返回onclick事件
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		public void onClick(View v) {
			back();
		}
	};
	/**
	 * 我的优惠券onclick事件
	 */
	View.OnClickListener myCouponOcl = new View.OnClickListener() {
		public void onClick(View v) {
			intent.setClass(UserServiceActivity.this, MyCouponsActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * 兑好劵onclick事件
	 */
	View.OnClickListener creditChangeOcl = new View.OnClickListener() {
		public void onClick(View v) {
			intent.setClass(UserServiceActivity.this, WebViewActivity.class);
			// The title extra is a string resource id; WebViewActivity compares it with
			// user_service_credit_change to hide its title bar, and the order row passes the same
			// id.
			intent.putExtra("title",R.string.user_service_credit_change);
			
			//拼接fullUrl
			String userId = sp.getString("userId", "");
			// authCode is the MD5 of the same "m=" + userId string followed by a fixed suffix, so
			// it changes with the user; with no stored userId both use an empty string.
			String authcode = MD5.doMD5("m="+userId+"AUTH_SALT_PLACEHOLDER");
			String fullUrl = "http://www.points-mall.example/mall/app/goods!list.action?m="+userId+"&authCode="+authcode;
			
			intent.putExtra("fullUrl", fullUrl);
			startActivity(intent);
		}
	};
	/**
	 * 我的订单onclick事件
	 */
	View.OnClickListener myOrderOcl = new View.OnClickListener() {
		public void onClick(View v) {
			intent.setClass(UserServiceActivity.this, WebViewActivity.class);
			intent.putExtra("title",R.string.user_service_credit_change);
			
			//拼接fullUrl
			String userId = sp.getString("userId", "");
			// Same signing as the exchange row; only the page path differs.
			String authcode = MD5.doMD5("m="+userId+"AUTH_SALT_PLACEHOLDER");
			String fullUrl = "http://www.points-mall.example/mall/app/order!list.action?m="+userId+"&authCode="+authcode;
			
			intent.putExtra("fullUrl", fullUrl);
			startActivity(intent);
		}
	};
	/**
	 * 个人资料onclick事件
	 */
	View.OnClickListener userInfoOcl = new View.OnClickListener() {
		public void onClick(View v) {
			intent.setClass(UserServiceActivity.this, MyInfoActivity.class);
			startActivity(intent);
			// The profile row finishes this screen, while the coupon and web rows leave it on the
			// back stack.
			finish();
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of BACK is consumed; its key-up and all other keys go to the default
		// dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 按下的如果是BACK
			back();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	/**
	 * 返回
	 */
	private void back(){
		// A fresh Intent without the extras left by the web rows.
		intent = new Intent(UserServiceActivity.this,MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

	/** 标题栏 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.user_service_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}
}
