/*
 * Drives the app's custom views by dispatching touch events inside a bare Activity and records
 * listener callbacks in calls, a list each test asserts on. touch advances the event time by 500
 * ms per event and then runs the main looper for 500 ms, so posted work and animations finish
 * before the next check. The tests cover the pull-to-refresh list, the nine-point pattern pad, the
 * wheel picker and the drop-down pop menu.
 */
package com.quarobex.obo.p.amob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.constant.AddressData;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.locus.LocusPassWordView;
import com.quarobex.obo.p.amob.util.menu.PopMenu;
import com.quarobex.obo.p.amob.widget.ArrayWheelAdapter;
import com.quarobex.obo.p.amob.widget.OnWheelChangedListener;
import com.quarobex.obo.p.amob.widget.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The custom views the lists, filters, area picker and gesture lock rest on, driven by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
	private Activity activity;
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Event time for touch; it starts at 0 and only grows, so each event comes 500 ms after the
	 * one before.
	 */
	private long time;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void touch(View view, int action, float x, float y) {
		// Every event uses down time 0 and the growing event time; views that measure gestures see
		// 500 ms between steps.
		time += 500;
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
		idle();
	}

	private void idle() {
		// Runs the main looper 500 ms ahead, letting posted runnables and scroll animations
		// complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void pullDownRefreshesAndFooterLoadsMoreUntilAllLoaded() {
		PullDownListView pull = new PullDownListView(activity, null);
		activity.setContentView(pull);
		pull.mListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		pull.setRefreshListioner(new PullDownListView.OnRefreshListioner() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		idle();
		// a short pull springs back; a long one refreshes once, and the header stays until complete
		touch(pull, MotionEvent.ACTION_DOWN, 50, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 50, 40);
		touch(pull, MotionEvent.ACTION_MOVE, 50, 45);
		touch(pull, MotionEvent.ACTION_UP, 50, 45);
		// The first pull moves only 35 pixels (10 to 45), too short to refresh, so no callback is
		// recorded.
		assertEquals(0, calls.size());
		touch(pull, MotionEvent.ACTION_DOWN, 50, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 50, 40);
		// Dragging to y 600 passes the refresh threshold, and the header text changes before the
		// finger is lifted.
		touch(pull, MotionEvent.ACTION_MOVE, 50, 600);
		TextView header = (TextView) pull.findViewById(R.id.pull_to_refresh_text);
		assertEquals("松开即可刷新", header.getText().toString());
		touch(pull, MotionEvent.ACTION_UP, 50, 600);
		assertEquals("[refresh]", calls.toString());
		assertEquals("正在刷新…", header.getText().toString());
		pull.onRefreshComplete();
		assertEquals("下拉可以刷新", header.getText().toString());
		// the filter menus refresh through scrollToUpdate
		pull.scrollToUpdate(true);
		pull.onRefreshComplete();

		pull.setMore(true);
		idle();
		TextView footer = (TextView) pull.findViewById(R.id.pull_to_load_text);
		((View) footer.getParent()).performClick();
		((View) footer.getParent()).performClick();
		// The second click is made while loading is still in progress and does not fire onLoadMore
		// again, so only one "more" is recorded.
		assertEquals("正在加载…", footer.getText().toString());
		pull.onLoadMoreComplete();
		assertEquals("查看更多", footer.getText().toString());
		assertEquals("[refresh, refresh, more]", calls.toString());
		pull.setMore(false);
		pull.addFootLoadAll();
		idle();
		// After addFootLoadAll the load-more text view is gone, but the list still has exactly one
		// footer.
		assertNull(pull.findViewById(R.id.pull_to_load_text));
		assertEquals(1, pull.mListView.getFooterViewsCount());
	}

	@Test
	public void patternPadReportsThePointsInOrderAndStoresThePlainString() {
		LocusPassWordView pad = new LocusPassWordView(activity, null);
		pad.layout(0, 0, 300, 300);
		pad.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			public void onComplete(String password) {
				calls.add(password);
			}
		});
		// points 0..8 row by row, centres at 50, 150, 250
		touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
		touch(pad, MotionEvent.ACTION_MOVE, 150, 50);
		touch(pad, MotionEvent.ACTION_MOVE, 250, 50);
		touch(pad, MotionEvent.ACTION_MOVE, 250, 150);
		// Moving back over point 1, which is already in the pattern, adds nothing, so the stroke
		// ends as 0, 1, 2, 5.
		touch(pad, MotionEvent.ACTION_MOVE, 150, 50);
		touch(pad, MotionEvent.ACTION_UP, 250, 150);
		pad.clearPassword();
		// a stroke that starts between points and never meets one reports nothing
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, MotionEvent.ACTION_UP, 100, 100);
		// The first stroke at (100, 100) meets no point and reports nothing; this second one
		// reaches the centre (150, 150) and reports "4".
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, MotionEvent.ACTION_MOVE, 150, 150);
		touch(pad, MotionEvent.ACTION_UP, 150, 150);
		assertEquals("[0125, 4]", calls.toString());

		// resetPassWord writes the pattern string as it is under passwordLock in adminSession, the
		// same place StartTest stores a lock.
		pad.resetPassWord("0125");
		assertEquals("0125", activity.getSharedPreferences("adminSession", 0).getString("passwordLock", null));
	}

	@Test
	public void wheelScrollsByWholeItemsAndReportsChanges() {
		WheelView wheel = new WheelView(activity, null);
		wheel.setAdapter(new ArrayWheelAdapter(AddressData.CITIES));
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				calls.add(oldValue + ">" + newValue);
			}
		});
		wheel.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
		// The test takes one item's height as a fifth of the measured height and scrolls in those
		// units.
		int item = wheel.getMeasuredHeight() / 5;
		// Setting item 3 from 0 reports 0>3 before any touch.
		wheel.setCurrentItem(3);
		// drag up almost three items: it settles on the nearest whole item
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 300);
		touch(wheel, MotionEvent.ACTION_MOVE, 100, 300 - item);
		touch(wheel, MotionEvent.ACTION_MOVE, 100, 300 - 2 * item - item * 3 / 4);
		// The drag covers 2.75 items from item 3. Changes 3>4 and 4>5 are reported during the
		// drag, and on release it rounds to the nearest whole item, 6, giving 5>6.
		touch(wheel, MotionEvent.ACTION_UP, 100, 300 - 2 * item - item * 3 / 4);
		assertEquals(6, wheel.getCurrentItem());
		assertEquals("金华", AddressData.CITIES[wheel.getCurrentItem()]);
		// the wheel stops at the last city
		wheel.setCurrentItem(99);
		// Asking for 99 is clamped to index 10, reported as 6>10.
		assertEquals("[0>3, 3>4, 4>5, 5>6, 6>10]", calls.toString());
	}

	@Test
	public void popMenuDropsDownAndHandsTheTappedPosition() {
		Button anchor = new Button(activity);
		activity.setContentView(anchor);
		idle();
		// Two items from addItems plus one from addItem give the three rows checked below.
		PopMenu menu = new PopMenu(activity, 200);
		menu.addItems(new String[] { "浙江", "杭州" });
		menu.addItem("宁波");
		menu.setOnItemClickListener((parent, view, position, id) -> calls.add("item" + position));
		PopupWindow window = menu.showAsDropDown(anchor);
		assertTrue(window.isShowing());
		idle();
		ListView list = (ListView) window.getContentView().findViewById(R.id.listView);
		assertEquals(3, list.getCount());
		// The listener receives the position argument, 2, so calls gets "item2".
		list.performItemClick(list.getChildAt(2), 2, 2);
		menu.dismiss();
		assertFalse(window.isShowing());
		assertEquals("[item2]", calls.toString());
	}
}
