/*
 * Drives the more-tab and gesture-lock screens under Robolectric, first as whole journeys from the
 * launcher and then rule by rule, with Backend running for every test. setUp marks the first run
 * as done and reports the installed app as version 100 carrying update.cer, so an update check
 * sees the served version 101 as newer; single tests call installed() again to change this. Every
 * screen reached through next() or open() is recorded in opened so tearDown can destroy it. tap()
 * and moreTab() share lastTap through pause(), which keeps taps at least 850 ms apart on the wall
 * clock.
 */
package com.quarobex.obo.p.amob.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.os.incremental.IncrementalManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.Screens;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 23 (more: about, help, hotline, feedback, update) and 24 (gesture lock) from the launcher
 * against the stand-in backend, then the rules and error paths they rest on. The backend serves the
 * build's update.apk (this app at version 101, signed with the build-time key update.p12); as on a
 * device, the installed app carries the certificate of that key (update.cer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreLockJobsTest.ApkByRead.class)
public class MoreLockJobsTest {

	/** The host cannot map a file into memory: the package parser reads the package instead. */
	@Implements(IncrementalManager.class)
	public static class ApkByRead {
		@Implementation
		protected static boolean isIncrementalFileFd(FileDescriptor fd) {
			return true;
		}
	}

	/**
	 * Each screen obtained through next() or open(), in the order reached; tearDown destroys those
	 * not yet destroyed so no screen outlives its test.
	 */
	private final List<Activity> opened = new ArrayList<Activity>();
	/**
	 * Wall-clock milliseconds of the last tap, read and set by pause(); it starts at 0, so the
	 * first pause of a test computes a negative wait and does not sleep.
	 */
	private long lastTap;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// Marks the first run as done, as the launcher reads it, before any screen is launched.
		RuntimeEnvironment.getApplication().getSharedPreferences(WelcomeActivity.PREFS_NAME, 0).edit()
				.putBoolean(WelcomeActivity.FIRST_START, false).commit();
		// Version 100 is below the 101 the backend serves, so by default the update check offers
		// an update.
		installed(100, "update.cer");
	}

	@After
	public void tearDown() {
		for (Activity a : opened) {
			if (!a.isDestroyed()) {
				new Instrumentation().callActivityOnDestroy(a);
			}
		}
	}

	@Test
	public void moreJob() throws Exception {
		MainTabActivity tabs = moreTab(Screens.launch());
		Activity more = tabs.getCurrentActivity();
		tap(more, R.id.more_about_us);
		assertEquals("版本：1.0", text(next(tabs, AboutSoftActivity.class), R.id.about_soft_app_version));
		tap(more, R.id.more_user_help);
		assertEquals("使用帮助", text(next(tabs, WebViewActivity.class), R.id.top_text));

		// The hotline asks for a confirmation first; only the positive button starts the call
		// intent checked below.
		tap(more, R.id.more_customer_hotline);
		confirm();
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());

		tap(more, R.id.more_feedback);
		SubmitAdviceActivity advice = next(tabs, SubmitAdviceActivity.class);
		type(advice, R.id.advice_content_text, "充值到账很快，希望多开几个网点");
		tap(advice, R.id.advice_submit_button);
		Screens.waitFor(advice::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The backend appends each request to backend.log in the build directory, so the service
		// name in it shows the advice actually reached the server.
		assertTrue(new String(Files.readAllBytes(built("backend.log").toPath()), "UTF-8")
				.contains("UserAdviceService/submitAdvice"));

		tap(more, R.id.more_update);
		// confirm() returns the dialog's message and presses its positive button, which starts the
		// download.
		assertEquals("发现新版本，请更新！", confirm());
		// The download finishes after the main looper has gone idle, so the install intent has to
		// be polled for.
		Screens.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file must match the served package byte for byte.
		assertArrayEquals(Files.readAllBytes(built("update.apk").toPath()), Files.readAllBytes(apk.toPath()));
		apk.delete();
	}

	@Test
	public void gestureLockJob() {
		// a pattern set in an earlier session is asked for when the app opens
		session().edit().putString("passwordLock", "0124").commit();
		// The pattern stored above makes the launch go to the unlock screen first.
		Activity home = Screens.launch();
		PasswordLockSetActivity unlock = next(home, PasswordLockSetActivity.class);
		draw(unlock, "0124");
		assertTrue(unlock.isFinishing());

		MainTabActivity tabs = moreTab(home);
		tap(tabs.getCurrentActivity(), R.id.more_password_lock);
		// Opening the lock settings requires signing in first.
		LoginActivity login = next(tabs, LoginActivity.class);
		type(login, R.id.login_username_edit, "zhangsan");
		type(login, R.id.login_password_edit, "abc123");
		tap(login, R.id.login_button);
		PasswordLockActivity lock = next(login, PasswordLockActivity.class);
		CheckBox onOff = lock.findViewById(R.id.password_lock_on_off);
		// Checked because the session still holds the pattern stored at the start of this test.
		assertTrue(onOff.isChecked());
		onOff.performClick();
		assertNull(session().getString("passwordLock", null));

		// Checking again opens the set screen, which needs the same pattern twice before it stores
		// it and goes back to the lock settings.
		onOff.performClick();
		PasswordLockSetActivity set = next(lock, PasswordLockSetActivity.class);
		assertEquals("请绘制手势密码", text(set, R.id.password_lock_set_hint_text));
		draw(set, "03678");
		assertEquals("请再次绘制手势密码", text(set, R.id.password_lock_set_hint_text));
		draw(set, "03678");
		lock = next(set, PasswordLockActivity.class);
		assertTrue(((CheckBox) lock.findViewById(R.id.password_lock_on_off)).isChecked());
		assertEquals("03678", session().getString("passwordLock", null));
	}

	@Test
	public void feedbackMustHoldSixToFiveHundredCharactersAndReachTheServer() {
		SubmitAdviceActivity advice = open(SubmitAdviceActivity.class);
		assertEquals("反馈失败，内容不能为空！", says(advice, R.id.advice_submit_button));
		type(advice, R.id.advice_content_text, "很好用啊");
		assertEquals("反馈内容不能少于6个字符", says(advice, R.id.advice_submit_button));
		// A zero-filled array of 501 chars with each '\0' replaced gives 501 characters, one over
		// the 500 limit.
		type(advice, R.id.advice_content_text, new String(new char[501]).replace('\0', '好'));
		assertEquals("请输入500字以内的意见！", says(advice, R.id.advice_submit_button));
		assertFalse(advice.isFinishing());

		// advice that the server never got is not thanked for, and stays to be sent again
		Backend.stop();
		type(advice, R.id.advice_content_text, "充值到账很快，希望多开几个网点");
		// With the backend stopped, the submit fails and the screen stays open with the text kept.
		assertEquals("网络连接异常!", says(advice, R.id.advice_submit_button));
		assertFalse(advice.isFinishing());
	}

	@Test
	public void updateNeedsAnotherVersionAndTheAppsSignature() throws Exception {
		// Version 101 equals the served one, so no update is offered.
		installed(101, "update.cer");
		MoreActivity more = open(MoreActivity.class);
		assertEquals("当前为最新版本", says(more, R.id.more_update));

		// a package signed with another key is downloaded but not handed to the installer
		installed(100, "backend.cer");
		tap(more, R.id.more_update);
		confirm();
		// The progress bar hides when the download ends; only then can the missing install intent
		// be checked.
		Screens.waitFor(() -> !more.pBar.isShowing());
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void updateFailuresAreShown() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		// The tap fetches the version file and shows the update dialog; the package address is
		// redirected before the dialog is confirmed, so the download fails.
		tap(more, R.id.more_update);
		// the package, then the version file, cannot be fetched
		unreachable(more, "strURL", "update.apk");
		confirm();
		Screens.waitFor(() -> !more.pBar.isShowing());
		assertNull(shadowOf(more).getNextStartedActivity());
		// Next the version file itself is made unreachable, so the check fails before any dialog
		// appears.
		unreachable(more, "VersionUri", "update.json");
		assertEquals("网络连接异常!", says(more, R.id.more_update));
	}

	@Test
	public void twoDifferentPatternsStoreNothing() {
		PasswordLockSetActivity set = open(PasswordLockSetActivity.class);
		// The second pattern differs from the first, so the screen resets and stores nothing.
		draw(set, "0124");
		draw(set, "0125");
		assertEquals("两次设置不一致，请重设", text(set, R.id.password_lock_set_hint_text));
		assertNull(session().getString("passwordLock", null));
		// After the reset this draw counts as the first of a new pair, hence the request to draw
		// it again.
		draw(set, "0125");
		assertEquals("请再次绘制手势密码", text(set, R.id.password_lock_set_hint_text));
	}

	@Test
	public void wrongPatternsAndTheForgottenPatternLeadToSignIn() {
		session().edit().putString("passwordLock", "0124").putString("loginName", "zhangsan").commit();
		PasswordLockSetActivity unlock = open(PasswordLockSetActivity.class);
		// the title does not lead past the lock
		unlock.findViewById(R.id.top_text).performClick();
		assertNull(shadowOf(unlock).getNextStartedActivity());
		// Each wrong draw counts the chances left down from 4 to 1.
		for (int left = 4; left > 0; left--) {
			draw(unlock, "0125");
			assertEquals("密码错误，还有" + left + "次机会，请重试", text(unlock, R.id.password_lock_set_hint_text));
		}
		// The fifth wrong draw opens sign-in with PAGE_TAG 1006 and empties the whole session, the
		// login name included.
		draw(unlock, "0125");
		assertEquals(1006, next(unlock, LoginActivity.class).getIntent().getIntExtra("PAGE_TAG", 0));
		assertTrue(session().getAll().isEmpty());

		session().edit().putString("passwordLock", "0124").commit();
		unlock = open(PasswordLockSetActivity.class);
		// The bottom button (the forgotten pattern) takes the same route as running out of tries.
		tap(unlock, R.id.password_lock_set_bottom_button);
		assertEquals(1006, next(unlock, LoginActivity.class).getIntent().getIntExtra("PAGE_TAG", 0));
		assertTrue(session().getAll().isEmpty());
	}

	// ---- helpers ---------------------------------------------------------------------------

	/** The home menu's "more": the tab bar on the more tab. */
	private MainTabActivity moreTab(Activity home) {
		// The grid click counts as a tap for the screens' double-tap clock, so it is paced too.
		pause();
		((GridView) home.findViewById(R.id.GridViewId)).performItemClick(null, 4, 4);
		MainTabActivity tabs = next(home, MainTabActivity.class);
		// The tab bar must open on the more tab for the taps that follow to reach MoreActivity.
		assertTrue(tabs.getCurrentActivity() instanceof MoreActivity);
		return tabs;
	}

	/** Presses the positive button of the dialog shown last and returns its message. */
	private static String confirm() {
		// The latest dialog must be an AlertDialog; the cast fails the test otherwise.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the handlers the button click posted, such as starting the call or the download.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** A finger over the pattern's points (0-8, row by row) of the lock pad. */
	private static void draw(Activity a, String pattern) {
		// Idles first so the pad has been laid out and has a size.
		shadowOf(Looper.getMainLooper()).idle();
		View pad = a.findViewById(R.id.mLocusPassWordView);
		// The 3x3 grid is the largest square that fits, centred. Pad 600x900: cell 200, x offset
		// 0, y offset 150, so point 4 lands at (300, 450).
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			int p = pattern.charAt(i) - '0';
			float x = (pad.getWidth() - 3 * cell) / 2 + cell * (p % 3 + 0.5f);
			float y = (pad.getHeight() - 3 * cell) / 2 + cell * (p / 3 + 0.5f);
			// The first point goes down and the later ones move, all stamped with the same time; a
			// one-point pattern gets a down and then an up.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == pattern.length() - 1) {
				pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	/** Points the screen's address of this file at a port where no server listens. */
	private static void unreachable(MoreActivity more, String field, String file) throws Exception {
		Field address = MoreActivity.class.getDeclaredField(field);
		address.setAccessible(true);
		// Port 1 on the loopback address has no listener, so the connection is refused at once.
		address.set(more, "http://127.0.0.1:1/android/" + file);
	}

	/** The installed app as the host's package manager reports it. */
	private static void installed(int versionCode, String certificate) throws Exception {
		// Changes the package info the host's package manager hands back, so the app's own version
		// and signature queries see these values.
		PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.quarobex.obo");
		app.versionCode = versionCode;
		// The certificate's bytes become the app's only signature, which the update compares with
		// the downloaded package's.
		app.signatures = new Signature[] { new Signature(Files.readAllBytes(built(certificate).toPath())) };
	}

	/** A file of the build directory (the parent of the test classes' folder). */
	private static File built(String name) throws Exception {
		// Locates this class's .class file on the classpath, cuts the package path off to get the
		// test-classes folder, and goes to its parent:
		// ".../X/test-classes/com/.../MoreLockJobsTest.class" gives ".../X/name".
		String me = MoreLockJobsTest.class.getName().replace('.', '/') + ".class";
		String path = new File(ClassLoader.getSystemClassLoader().getResource(me).toURI()).getPath();
		return new File(new File(path.substring(0, path.length() - me.length())).getParentFile(), name);
	}

	private <T extends Activity> T next(Activity from, Class<T> expected) {
		// The start can follow a backend reply, so the check waits until the screen has a started
		// activity pending.
		Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		T a = Screens.next(from, expected);
		// Recorded so tearDown destroys it.
		opened.add(a);
		return a;
	}

	private <T extends Activity> T open(Class<T> screen) {
		// Builds the screen on its own, without the launcher or a sign-in.
		T a = Robolectric.buildActivity(screen).setup().get();
		opened.add(a);
		return a;
	}

	private String says(Activity a, int id) {
		// Clears older toasts so the wait below matches only one caused by this tap.
		ShadowToast.reset();
		tap(a, id);
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A tap, 0.85 s (real time, the screens' double-tap clock) after the last one. */
	private void tap(Activity a, int id) {
		pause();
		// Hands the shadow the view the window reports as focused, so code reading the current
		// focus sees the field typed into last.
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pause() {
		// Last tap at 1000 ms and now 1300 ms gives a 550 ms sleep; an interrupt fails the test.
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

	private static void type(Activity a, int id, String text) {
		EditText field = a.findViewById(id);
		// The focus request makes the field the one tap() later reports as focused.
		field.requestFocus();
		field.setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static SharedPreferences session() {
		// adminSession holds the gesture pattern and the sign-in data the screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("adminSession", 0);
	}
}
