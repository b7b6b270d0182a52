/*
 * Shows a guide for adding a card and sends the user to AddIcCardActivity. Three views on the
 * layout share one listener: a layout row and two image buttons. The header back controls only
 * finish the screen, and the hardware back key keeps its default behaviour. On destroy the
 * activity removes itself from ExitApplication.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;

/**
 * 添加卡操作指南界面
 */
public class GuideActivity extends BaseActivity {

	private LinearLayout addCarBut;
	private ImageButton addCarBut1;
	private ImageButton addCarBut2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initTop();
		// Every tappable area uses the same addCardOcl, so all three do exactly the same thing.
		addCarBut = (LinearLayout) findViewById(R.id.add_card_but);
		addCarBut.setOnClickListener(addCardOcl);
		addCarBut1 = (ImageButton) findViewById(R.id.add_card_but_1);
		addCarBut1.setOnClickListener(addCardOcl);
		addCarBut2 = (ImageButton) findViewById(R.id.add_card_but_2);
		addCarBut2.setOnClickListener(addCardOcl);
		}
	
	/**
	 * 初始化头部
	 */
	private void initTop(){
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.guide_title);
		//显示头部的返回
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
		}
	/**
	 * 返回监听
	 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unlike the password screens, back here only finishes and starts no other activity.
			finish();
		}
	};
	
	View.OnClickListener addCardOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
					// The progress dialog is shown before AddIcCardActivity starts and is not
					// dismissed in this class. The guard above stops a fast double tap from
					// starting two AddIcCardActivity instances.
					ProgressDialogHelp.show(GuideActivity.this);
					Intent intent = new Intent(GuideActivity.this,AddIcCardActivity.class);
					startActivity(intent);
				}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
	}
}
