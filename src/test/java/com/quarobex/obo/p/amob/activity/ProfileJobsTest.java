/*
 * Drives the profile, coupon, credit, message and service-hub screens under Robolectric, first as
 * journeys from the launcher and then as single rules and error paths, with Backend started before
 * each test. The helpers chain: home() clears the session and launches, signIn() fills in the
 * login screen, userService() reaches the hub, and myInfo(), coupons() and messages() go on from
 * there, waiting until the backend's data is shown. Every tap goes through pace(), which uses the
 * static lastTap to keep taps 850 ms apart on the wall clock. idle() moves the main looper's clock
 * forward, so replies and long-press timeouts happen without real waiting. Tests that change
 * backend records stop it in a finally block.
 */
package com.quarobex.obo.p.amob.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.controller.JfmCouponController;
import com.quarobex.obo.p.amob.controller.MssUserController;
import com.quarobex.obo.p.amob.controller.MssUserMessageController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.Screens;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 17-22 (my info, profile editing, coupons, credits, messages, the service hub) from the
 * launcher against the stand-in backend, then the rules they rest on. Users and records are those
 * of stubs/backend/seed.txt; a test that changes them restarts the backend from the seed after.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * Static because all helpers are static; setUp sets it to now, so a test's first tap waits the
	 * full 850 ms.
	 */
	private static long lastTap;

	@Before
	public void setUp() {
		Backend.start();
		lastTap = System.currentTimeMillis();
	}

	/** Lets the next test's first tap count, whoever taps. */
	@After
	public void tearDown() {
		pace();
	}

	// ---- jobs, from the launcher ----------------------------------------------------------

	@Test
	public void myInfoJob() {
		// The coupon and message counts arrive in separate replies, so both are waited for.
		MyInfoActivity info = myInfo("zhangsan", "abc123");
		Screens.waitFor(() -> "7".equals(text(info, R.id.my_info_coupon_num_text))
				&& "2".equals(text(info, R.id.my_info_message_num_text)));
		// The mobile number and real name are shown masked.
		assertEquals(Arrays.asList("zhangsan", "非会员", "1200", "个人用户", "138****0001", "浙江杭州西湖区", "*三", "男",
				"公共事业/运输/电信业"),
				texts(info, R.id.my_info_login_name_text, R.id.my_info_level_text, R.id.my_info_credit_text,
						R.id.my_info_user_type_text, R.id.my_info_mobile_text, R.id.my_info_area_text,
						R.id.my_info_rel_name_text, R.id.my_info_sex_text, R.id.my_info_industrial_type_text));
		// sign out
		click(info, R.id.top_right_button);
		// Confirming sign-out opens sign-in with PAGE_TAG 1008 and removes userId from the
		// session.
		confirm((AlertDialog) ShadowDialog.getLatestDialog());
		LoginActivity login = Screens.next(info, LoginActivity.class);
		assertEquals(1008, login.getIntent().getIntExtra("PAGE_TAG", 0));
		assertFalse(prefs().contains("userId"));
	}

	@Test
	public void profileEditJob() {
		// This test changes stored records, so the backend is stopped in finally even when an
		// assertion fails.
		try {
			MyInfoActivity info = myInfo("sunqi", "abc123");
			click(info, R.id.my_info_address_ret);
			MyInfoEditActivity edit = Screens.next(info, MyInfoEditActivity.class);
			type(edit, R.id.my_info_edit, "绍兴市越城区人民路5号");
			info = save(edit);
			assertEquals("绍兴市越城区人民路5号", text(info, R.id.my_info_address_text));

			click(info, R.id.my_info_area_ret);
			edit = Screens.next(info, MyInfoEditActivity.class);
			// Five items down the city wheel, then three down the area wheel, select the expected
			// area.
			drag(edit.findViewById(R.id.city), 5);
			drag(edit.findViewById(R.id.area), 3);
			info = save(edit);
			assertEquals("浙江绍兴诸暨市", text(info, R.id.my_info_area_text));

			click(info, R.id.my_info_sex_ret);
			edit = Screens.next(info, MyInfoEditActivity.class);
			ListView sexes = edit.findViewById(R.id.my_info_edit_list);
			// Row 0 of the choice list is the first sex offered.
			sexes.performItemClick(sexes.getAdapter().getView(0, null, sexes), 0, 0);
			info = save(edit);
			assertEquals("男", text(info, R.id.my_info_sex_text));

			// a new mobile, confirmed by the code the backend sent to it
			click(info, R.id.my_info_mobile_ret);
			RegisterInputMobileActivity mobile = Screens.next(info, RegisterInputMobileActivity.class);
			type(mobile, R.id.register_input_mobile_edit, "13611112222");
			// Next asks for confirmation before sending the code and opening the code screen.
			click(mobile, R.id.register_input_moblie_next_button);
			confirm((AlertDialog) ShadowDialog.getLatestDialog());
			RegisterInputCodeActivity code = Screens.next(started(mobile), RegisterInputCodeActivity.class);
			type(code, R.id.register_input_code_edit, Backend.lastCode("1006"));
			click(code, R.id.register_input_code_next_button);
			// A correct code opens the editor with the new mobile filled in; saving shows it
			// masked on the profile.
			edit = Screens.next(started(code), MyInfoEditActivity.class);
			assertEquals("13611112222", text(edit, R.id.my_info_edit));
			click(edit, R.id.my_info_alter);
			info = Screens.next(edit, MyInfoActivity.class);
			assertEquals("136****2222", text(info, R.id.my_info_mobile_text));

			// signed in again, the profile comes from the backend
			info = myInfo("sunqi", "abc123");
			// Each edit above must have been stored by the backend, not just shown.
			assertEquals(Arrays.asList("绍兴市越城区人民路5号", "浙江绍兴诸暨市", "男", "136****2222"), texts(info,
					R.id.my_info_address_text, R.id.my_info_area_text, R.id.my_info_sex_text, R.id.my_info_mobile_text));
		} finally {
			Backend.stop();
		}
	}

	@Test
	public void couponsJob() {
		MyCouponsActivity coupons = coupons();
		ListView list = list(coupons, R.id.main_pull_refresh_view_my_coupons);
		// Row 0 is the newest coupon, valid for 60 days from today.
		View newest = row(list, 0);
		assertEquals(Arrays.asList("便利店满减券", "有效期", LocalDate.now().plusDays(60).toString()),
				texts(newest, R.id.my_coupons_product_name, R.id.my_coupons_date_title, R.id.my_coupons_date));
		newest.performClick();
		WebViewActivity detail = Screens.next(coupons, WebViewActivity.class);
		assertEquals("优惠券详情", text(detail, R.id.top_text));
		// The detail page's address carries the coupon id, the user id 1001 and an auth code.
		assertTrue(detail.getIntent().getStringExtra("fullUrl").contains("?couponId=7003&userId=1001&authCode="));
	}

	@Test
	public void creditsJob() {
		MyInfoActivity info = myInfo("zhangsan", "abc123");
		click(info, R.id.my_info_credit_linear);
		MyCreditActivity credit = Screens.next(info, MyCreditActivity.class);
		// the session's credits are whole numbers
		assertEquals(Arrays.asList("1200", "300"), texts(credit, R.id.my_credit_valid, R.id.my_credit_total));
		ListView years = credit.findViewById(R.id.my_credit_for_year);
		// The adapter is only set once the credit reply arrives.
		Screens.waitFor(() -> years.getAdapter() != null);
		// Four yearly rows; the last one has nothing left.
		assertEquals(4, years.getCount());
		assertEquals(Arrays.asList("2025年可使用积分", "500", "2027-12-31"), texts(row(years, 0),
				R.id.my_credit_valid_year, R.id.my_credit_valid_amount, R.id.my_credit_valid_date));
		assertEquals("0", text(row(years, 3), R.id.my_credit_valid_amount));
	}

	@Test
	public void messagesJob() {
		MyUserMessageActivity messages = messages();
		ListView list = list(messages, R.id.main_pull_refresh_view_user_message);
		// Row 0 is the newest message, published two days ago.
		assertEquals(Arrays.asList("充值到账通知", LocalDate.now().minusDays(2).toString(), "您的加油卡尾号10000001充值500.00元已到账。"),
				texts(row(list, 0), R.id.user_message_title, R.id.user_message_publish_time, R.id.user_message_content));
		// the one with a link opens it
		View linked = row(list, 3);
		// Only a message with a link shows the link row.
		assertEquals(View.VISIBLE, linked.findViewById(R.id.user_message_url).getVisibility());
		linked.performClick();
		WebViewActivity page = Screens.next(messages, WebViewActivity.class);
		assertEquals("http://www.oilcard.example/notice/1.html", page.getIntent().getStringExtra("fullUrl"));
		assertEquals("我的消息", text(page, R.id.top_text));
	}

	@Test
	public void userServiceJob() {
		UserServiceActivity hub = userService("zhangsan", "abc123");
		assertEquals("我的服务", text(hub, R.id.top_text));
		click(hub, R.id.user_service_credit_change_Rlt);
		// The points-mall address must carry m=1001 and an authCode of exactly 32 hex digits.
		assertTrue(shadowOf(hub).getNextStartedActivity().getStringExtra("fullUrl").matches(
				"http://www\\.points-mall\\.example/mall/app/goods!list\\.action\\?m=1001&authCode=[0-9a-fA-F]{32}"));
		click(hub, R.id.user_service_my_order_Rlt);
		WebViewActivity orders = Screens.next(hub, WebViewActivity.class);
		assertTrue(orders.getIntent().getStringExtra("fullUrl").contains("/mall/app/order!list.action?m=1001&"));
		click(hub, R.id.user_service_my_coupon_Rlt);
		Screens.next(hub, MyCouponsActivity.class);
		click(hub, R.id.user_service_user_info_Rlt);
		Screens.next(hub, MyInfoActivity.class);
		// Opening the profile from the hub finishes the hub.
		assertTrue(hub.isFinishing());
	}

	// ---- rules and error paths --------------------------------------------------------------

	@Test
	public void couponStatusFilter() {
		MyCouponsActivity coupons = coupons();
		ListView list = list(coupons, R.id.main_pull_refresh_view_my_coupons);
		// Filter i is menu item i; statuses[i] holds the button text and the date column title it
		// must show, and counts[i] its row count: 3 + 2 + 2 = 7, every coupon.
		String[][] statuses = { { "未使用", "有效期" }, { "已使用", "使用日期" }, { "已过期", "过期日期" } };
		int[] counts = { 3, 2, 2 };
		for (int i = 0; i < 3; i++) {
			click(coupons, R.id.title_but);
			// The status menu is a popup window, so its list is found through the latest popup.
			ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
			menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			assertEquals(statuses[i][0], text(coupons, R.id.title_but));
			String dateTitle = statuses[i][1];
			int n = counts[i];
			// Waits for exactly n rows whose first and last both carry the filter's date title, so
			// no rows from the previous filter remain.
			Screens.waitFor(() -> rows(list) == n && dateTitle.equals(text(row(list, 0), R.id.my_coupons_date_title))
					&& dateTitle.equals(text(row(list, n - 1), R.id.my_coupons_date_title)));
		}
		// Checked while the last filter is active.
		assertEquals("五元加油优惠券", text(row(list, 1), R.id.my_coupons_product_name));
	}

	@Test
	public void messageMarkedReadAndOneDeleted() {
		try {
			MyUserMessageActivity messages = messages();
			ListView list = list(messages, R.id.main_pull_refresh_view_user_message);
			int grey = messages.getResources().getColor(R.color.grey);
			int black = messages.getResources().getColor(R.color.black);
			View unread = row(list, 0);
			// An unread title is black; a click marks it read (grey) and, with no link, opens
			// nothing.
			assertEquals(black, color(unread));
			unread.performClick();
			assertEquals(grey, color(unread));
			assertNull(shadowOf(messages).getNextStartedActivity());
			// A long press on a child asks before deleting.
			list.getChildAt(2).performLongClick();
			AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("确认要删除?", shadowOf(delete).getMessage().toString());
			confirm(delete);
			// Four rows become three, and the read state of row 0 is kept.
			assertEquals(3, rows(list));
			assertEquals(grey, color(row(list, 0)));

			// back on the message home, then the list again: as the backend now has them
			click(messages, R.id.top_back_button);
			MyMessageActivity home = Screens.next(messages, MyMessageActivity.class);
			// Of the two unread messages, one was read above and one deleted, so one unread is
			// left.
			Screens.waitFor(() -> "1".equals(text(home, R.id.my_user_message_num)));
			click(home, R.id.my_user_message_Rlt);
			MyUserMessageActivity again = Screens.next(home, MyUserMessageActivity.class);
			ListView list2 = list(again, R.id.main_pull_refresh_view_user_message);
			Screens.waitFor(() -> rows(list2) == 3);
			assertEquals(Arrays.asList("充值到账通知", "优惠券到期提醒", "系统维护通知"), Arrays.asList(
					text(row(list2, 0), R.id.user_message_title), text(row(list2, 1), R.id.user_message_title),
					text(row(list2, 2), R.id.user_message_title)));
			assertEquals(grey, color(row(list2, 0)));

			// a recycled row shows its own message's link row, picture and colour
			View recycled = row(list2, 1);
			((ImageView) recycled.findViewById(R.id.user_message_img)).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
			// Message 2 has a link and no picture.
			recycled = list2.getAdapter().getView(2, recycled, list2);
			assertEquals(View.VISIBLE, recycled.findViewById(R.id.user_message_url).getVisibility());
			assertNull(((ImageView) recycled.findViewById(R.id.user_message_img)).getDrawable());
			// Reused again for message 1, which is unread, the title goes back to black.
			recycled = list2.getAdapter().getView(1, recycled, list2);
			assertEquals(black, color(recycled));
		} finally {
			Backend.stop();
		}
	}

	@Test
	public void longPressOnlyAsksToDeleteAndAFailedDeleteKeepsTheMessage() {
		try {
			MyUserMessageActivity messages = messages();
			ListView list = list(messages, R.id.main_pull_refresh_view_user_message);
			View unread = list.getChildAt(0);
			// A hand-made press held for a second of looper time passes the long-press timeout
			// before the up arrives.
			long t = SystemClock.uptimeMillis();
			unread.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			idle(1);
			unread.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
			idle(0);
			// The long press must not count as a click too.
			assertEquals(messages.getResources().getColor(R.color.black), color(unread)); // not marked read
			AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("确认要删除?", shadowOf(delete).getMessage().toString());
			Backend.stop(); // the deletion cannot reach the backend
			confirm(delete);
			// The deletion failed, so all four messages stay.
			assertEquals(4, rows(list));
		} finally {
			Backend.stop();
		}
	}

	@Test
	public void membershipConditionsUnmet() {
		// wangwu has no card bound
		MyInfoActivity info = myInfo("wangwu", "share123");
		click(info, R.id.apply_member_button);
		AlertDialog steps = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog lists the missing condition and a cancel entry.
		assertEquals(Arrays.asList("下挂加油卡", "取消"), Arrays.asList(shadowOf(steps).getItems()));
		shadowOf(steps).clickOnItem(0);
		assertEquals(AddIcCardActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void membershipAppliedOnceTheMissingCardIsBound() {
		try {
			MyInfoActivity info = myInfo("wangwu", "share123");
			click(info, R.id.apply_member_button);
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 取消
			// A non-empty card count now satisfies the missing condition, so the next tap sends
			// the application.
			prefs().edit().putString("cardNum", "1").commit(); // as the bind screens count a bound card
			click(info, R.id.apply_member_button);
			Screens.waitFor(() -> "会员申请提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		} finally {
			Backend.stop();
		}
	}

	@Test
	public void aClosedProfileHearsNoMoreReplies() {
		// A stored userId lets the profile screen load without a sign-in.
		prefs().edit().putString("userId", "1001").commit();
		// Outbox sizes of the three controllers, in the order outboxes() returns them.
		int[] before = outboxes();
		ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
		idle(1);
		info.pause().stop().destroy();
		// After the screen has been built, run a second and been destroyed, each outbox must be
		// back at its size from before, with nothing of this screen left queued.
		assertArrayEquals(before, outboxes());
	}

	@Test
	public void refreshAfterLoadMoreStartsFromTheFirstPage() {
		MyUserMessageActivity messages = messages();
		// Loading more pages and then refreshing must give the first page alone (4 rows), not the
		// first page added to the loaded ones.
		messages.onLoadMore();
		idle(2);
		messages.onRefresh();
		idle(3);
		assertEquals(4, rows(list(messages, R.id.main_pull_refresh_view_user_message)));
	}

	@Test
	public void unactivatedMobileIsActivatedBySmsCode() {
		try {
			MyInfoActivity info = myInfo("lisi", "share123");
			click(info, R.id.apply_member_button);
			// The activation question comes from a backend reply, so the dialog is polled for by
			// its title.
			Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
					&& "用户未激活，是否激活".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
			confirm((AlertDialog) ShadowDialog.getLatestDialog());
			RegisterInputCodeActivity code = Screens.next(info, RegisterInputCodeActivity.class);
			assertEquals("13900000002", text(code, R.id.register_input_code_mobile_text));
			String sent = Backend.lastCode("1003");
			assertNotNull(sent);
			// A wrong code made by changing only the first digit, so it always differs from the
			// sent one: "123456" becomes "223456", anything else starting with another digit gets
			// "1".
			type(code, R.id.register_input_code_edit, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
			click(code, R.id.register_input_code_next_button);
			Screens.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			type(code, R.id.register_input_code_edit, sent);
			click(code, R.id.register_input_code_next_button);
			// The right code activates the mobile and returns to the profile.
			MyInfoActivity activated = Screens.next(started(code), MyInfoActivity.class);
			assertEquals("手机激活成功", ShadowToast.getTextOfLatestToast());
			// now the backend takes the application
			click(activated, R.id.apply_member_button);
			Screens.waitFor(() -> "会员申请提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			// Once the application is taken, the apply button is hidden.
			assertEquals(View.GONE, activated.findViewById(R.id.apply_member_button).getVisibility());
		} finally {
			Backend.stop();
		}
	}

	// ---- helpers ----------------------------------------------------------------------------

	/** From the launcher (not the first run): home, "我的服务", sign-in; the hub reached. */
	private static UserServiceActivity userService(String user, String password) {
		// home() first, so the sign-in below starts from a clean session.
		Activity home = home();
		GridView menu = home.findViewById(R.id.GridViewId);
		pace();
		// Grid position 3 is the service entry; the click is paced like a tap.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		// signIn() does not wait, so started() waits until login has opened the hub.
		return Screens.next(started(signIn(home, user, password)), UserServiceActivity.class);
	}

	private static MyInfoActivity myInfo(String user, String password) {
		UserServiceActivity hub = userService(user, password);
		click(hub, R.id.user_service_user_info_Rlt);
		return Screens.next(hub, MyInfoActivity.class);
	}

	/** zhangsan's coupons from the hub, once all 7 have arrived. */
	private static MyCouponsActivity coupons() {
		UserServiceActivity hub = userService("zhangsan", "abc123");
		click(hub, R.id.user_service_my_coupon_Rlt);
		MyCouponsActivity coupons = Screens.next(hub, MyCouponsActivity.class);
		ListView list = list(coupons, R.id.main_pull_refresh_view_my_coupons);
		Screens.waitFor(() -> rows(list) == 7);
		return coupons;
	}

	/** From the launcher: the home's message icon, sign-in, the message home, the list. */
	private static MyUserMessageActivity messages() {
		Activity home = home();
		click(home, R.id.home_message_img);
		MyMessageActivity box = Screens.next(started(signIn(home, "zhangsan", "abc123")), MyMessageActivity.class);
		// The message home shows 2 unread before the list is opened, and the list waits for its 4
		// rows.
		Screens.waitFor(() -> "2".equals(text(box, R.id.my_user_message_num)));
		click(box, R.id.my_user_message_Rlt);
		MyUserMessageActivity messages = Screens.next(box, MyUserMessageActivity.class);
		ListView list = list(messages, R.id.main_pull_refresh_view_user_message);
		Screens.waitFor(() -> rows(list) == 4);
		return messages;
	}

	private static Activity home() {
		RuntimeEnvironment.getApplication().getSharedPreferences(WelcomeActivity.PREFS_NAME, 0).edit()
				.putBoolean(WelcomeActivity.FIRST_START, false).commit();
		// Clears adminSession so no sign-in from an earlier test carries over.
		prefs().edit().clear().commit();
		Activity home = Screens.launch();
		// One second of looper time lets the home's start-up work run.
		idle(1);
		return home;
	}

	/**
	 * Returns once the login button is tapped, without waiting for the reply.
	 */
	private static LoginActivity signIn(Activity from, String user, String password) {
		LoginActivity login = Screens.next(from, LoginActivity.class);
		type(login, R.id.login_username_edit, user);
		type(login, R.id.login_password_edit, password);
		click(login, R.id.login_button);
		return login;
	}

	/** Saves an edited field and returns the profile it reopens; the finished editor goes away. */
	private static MyInfoActivity save(MyInfoEditActivity edit) {
		click(edit, R.id.my_info_alter);
		MyInfoActivity info = Screens.next(started(edit), MyInfoActivity.class);
		assertTrue(edit.isFinishing());
		// finish() only marks the screen under Robolectric, so the editor is destroyed here
		// explicitly.
		new Instrumentation().callActivityOnDestroy(edit);
		return info;
	}

	/** Waits until the screen has started another and returns it (for Screens.next). */
	private static <T extends Activity> T started(T a) {
		Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return a;
	}

	/** A slow finger drag up on a wheel, by this many items. */
	private static void drag(View wheel, int items) {
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() - 5;
		// Total travel is a fifth of the wheel's height per item, over ten moves 200 ms apart:
		// height 250 and 5 items give a 25 px step and 250 px in all, starting 5 px above the
		// bottom edge.
		float step = wheel.getHeight() / 5f * items / 10;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
		}
		// The up arrives 3 s after the down, then a second of looper time lets the wheel settle.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - 10 * step, 0));
		idle(1);
	}

	private static ListView list(Activity a, int id) {
		// The pull-down view's inner list holds the rows.
		return ((PullDownListView) a.findViewById(id)).mListView;
	}

	private static int rows(ListView list) {
		// Before the first reply there is no adapter and so no rows; the footer is not counted as
		// a row.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// Builds row i anew from the adapter, whether or not it is on screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static int color(View message) {
		// The title colour tells read (grey) from unread (black).
		return ((TextView) message.findViewById(R.id.user_message_title)).getCurrentTextColor();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static List<String> texts(Activity a, int... ids) {
		return texts(a.getWindow().getDecorView(), ids);
	}

	private static List<String> texts(View v, int... ids) {
		// Texts in the order of the ids passed.
		String[] out = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			out[i] = text(v, ids[i]);
		}
		return Arrays.asList(out);
	}

	/** Focuses the field, as a tap does, and types into it. */
	private static void type(Activity a, int id, String text) {
		EditText field = a.findViewById(id);
		field.requestFocus();
		// The shadow's current focus is set too, so screens reading it see this field.
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	/** A tap, a second after the last one. */
	private static void click(Activity a, int id) {
		// A second of looper time first lets pending replies reach the screen; assertNotNull fails
		// plainly when the id is absent.
		idle(1);
		View v = a.findViewById(id);
		assertNotNull(v);
		pace();
		v.performClick();
		idle(0);
	}

	/** Waits out the 0.8 s (wall clock) after the last tap in which the screens drop a tap. */
	private static void pace() {
		// Last tap at 2000 ms and now 2500 ms gives a 350 ms sleep; an interrupt fails the test.
		long wait = lastTap + 850 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastTap = System.currentTimeMillis();
	}

	/** Reads the dialog a second, then takes its positive button. */
	private static void confirm(AlertDialog dialog) {
		idle(1);
		pace();
		// idle(0) then runs only the work the click made due right away.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	private static void idle(int seconds) {
		// idleFor moves the main looper's clock and runs what falls due, without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static int[] outboxes() {
		// Coupon, user message and user controllers, in that order.
		return new int[] { JfmCouponController.getInstance().getOutboxSize(),
				MssUserMessageController.getInstance().getOutboxSize(), MssUserController.getInstance().getOutboxSize() };
	}

	private static SharedPreferences prefs() {
		// adminSession holds userId, cardNum and the other sign-in data the screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("adminSession", 0);
	}
}
