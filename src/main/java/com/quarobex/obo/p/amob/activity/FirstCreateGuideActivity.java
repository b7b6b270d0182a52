/*
 * Shows a ViewFlipper of guide pages that the user moves through by horizontal swipes, measured
 * from finger-down to finger-up, and shows the start button only while the last page is on screen.
 * Tapping the button opens the main menu and finishes this screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.quarobex.obo.R;

/**
 * 首次安装后的引导页：左右滑动翻页，最后一页点击按钮进入首页
 */
public class FirstCreateGuideActivity extends BaseActivity {

	/** 翻页所需的最小滑动距离（像素） */
	private static final int MIN_SLIDE = 50;

	private ViewFlipper viewPager;
	private Button startBut;
	/** 按下时的横坐标 */
	private float downX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_create_guide);
		viewPager = (ViewFlipper) findViewById(R.id.view_pager);
		viewPager.setOnTouchListener(slideOtl);
		startBut = (Button) findViewById(R.id.start_button);
		startBut.setOnClickListener(startOcl);
	}

	/**
	 * 向左滑显示下一页，向右滑显示上一页
	 */
	View.OnTouchListener slideOtl = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Remember where the finger went down, because the swipe distance is measured
				// against this point when the finger lifts.
				downX = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A negative distance is a leftward swipe. For example, down at x=300 and up at
				// x=200 gives -100, which passes -50 and shows the next page unless the last page
				// is already showing.
				float distance = event.getX() - downX;
				int page = viewPager.getDisplayedChild();
				int last = viewPager.getChildCount() - 1;
				if (distance < -MIN_SLIDE && page < last) {
					viewPager.showNext();
				} else if (distance > MIN_SLIDE && page > 0) {
					viewPager.showPrevious();
				}
				// 只有最后一页显示进入按钮
				startBut.setVisibility(viewPager.getDisplayedChild() == last ? View.VISIBLE : View.GONE);
			}
			// Returning true consumes the gesture, so this listener also receives the ACTION_UP
			// that follows each ACTION_DOWN.
			return true;
		}
	};

	/**
	 * 进入首页
	 */
	View.OnClickListener startOcl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FirstCreateGuideActivity.this, MainMenuActivity.class);
			startActivity(intent);
			// Finishing removes the guide from the back stack, so pressing back on the menu does
			// not return here.
			finish();
		}
	};
}
