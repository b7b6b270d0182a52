/*
 * Drives the recharge, recharge-query, fuel-query and business-center screens under Robolectric,
 * and checks the text each screen shows. It also checks the backend's own records afterwards
 * through the remote request classes, such as balances and recharge records. Most jobs start from
 * the launcher's grid; the rule tests build single screens directly. The helpers chain menu,
 * screen and next; each tap first sleeps past the screens' tap window, then idles the main looper
 * so posted work runs. Steps share the "adminSession" preferences, which menu clears before each
 * launch, and the shadow's queue of started activities, which next and started read.
 */
package com.quarobex.obo.p.amob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.RealTabs;
import com.quarobex.obo.p.amob.testing.Screens;
import com.quarobex.obo.p.amob.util.CalenderUtil;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.ws.impl.RemoteAccountServiceRequest;
import com.quarobex.obo.p.amob.ws.impl.RemoteRechargeServiceRequest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10-14 (recharge by recharge card and by Alipay, recharge query, fuel-purchase query,
 * business center) from the launcher against the stand-in backend, then the rules and error paths
 * they rest on. Users, cards and recharge-card secrets are those of stubs/backend/seed.txt: the
 * card job credits zhaoliu's primary card (1000113300060000001) with secret ...009.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.TabActivities.class})
public class RechargeJobsTest {

	@Before
	public void setUp() {
		// spinners report a selection after layout, with the selected view, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Runs before every test, so both the screens' requests and the direct
		// RemoteAccountServiceRequest and RemoteRechargeServiceRequest calls in the tests have a
		// backend to answer them.
		Backend.start();
	}

	// ---- jobs, from the launcher ----------------------------------------------------------

	@Test
	public void rechargeCardJobWithAScannedSecret() throws Exception {
		// Read before the job so the last assert can require a credit of exactly 100 on top of it.
		BigDecimal before = balance("3301000010");
		RechargeActivity form = recharge();
		type(form, R.id.recharge_pricardno_edit, "60000001");
		type(form, R.id.recharge_mobile, "13700000005");
		// Points the scan screen at a generated QR image of the 18-digit secret, so the scan needs
		// no camera.
		System.setProperty(CaptureActivity.CAMERA_IMAGE, qr("880000000000000009").getPath());
		click(form, R.id.recharge_scan_button);
		// Two hops: the scan button opens CaptureActivity, and after decoding it starts a new
		// RechargeActivity, which must still carry the fields typed on the first form.
		RechargeActivity scanned = Screens.next(Screens.next(form, CaptureActivity.class), RechargeActivity.class);
		// Gives the new form one second of looper time to fill its fields before they are read.
		idle(1);
		assertEquals("880000000000000009", text(scanned, R.id.recharge_recharge_cardno_edit));
		assertEquals("60000001", text(scanned, R.id.recharge_pricardno_edit));
		assertEquals("13700000005", text(scanned, R.id.recharge_mobile));
		// next taps recharge_next_but here because scanned is a RechargeActivity.
		RechargeConfirmActivity confirm = next(scanned, RechargeConfirmActivity.class);
		// the form below (finished by CLEAR_TOP on a device, alive here) got the reply too
		shadowOf(form).clearNextStartedActivities();
		assertEquals("100.00元", text(confirm, R.id.recharge_confirm_rechargecard_monery));
		RechargeResultActivity result = next(confirm, RechargeResultActivity.class);
		assertEquals("充值成功", text(result, R.id.recharge_result_text));
		assertEquals("1000113300060000001", text(result, R.id.recharge_result_pricardno));
		assertEquals("100.00元", text(result, R.id.recharge_result_amount));
		// The trade number must be exactly 18 digits, with no other characters.
		assertTrue(text(result, R.id.recharge_result_tradeno).matches("\\d{18}"));
		assertEquals(before.add(new BigDecimal("100")), balance("3301000010"));
		// the record the recharge query lists carries the card's service point
		Map<String, String> records = new HashMap<String, String>();
		records.put("compNo", "3301000010");
		// Lists the company's recharge records and reads the node name of the first record
		// returned.
		assertEquals("杭州文三路网点", new RemoteRechargeServiceRequest().getTotalDetailVouchBeanListService(records)
				.getTotalDetailList().get(0).getNodeName());
	}

