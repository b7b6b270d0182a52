/*
 * Drives the service-point map, the notice list and the two web page screens through Robolectric.
 * Each test opens a home menu entry through home, follows clicks with Screens.next, and asserts on
 * marker titles, list rows and what ShadowWebView recorded. Location fixes go to the shadow
 * LocationManager through fix, after which the map asks again for points. Taps are spaced by a
 * real 850 ms sleep in pause, because the screens measure the gap on the wall clock. The main
 * looper is then advanced through idle by simulated seconds, so that work queued after a tap runs
 * before the assertions.
 */
package com.quarobex.obo.p.amob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs 15 (service points on the map), 16 (notices) and 25 (in-app web pages) from the launcher
 * against the stand-in backend, then the rules they rest on. Points and notices are those of
 * stubs/backend/seed.txt; the fix is given to the host's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNoticeWebJobsTest {
	/** A screen on which the map (at zoom 13) shows every point within ~7 km. */
	private static final String MAP_SCREEN = "w800dp-h1280dp-mdpi";
	/**
	 * The three points left when the class at menu position 2 is picked near the fix used in
	 * servicePointsJob.
	 */
	private static final String[] STATIONS = {"文三路加油站", "石祥路加油站", "钱江路加油站"};

	@Before
	public void setUp() {
		Backend.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("first", false).commit();
	}

	// ---- jobs, from the launcher ----------------------------------------------------------

	@Test
	@Config(qualifiers = MAP_SCREEN)
	public void servicePointsJob() {
		// Home entry 2 opens the business center.
		Activity center = home(2, BusinessCenterActivity.class);
		click(center, R.id.business_center_node_query_Rlt);
		NodeQueryActivity map = Screens.next(center, NodeQueryActivity.class);
		assertEquals("全部网点", text(map, R.id.title_but));
		// The fix is given after the map opens, and the map asks for the points around it.
		fix(30.2741, 120.1551);
		// Seven titled markers are within reach of the fix; 北仑加油站 lies outside it.
		Screens.waitFor(() -> markers(map).size() == 7);
		assertTrue(markers(map).containsAll(Arrays.asList(STATIONS)));
		assertFalse(markers(map).contains("北仑加油站"));

		// Menu position 2 limits the points to one class, leaving only STATIONS.
		pick(map, 2);
		Screens.waitFor(() -> markers(map).equals(new TreeSet<>(Arrays.asList(STATIONS))));
		assertEquals("加油站", text(map, R.id.title_but));
		marker(map, "文三路加油站").showInfoWindow();
		// idle(0) runs the pending work, so the info window is inflated into the decor view before
		// it is read.
		idle(0);
		View window = map.getWindow().getDecorView();
		assertEquals("文三路加油站", text(window, R.id.title));
		// The snippet is the address and the phone number, on two lines.
		assertEquals("杭州市西湖区文三路300号\n057188200001", text(window, R.id.snippet));
	}

	@Test
	public void noticesJob() {
		AfficeActivity notices = notices();
		assertEquals("公告", text(notices, R.id.title_but));
		ListView list = list(notices);
		assertEquals("春节期间网点营业时间调整", text(row(list, 0), R.id.affiche_title));
		assertEquals("宁波北仑网点暂停营业", text(row(list, 2), R.id.affiche_title));
		row(list, 0).performClick();
		WebViewActivity page = Screens.next(notices, WebViewActivity.class);
		assertEquals("公告详情", text(page, R.id.top_text));
		// The first row opens notice 2, so the list order is not the notice number order.
		assertEquals("http://www.oilcard.example/notice/2.html", web(page).getLastLoadedUrl());
	}

	@Test
	public void webPageJob() {
		AfficeActivity notices = notices();
		row(list(notices), 0).performClick();
		WebViewActivity page = Screens.next(notices, WebViewActivity.class);
		WebView view = page.findViewById(R.id.webView);
		ShadowWebView web = web(page);
		// a link on the page opens in the page, and back, forward and reload act on it
		web.performSuccessfulPageLoadClientCallbacks();
		// The client's override loads the link in the same view, and getLastLoadedUrl then records
		// it.
		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.oilcard.example/notice/3.html");
		web.pushEntryToHistory("http://www.oilcard.example/notice/2.html"); // the engine's history
		web.pushEntryToHistory("http://www.oilcard.example/notice/3.html");
		idle(0);
		assertEquals("http://www.oilcard.example/notice/3.html", web.getLastLoadedUrl());
		// Back is clickable because history has an entry before notice 3; forward is not, as
		// nothing follows it.
		assertTrue(page.findViewById(R.id.prepage).isClickable());
		assertFalse(page.findViewById(R.id.nextpage).isClickable());
		click(page, R.id.prepage);
		click(page, R.id.nextpage);
		click(page, R.id.fresh);
		// Each of the three buttons called its WebView method exactly once.
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals(1, web.getReloadInvocations());
		click(page, R.id.close);
		assertTrue(page.isFinishing());
	}

	@Test
	public void paymentPageViewer() {
		String pay = "http://app.oilservice.example:8463/wap/cashier?tradeNo=20240101000001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HbWebviewActivity.class).putExtra("wapURL", pay);
		HbWebviewActivity page = Robolectric.buildActivity(HbWebviewActivity.class, intent).setup().get();
		WebView view = page.findViewById(R.id.mustgo_webview);
		ShadowWebView web = shadowOf(view);
		assertEquals(pay, web.getLastLoadedUrl());
		// With canGoBack set, previous calls goBack; next calls nothing because there is no
		// forward history, hence 0.
		web.setCanGoBack(true);
		page.findViewById(R.id.tvPrevious).performClick();
		page.findViewById(R.id.tvNext).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(0, web.getGoForwardInvocations());
		// a link that is no web page goes to the wallet app with its last 16 characters
		web.getWebViewClient().shouldOverrideUrlLoading(view, "wallet:pay?code=ABCDEFGH12345678");
		Intent wallet = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wallet.getAction());
		// The 16 characters after "code=" end up in the launched URI as qrcode.
		assertTrue(wallet.getDataString().endsWith("&qrcode=ABCDEFGH12345678"));
	}

	// ---- rules ----------------------------------------------------------------------------

	@Test
	@Config(qualifiers = MAP_SCREEN)
	public void classFilter() {
		// card-issuing points from the card application: the class is locked
		Activity apply = home(5, ApplyCardActivity.class);
		// Entry 5 is the card application, whose point button opens the map with its class already
		// set.
		click(apply, R.id.apply_card_node_Rlt);
		NodeQueryActivity locked = Screens.next(apply, NodeQueryActivity.class);
		assertEquals("发卡网点", text(locked, R.id.title_but));
		// The class menu is hidden because the class is locked.
		assertEquals(View.GONE, locked.findViewById(R.id.title_select).getVisibility());
		fix(30.2741, 120.1551);
		Screens.waitFor(() -> markers(locked).equals(new TreeSet<>(Arrays.asList("文三路网点", "莫干山路网点"))));

		// a class picked before the first fix asks at 0,0 (nothing there) and is kept for the fix
		Activity center = home(2, BusinessCenterActivity.class);
		click(center, R.id.business_center_node_query_Rlt);
		NodeQueryActivity map = Screens.next(center, NodeQueryActivity.class);
		pick(map, 3);
		// The query at 0,0 is done once its progress dialog closes.
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("充值网点", text(map, R.id.title_but));
		assertTrue(markers(map).isEmpty());
		fix(30.2741, 120.1551);
		// The fix sends a new query with the class kept from before it.
		Screens.waitFor(() -> markers(map).equals(new TreeSet<>(Arrays.asList("体育场路充值点", "滨江充值点"))));
	}

	@Test
	public void regionFilterLoadMoreAndRefresh() {
		// zhangsan, a user of Hangzhou, signs in first (from the home screen's "我的服务")
		LoginActivity login = home(3, LoginActivity.class);
		((TextView) login.findViewById(R.id.login_username_edit)).setText("zhangsan");
		TextView password = login.findViewById(R.id.login_password_edit);
		password.setText("abc123");
		// Focus is set on the password field so the login screen's tap handling sees a focused
		// field.
		shadowOf(login).setCurrentFocus(password); // the keyboard is up, as after typing
		click(login, R.id.login_button);
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Destroyed here because the login screen finishes after the reply.
		new Instrumentation().callActivityOnDestroy(login); // it finished
		AfficeActivity notices = notices(); // the first page is of every region
		ListView list = list(notices);
		assertTrue(titles(list).contains("宁波北仑网点暂停营业"));
		row(list, 10).performClick(); // "more" asks for the user's city: 1 more of its 11
		// After "more" there are 11 rows.
		Screens.waitFor(() -> rows(list) == 11);
		assertEquals("加油卡有效期延长通知", text(row(list, 10), R.id.affiche_title));

		// the menu's regions refresh from the first page again
		pick(notices, 1);
		assertEquals("杭州", text(notices, R.id.title_but));
		// The new region refreshes to a full first page of 10.
		assertEquals(10, refreshed(list).size());
		assertFalse(titles(list).contains("宁波北仑网点暂停营业"));
		pick(notices, 0);
		assertEquals("浙江", text(notices, R.id.title_but));
		// Going back to the whole province brings that notice back, at position 2.
		assertEquals("宁波北仑网点暂停营业", refreshed(list).get(2));
		row(list, 10).performClick();
		// The second "more" adds the last row, making 12, and the footer at position 12 then shows
		// has_load_all.
		Screens.waitFor(() -> rows(list) == 12);
		assertEquals(notices.getString(R.string.has_load_all), ((TextView) row(list, 12)).getText().toString());
	}

	@Test
	public void aRowWithoutLinkOpensNothingEvenInARecycledRow() {
		AfficeActivity notices = notices();
		ListView list = list(notices);
		View linked = row(list, 0);
		((ImageView) linked.findViewById(R.id.affiche_img)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// Passing linked as convertView makes the adapter reuse it for row 1, which has no link.
		View plain = list.getAdapter().getView(1, linked, list);
		assertSame(linked, plain);
		assertEquals("杭州文三路网点迁址公告", text(plain, R.id.affiche_title));
		// Binding row 1 clears the image left from row 0.
		assertNull(((ImageView) plain.findViewById(R.id.affiche_img)).getDrawable());
		plain.performClick();
		// One simulated second lets any delayed start run before the check that nothing was
		// started.
		idle(1);
		assertNull(shadowOf(notices).getNextStartedActivity());
	}

	// ---- helpers ---------------------------------------------------------------------------

	/** The home screen's menu entry at this position, after a launch. */
	private static <T extends Activity> T home(int entry, Class<T> screen) {
		Activity home = Screens.launch();
		GridView menu = home.findViewById(R.id.GridViewId);
		idle(1);
		pause();
		// The adapter's view for the entry is passed with the position, as a real tap on the grid
		// would give.
		menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
		return Screens.next(home, screen);
	}

	private static AfficeActivity notices() {
		Activity center = home(2, BusinessCenterActivity.class);
		click(center, R.id.business_center_affiche_query_Rlt);
		AfficeActivity notices = Screens.next(center, AfficeActivity.class);
		Screens.waitFor(() -> rows(list(notices)) == 10);
		return notices;
	}

	private static void fix(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled so the simulated fix reaches listeners registered on it.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(10);
		// The fix carries the current time and a 10 m accuracy.
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
	}

	/** Opens the title's drop-down menu and taps the entry at this position. */
	private static void pick(Activity a, int position) {
		click(a, R.id.title_but);
		// The drop-down menu is the latest popup window, and its list is found inside the content
		// view.
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
	}

	private static TreeSet<String> markers(NodeQueryActivity map) {
		TreeSet<String> titles = new TreeSet<>();
		for (Marker m : ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
			if (m.getTitle() != null) { // the other one is the position's dot
				titles.add(m.getTitle());
			}
		}
		return titles;
	}

	private static Marker marker(NodeQueryActivity map, String title) {
		for (Marker m : ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		throw new AssertionError("no marker " + title);
	}

	private static ListView list(AfficeActivity notices) {
		return ((PullDownListView) notices.findViewById(R.id.main_pull_refresh_view_affiche)).mListView;
	}

	private static int rows(ListView list) {
		// Counts the adapter's items less the footers, so the "more" row is not counted as a
		// notice.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Waits for the list's next refresh (it sets a new adapter) and returns its titles. */
	private static List<String> refreshed(ListView list) {
		// The list's adapter wraps the notice adapter to add the footer; a refresh replaces the
		// wrapped adapter, so a change of identity marks the refresh.
		ListAdapter before = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		Screens.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != before);
		return titles(list);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows(list); i++) {
			titles.add(text(row(list, i), R.id.affiche_title));
		}
		return titles;
	}

	private static ShadowWebView web(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webView));
	}

	private static String text(Activity a, int id) {
		// Looked up through the decor view, so any view in the window is found.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		// One simulated second lets earlier work finish; pause then puts enough wall-clock time
		// between this tap and the last.
		idle(1);
		pause(); // the menus drop a tap 800 ms (of the wall clock) after another
		a.findViewById(id).performClick();
		idle(0);
	}

	private static void pause() {
		try {
			// 850 ms is longer than the 800 ms during which a second tap is dropped.
			Thread.sleep(850);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