	@Test
	public void alipayJobEndsUnpaid() {
		// The job ends unpaid, so this balance must come back unchanged at the end.
		BigDecimal before = balance("3304000001");
		RechargeActivity form = recharge();
		// Position 1 of the type spinner hides the recharge-card secret row; the assert checks it
		// is GONE, not just invisible.
		select(form, R.id.recharge_type_spinner, 1);
		assertEquals(View.GONE, form.findViewById(R.id.recharge_recharge_cardno_ret).getVisibility());
		// Choosing position 1 of the amount spinner writes its value into the editable amount
		// field.
		select(form, R.id.recharge_amount_spinner, 1);
		assertEquals("200", text(form, R.id.recharge_amount_edit));
		type(form, R.id.recharge_pricardno_edit, "30000001");
		type(form, R.id.recharge_mobile, "13800000009");
		RechargeConfirmActivity confirm = next(form, RechargeConfirmActivity.class);
		assertEquals("200元", text(confirm, R.id.recharge_confirm_amount));
		RechargeResultActivity result = next(confirm, RechargeResultActivity.class);
		assertEquals("充值失败", text(result, R.id.recharge_result_text));
		assertEquals("200元", text(result, R.id.recharge_result_amount));
		assertEquals("1000113300030000001", text(result, R.id.recharge_result_pricardno));
		assertTrue(text(result, R.id.recharge_result_tradeno).matches("\\d{18}"));
		assertEquals(before, balance("3304000001"));
	}

	@Test
	public void rechargeQueryJobWithAQuickRange() {
		// Position 2 of the grid is the business center; signIn logs in and returns the tab
		// MainTabActivity opens on.
		RechargeQueryActivity query = (RechargeQueryActivity) signIn(2, R.id.business_center_recharge_query_Rlt);
		// With the default range, the query lists three records totalling 13000.00.
		waitForRows(query, R.id.main_pull_refresh_view_recharge, 3);
		assertEquals("3", text(query, R.id.recharge_query_total_num));
		assertEquals("13000.00", text(query, R.id.recharge_total_money));

		click(query, R.id.top_right_button);
		RechargeQueryAdvanceActivity advance = Screens.next(query, RechargeQueryAdvanceActivity.class);
		// this month, from a day picked before the record of 33 days ago: the dialog writes it
		// unpadded ("2026-9-1"), which as text would sort after that record
		click(advance, R.id.recharge_query_advance_this_month);
		// The start day picked is 1 when older's day is below 10, otherwise 9, so it never falls
		// after older and always has one digit; for example, if older is the 15th, the 9th is
		// picked.
		LocalDate older = LocalDate.now().minusDays(33);
		click(advance, R.id.query_start_date_row);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from zero, hence the minus one.
		picker.updateDate(older.getYear(), older.getMonthValue() - 1, older.getDayOfMonth() < 10 ? 1 : 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(advance, R.id.top_right_button);
		// Applying the range opens MainTabActivity again; tab() unwraps the query screen it shows.
		RechargeQueryActivity ranged = (RechargeQueryActivity) tab(Screens.next(advance, MainTabActivity.class));
		Screens.waitFor(() -> !text(ranged, R.id.recharge_query_total_num).isEmpty());
		// The chosen range keeps two of the three default records.
		assertEquals(2, rows(list(ranged, R.id.main_pull_refresh_view_recharge)));

		// the newest record in full (default range)
		ListView list = list(query, R.id.main_pull_refresh_view_recharge);
		// row() builds a view from the adapter for position 0; clicking it opens the detail of
		// that record.
		row(list, 0).performClick();
		RechargeQueryDetailActivity detail = Screens.next(query, RechargeQueryDetailActivity.class);
		assertEquals("1000113300030000001", text(detail, R.id.recharge_query_detail_cardno));
		assertEquals("华东物流", text(detail, R.id.recharge_query_detail_compname));
		assertEquals("10000.00", text(detail, R.id.recharge_query_detail_amount));
		assertEquals("网上充值", text(detail, R.id.recharge_query_detail_codename));
	}

	@Test
	public void oilQueryJobAfterSignIn() {
		// the sign-in the oil-query entry asks for lands on the oil query
		OilQueryActivity oil = (OilQueryActivity) signIn(2, R.id.business_center_oil_query_Rlt);
		// Twelve fuel records are expected, with a negative total of -6642.10.
		waitForRows(oil, R.id.main_pull_refresh_view_oil_query, 12);
		assertEquals("12", text(oil, R.id.oil_query_total_num));
		assertEquals("-6642.10", text(oil, R.id.oil_query_total_money));
		ListView list = list(oil, R.id.main_pull_refresh_view_oil_query);
		// The first row shows the card number's last eight digits.
		assertEquals("30000002", text(row(list, 0), R.id.oil_query_cardno_text));
		row(list, 0).performClick();
		OilQueryDetailActivity detail = Screens.next(oil, OilQueryDetailActivity.class);
		assertEquals("-867.60元", text(detail, R.id.oil_query_detail_amount));
		assertEquals("副卡", text(detail, R.id.oil_query_detail_pricard));
		assertEquals("陈师傅", text(detail, R.id.oil_query_detail_cardholder));
		assertEquals("7.20元/升", text(detail, R.id.oil_query_detail_price));
		assertEquals("-120.50升", text(detail, R.id.oil_query_detail_litter));
		assertEquals("杭州莫干山路加油站", text(detail, R.id.oil_query_detail_nodetag));
	}

	@Test
	public void businessCenterEntries() {
		BusinessCenterActivity center = menu(2, BusinessCenterActivity.class);
		click(center, R.id.business_center_recharge_Rlt);
		// The recharge entry opens its form with no sign-in.
		Screens.next(center, RechargeActivity.class);
		click(center, R.id.business_center_recharge_query_Rlt);
		// Signed out, each query entry starts LoginActivity with a PAGE_TAG naming the page to
		// open after sign-in.
		assertEquals(Constant.PAGE_RECHARGE_QUERY, started(LoginActivity.class).getIntExtra("PAGE_TAG", 0));
		click(center, R.id.business_center_oil_query_Rlt);
		assertEquals(Constant.PAGE_OIL_QUERY, started(LoginActivity.class).getIntExtra("PAGE_TAG", 0));
		click(center, R.id.business_center_affiche_query_Rlt);
		// The announcement entry passes type "0" as a string extra.
		assertEquals("0", started(AfficeActivity.class).getStringExtra("type"));
		click(center, R.id.business_center_node_query_Rlt);
		started(NodeQueryActivity.class);
		// signed in, the queries open on their tabs
		prefs().edit().putString("loginName", "huadong").commit();
		click(center, R.id.business_center_oil_query_Rlt);
		// The fuel query opens as tab "6"; the recharge query's apply, checked later, uses "5".
		assertEquals("6", started(MainTabActivity.class).getSerializableExtra("TAB"));
		// Back starts the main menu and finishes the business center.
		click(center, R.id.top_back_button);
		started(MainMenuActivity.class);
		assertTrue(center.isFinishing());
	}

	// ---- rules and error paths --------------------------------------------------------------

	@Test
	public void rechargeCardChecks() {
		// Valid mobile and secret go in first, so each refusal below comes from the one field
		// under test.
		RechargeActivity form = recharge();
		type(form, R.id.recharge_mobile, "13700000005");
		type(form, R.id.recharge_recharge_cardno_edit, "880000000000000010");
		// Seven digits instead of eight, then eight digits for a card that does not exist.
		refused(form, R.id.recharge_pricardno_edit, "6000000", "主卡卡号后8位输入有误");
		refused(form, R.id.recharge_pricardno_edit, "99999999", "主卡卡号不存在");
		// A valid primary card must be in place before the secret checks can reach the secret.
		type(form, R.id.recharge_pricardno_edit, "60000001");
		// Seventeen digits, then a wrong secret, then secret ...004, which the backend treats as
		// already used.
		refused(form, R.id.recharge_recharge_cardno_edit, "88000000000000001", "充值卡卡密输入有误");
		refused(form, R.id.recharge_recharge_cardno_edit, "889999999999999999", "充值卡密码错误");
		refused(form, R.id.recharge_recharge_cardno_edit, "880000000000000004", "该充值卡已使用");
		// The mobile is checked with every other field valid.
		refused(form, R.id.recharge_mobile, "1370000", "手机号码输入有误");
	}

	@Test
	public void alipayAmounts() {
		RechargeActivity form = recharge();
		// no saved amount: 500 to start with
		select(form, R.id.recharge_type_spinner, 1);
		assertEquals("500", text(form, R.id.recharge_amount_edit));
		type(form, R.id.recharge_pricardno_edit, "30000001");
		type(form, R.id.recharge_mobile, "13800000009");
		// Empty text and a leading zero get one message; a negative amount gets another.
		refused(form, R.id.recharge_amount_edit, "", "充值金额输入有误");
		refused(form, R.id.recharge_amount_edit, "05", "充值金额输入有误");
		refused(form, R.id.recharge_amount_edit, "-5", "充值金额不正确");
		// 0.01 is accepted and shown on the confirm screen with two decimals.
		type(form, R.id.recharge_amount_edit, "0.01");
		assertEquals("0.01元", text(next(form, RechargeConfirmActivity.class), R.id.recharge_confirm_amount));
	}

	@Test
	public void dateRangeAndItsQuickRanges() {
		// The extras preload both date fields and the index that apply passes on.
		Intent from = new Intent(RuntimeEnvironment.getApplication(), RechargeQueryAdvanceActivity.class)
				.putExtra("startDate", "2024-01-01").putExtra("endDate", "2024-01-31").putExtra("index", 1);
		RechargeQueryAdvanceActivity advance = Robolectric.buildActivity(RechargeQueryAdvanceActivity.class, from).setup().get();
		assertEquals("2024-01-01", text(advance, R.id.query_start_date));
		assertEquals("2024-01-31", text(advance, R.id.query_end_date));
		String today = CalenderUtil.getDateByYYYYMMDD(new Date());
		// Each quick-range button must write both fields exactly as CalenderUtil computes them for
		// today.
		range(advance, R.id.recharge_query_advance_this_week, CalenderUtil.getThisWeekMonday(), today);
		range(advance, R.id.recharge_query_advance_last_week, CalenderUtil.getLastWeekMonday(), CalenderUtil.getLastWeekSunday());
		range(advance, R.id.recharge_query_advance_this_month, CalenderUtil.getThisMonthFirstDay(), CalenderUtil.getThisMonthLastDay());
		range(advance, R.id.recharge_query_advance_last_month, CalenderUtil.getFirstday_Lastday_Month(new Date()).get("first"),
				CalenderUtil.getFirstday_Lastday_Month(new Date()).get("last"));
		click(advance, R.id.top_right_button);
		// Apply starts MainTabActivity on tab "5", with the incoming index and the last range
		// chosen, last month's.
		Intent ranged = started(MainTabActivity.class);
		assertEquals("5", ranged.getSerializableExtra("TAB"));
		assertEquals(1, ranged.getIntExtra("index", 0));
		assertEquals(CalenderUtil.getFirstday_Lastday_Month(new Date()).get("first"), ranged.getStringExtra("startDate"));
		// cleared, the range is open: no dates are passed on
		click(advance, R.id.query_clear_filter);
		click(advance, R.id.top_right_button);
		Intent open = started(MainTabActivity.class);
		assertFalse(open.hasExtra("startDate") || open.hasExtra("endDate"));
	}

	@Test
	public void rechargeQuerySwitchedAfterMoreStartsFromTheFirstRow() {
		// zhangsan's companies: 3302000001 with 14 records, then 3301000001 with 3
		prefs().edit().putString("compNos", "3302000001,3301000001").putString("compNames", "501,张三,502,张三").commit();
		// Built directly, the screen reads its companies from the preferences just written and
		// shows the first page of 10 rows.
		RechargeQueryActivity query = Robolectric.buildActivity(RechargeQueryActivity.class).setup().get();
		waitForRows(query, R.id.main_pull_refresh_view_recharge, 10);
		// Loading more appends the remaining 4 rows, for 14 in all.
		query.onLoadMore();
		idle(2);
		assertEquals(14, rows(list(query, R.id.main_pull_refresh_view_recharge)));
		// Switching company must reset the list to that company's 3 rows rather than append them
		// after the 14.
		click(query, R.id.next_but);
		waitForRows(query, R.id.main_pull_refresh_view_recharge, 3);
	}

	@Test
	public void oilQueryNoticeAndErrorReply() {
		// personal companies (3301/3302) get a notice and no query
		OilQueryActivity personal = oilQuery("3302000001");
		// The notice replaces the query, and the top bar is hidden.
		assertEquals("个人卡暂不提供加油查询", text(personal, R.id.oil_query_no_data));
		assertEquals(View.GONE, personal.findViewById(R.id.oil_query_top).getVisibility());
		// an error reply (a company the backend does not know) shows its message
		OilQueryActivity unknown = oilQuery("3309999999");
		// The toast carries the backend's error message, and the screen stays open.
		Screens.waitFor(() -> "客户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(unknown.isFinishing());
	}

	// ---- helpers ----------------------------------------------------------------------------

	/** Home from the launcher (not the first run, signed out), then the menu entry at position. */
	private static <T extends Activity> T menu(int position, Class<T> screen) {
		// Marks the first run as done so launch skips the welcome flow; clearing adminSession
		// leaves the app signed out.
		RuntimeEnvironment.getApplication().getSharedPreferences(WelcomeActivity.PREFS_NAME, 0).edit()
				.putBoolean(WelcomeActivity.FIRST_START, false).commit();
		prefs().edit().clear().commit();
		Activity home = Screens.launch();
		GridView grid = home.findViewById(R.id.GridViewId);
		// Waits out the tap window before the grid click, as click does for views.
		pause();
		// The position serves as both the item position and its id.
		grid.performItemClick(null, position, position);
		return Screens.next(home, screen);
	}

	private static RechargeActivity recharge() {
		// Grid position 1 opens the recharge form; the one-second idle lets it finish setting up.
		RechargeActivity form = menu(1, RechargeActivity.class);
		idle(1);
		return form;
	}

	/** The business center's entry, the sign-in it asks for (as huadong), the tab it lands on. */
	private static Activity signIn(int position, int entry) {
		BusinessCenterActivity center = menu(position, BusinessCenterActivity.class);
		click(center, entry);
		LoginActivity login = Screens.next(center, LoginActivity.class);
		type(login, R.id.login_username_edit, "huadong");
		type(login, R.id.login_password_edit, "corp888");
		click(login, R.id.login_button);
		// The sign-in reply arrives asynchronously, so this waits until the login screen has
		// started its next screen.
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return tab(Screens.next(login, MainTabActivity.class));
	}

	private static Activity tab(Activity tabs) {
		// MainTabActivity is an ActivityGroup, and its current activity is the screen of the
		// selected tab.
		return ((ActivityGroup) tabs).getCurrentActivity();
	}

	private static OilQueryActivity oilQuery(String compNo) {
		// Sets a single company with a placeholder name, then builds the fuel query straight from
		// these preferences.
		prefs().edit().putString("compNos", compNo).putString("compNames", "0,某公司").commit();
		return Robolectric.buildActivity(OilQueryActivity.class).setup().get();
	}

	/** Next, then the screen the controller's reply opens. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// The recharge form has a next button; any other screen is tapped on the confirm button.
		click(from, from instanceof RechargeActivity ? R.id.recharge_next_but : R.id.recharge_confirm_but);
		Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Screens.next(from, screen);
	}

	/** Types the value, taps next, and waits for the message; no screen opens. */
	private static void refused(RechargeActivity form, int field, String value, String message) {
		type(form, field, value);
		click(form, R.id.recharge_next_but);
		// Waits until the latest toast's text equals the expected message.
		Screens.waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// No screen may have been started by the refused tap.
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	private static void range(RechargeQueryAdvanceActivity advance, int button, String start, String end) {
		click(advance, button);
		assertEquals(start, text(advance, R.id.query_start_date));
		assertEquals(end, text(advance, R.id.query_end_date));
	}

	private static Intent started(Class<? extends Activity> screen) {
		// Removes the next started intent from the application's queue, so calls check starts in
		// order; if nothing was started, getComponent throws a NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static BigDecimal balance(String compNo) {
		// Takes the balance of the first entry in the list the account service returns for
		// arguments 0 and 1.
		return new BigDecimal(new RemoteAccountServiceRequest().getCardAccountBalance(compNo, 0, 1)
				.getCardAccountList().get(0).getBalance());
	}

	private static File qr(String text) throws Exception {
		// Encodes the text as a 240 by 240 QR matrix.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				// Set modules are drawn black and clear ones white, in RGB.
				image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File file = File.createTempFile("camera", ".png");
		// The image is written to a temporary file that is removed when the JVM exits.
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		return file;
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Idling with no delay runs the posted selection callback, so the form reacts to the new
		// selection.
		idle(0);
	}

	private static ListView list(Activity a, int id) {
		// The rows live in the ListView that PullDownListView holds in mListView.
		return ((PullDownListView) a.findViewById(id)).mListView;
	}

	private static int rows(ListView list) {
		// Footers are not rows; for example, 10 items plus one footer give a count of 11, which
		// yields 10. With no adapter yet, this yields 0.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private static void waitForRows(Activity a, int id, int n) {
		Screens.waitFor(() -> rows(list(a, id)) == n);
	}

	private static View row(ListView list, int i) {
		// Builds a fresh view for row i; it is not the view on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** A tap on the field, then the value typed into it. */
	private static void type(Activity a, int id, String value) {
		EditText field = a.findViewById(id);
		// Focus is set on the view and on the activity's shadow, so code reading the current focus
		// sees this field.
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field);
		field.setText(value);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A tap, 0.85 s after the last one: the screens drop taps within 0.8 s (wall clock) of another. */
	private static void click(Activity a, int id) {
		pause();
		// Views are looked up by id each time, so a missing id fails with a NullPointerException.
		a.findViewById(id).performClick();
		idle(0);
	}

	private static void pause() {
		try {
			// 850 ms is longer than the screens' 800 ms window, so this tap is not dropped.
			Thread.sleep(850);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test instead of letting the tap arrive too early.
			throw new AssertionError(e);
		}
		// A further second of looper time lets work posted by the previous step finish.
		idle(1);
	}

	private static void idle(int seconds) {
		// Advances the main looper's clock and runs every task due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static SharedPreferences prefs() {
		// The "adminSession" preferences hold the login and company keys that the screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("adminSession", 0);
	}
}
