/*
 * Runs the app's sign-in, registration and password-recovery screens under Robolectric against the
 * backend process that Backend.start brings up before each test. Tests reach a screen either from
 * the launcher through home() or by building it directly with open(). The helpers type into
 * fields, tap controls and then wait for the next started activity or toast. Every activity built
 * is kept in opened so tearDown can destroy it, and the static lastTap lets pause() space taps
 * across tests. Sign-in results are read from the "adminSession" preferences through session().
 */
package com.quarobex.obo.p.amob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2-5 (home menu, sign in, register, recover a password) from the launcher against the
 * stand-in backend, then the rules and error paths of their screens. Users are those of
 * stubs/backend/seed.txt: zhangsan, lisi and wangwu (one shared mobile), zhaoliu (for resets).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/**
	 * Every activity built by home, next or open, in build order; tearDown destroys each one not
	 * yet destroyed.
	 */
	private final List<Activity> opened = new ArrayList<Activity>();
	/**
	 * When the last tap ended: the screens drop a tap within 0.8 s of the last one, whichever test
	 * made it (so the first tap here waits as if one had just been made).
	 */
	private static long lastTap = System.currentTimeMillis();

	@Before
	public void setUp() {
		// Backend.start returns at once when both of its ports already answer, so after the first
		// test this call only checks the ports.
		Backend.start();
		// With FIRST_START false the launcher goes straight to MainMenuActivity, which home()
		// asserts; commit writes synchronously, so the flag is stored before any launch.
		RuntimeEnvironment.getApplication().getSharedPreferences(WelcomeActivity.PREFS_NAME, 0).edit()
				.putBoolean(WelcomeActivity.FIRST_START, false).commit();
	}

	/** The system destroys what is left when the app goes; here that unhooks the controllers. */
	@After
	public void tearDown() {
		// close skips activities already destroyed, such as those closed by next() or inside a
		// test's loop, so none is destroyed twice.
		for (Activity a : opened) {
			close(a);
		}
	}

	// ---- jobs, from the launcher ----------------------------------------------------------

	@Test
	public void homeMenuJob() {
		Activity home = home();
		Class<?>[] opens = { LoginActivity.class, RechargeActivity.class, BusinessCenterActivity.class,
				LoginActivity.class, MainTabActivity.class, ApplyCardActivity.class };
		// Parallel to opens; 0 is also getIntExtra's default, so it covers an intent with no
		// PAGE_TAG. Entries 0 and 3 both open LoginActivity but with tags 1002 and 1001, and after
		// sign-in the same positions open other screens (see the last two asserts).
		int[] pageTags = { 1002, 0, 0, 1001, 0, 0 };
		for (int i = 0; i < opens.length; i++) {
			// pick takes the intent off the shadow's queue, so each pass sees only the start made
			// by its own tap.
			Intent started = pick(home, i);
			assertEquals(opens[i].getName(), started.getComponent().getClassName());
			assertEquals(pageTags[i], started.getIntExtra("PAGE_TAG", 0));
		}
		tap(home, R.id.home_message_img);
		// While signed out, the messages icon starts an intent tagged 1009, which is the route
		// loginFromMessages takes.
		assertEquals(1009, shadowOf(home).getNextStartedActivity().getIntExtra("PAGE_TAG", 0));

		// signed in by user name through "my services", which then opens
		LoginActivity login = open(LoginActivity.class, pick(home, 3));
		signIn(login, "zhangsan", "abc123");
		next(login, UserServiceActivity.class);
		assertEquals("1001", session().getString("userId", null));
		assertEquals(MainTabActivity.class.getName(), pick(home, 0).getComponent().getClassName());
		assertEquals(UserServiceActivity.class.getName(), pick(home, 3).getComponent().getClassName());
	}

	@Test
	public void signInJob() {
		LoginActivity login = loginFromMessages();
		// The card label stays hidden until the card-number button is tapped; after the tap, the
		// user-name label also changes its text.
		assertEquals(View.GONE, login.findViewById(R.id.login_label_card_text).getVisibility());
		tap(login, R.id.login_choose_cardno_button);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_label_card_text).getVisibility());
		assertEquals("主卡卡号", text(login, R.id.login_label_username_text));
		signIn(login, "10000001", "abc123");
		MyMessageActivity messages = next(login, MyMessageActivity.class);
		// The message count is filled in only after the backend answers, so waitFor polls until it
		// reads "2".
		Screens.waitFor(() -> "2".equals(text(messages, R.id.my_user_message_num)));
		assertEquals("1001", session().getString("userId", null));
		assertEquals("2", session().getString("cardNum", null));
	}

	@Test
	public void registerJob() {
		// "135" plus eight zero-padded digits gives 11 digits; a nanoTime ending in ...00001234
		// gives 13500001234. floorMod keeps the remainder non-negative, and the value differs on
		// each run, so registrations against one running backend do not reuse a number.
		String mobile = "135" + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
		// substring(5) keeps the last six digits: 13500001234 gives "reg001234", which is nine
		// characters and inside the 4-20 range checked in registrationChecksItsFieldsAndRefusals.
		String name = "reg" + mobile.substring(5);
		LoginActivity login = loginFromMessages();
		tap(login, R.id.register_button);
		// The sign-in screen finishes itself when register is tapped, so next() destroys it after
		// picking up the terms screen.
		assertTrue(login.isFinishing());
		RegisterConstitutionActivity terms = next(login, RegisterConstitutionActivity.class);
		assertTrue(text(terms, R.id.register_constitution_content_text).startsWith("加油卡客户端用户服务条款"));
		tap(terms, R.id.register_constitution_button);
		RegisterInputMobileActivity mobileScreen = next(terms, RegisterInputMobileActivity.class);
		type(mobileScreen, R.id.register_input_mobile_edit, mobile);
		tap(mobileScreen, R.id.register_input_moblie_next_button);
		// The next button shows a confirmation dialog instead of starting a screen; it is the
		// latest dialog right after the tap.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().endsWith(mobile));
		tapButton(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		RegisterInputCodeActivity code = next(mobileScreen, RegisterInputCodeActivity.class);
		assertEquals(mobile, text(code, R.id.register_input_code_mobile_text));
		// lastCode returns the fourth tab-separated field of the last outbox line whose first
		// field is this mobile, so it returns the code just sent.
		type(code, R.id.register_input_code_edit, Backend.lastCode(mobile));
		tap(code, R.id.register_input_code_next_button);
		RegisterUserActivity user = next(code, RegisterUserActivity.class);
		// The text holds non-breaking spaces, which are turned into plain spaces before the
		// compare.
		assertEquals(mobile + "  已激活", text(user, R.id.register_user_mobile_text).replace('\u00a0', ' '));
		// the certificate of zhangsan, whose companies are not all bound yet
		fillUser(user, name, "330102198001011248", "pass1234", "pass1234");
		tap(user, R.id.register_user_next_button);
		RegisterSuccessActivity success = next(user, RegisterSuccessActivity.class);
		assertEquals("系统检测到您的身份证330****1248下有可用于下挂的加油卡，赶紧登录下挂吧！",
				text(success, R.id.register_success_hint));
		assertEquals("立即登录", text(success, R.id.register_success_next));
		tap(success, R.id.register_success_next);

		// the first sign-in screen is gone, so the new user's sign-in opens the home screen once
		LoginActivity again = next(success, LoginActivity.class);
		signIn(again, name, "pass1234");
		next(again, MainMenuActivity.class);
		assertEquals(mobile, session().getString("mobile", null));
		// next() already consumed the MainMenuActivity intent, so a null here means the sign-in
		// started nothing more.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void recoverPasswordJob() {
		LoginActivity login = loginFromMessages();
		tap(login, R.id.forget_password_button);
		assertTrue(login.isFinishing());
		FindPasswordTypeActivity type = next(login, FindPasswordTypeActivity.class);
		tap(type, R.id.find_password_type_mobile_layout);
		FindPasswordInputInfoActivity info = next(type, FindPasswordInputInfoActivity.class);
		assertEquals("手机号码", text(info, R.id.find_password_input_info_type_text));
		type(info, R.id.find_password_input_info_model_content, "zhaoliu");
		type(info, R.id.find_password_input_info_type_content, "13700000005");
		tap(info, R.id.find_password_input_info_next_button);
		FindPasswordInputCodeActivity code = next(info, FindPasswordInputCodeActivity.class);
		// The recovery code is looked up under "1005", zhaoliu's user id, and not under the mobile
		// typed as in registration.
		type(code, R.id.find_password_input_code_edit, Backend.lastCode("1005"));
		tap(code, R.id.find_password_input_code_next_button);
		FindPasswordNewPasswordActivity reset = next(code, FindPasswordNewPasswordActivity.class);
		type(reset, R.id.find_password_new_password_edit, "reset987");
		type(reset, R.id.find_password_new_re_password_edit, "reset987");
		tap(reset, R.id.find_password_new_password_next_button);
		FindPasswordSuccessActivity done = next(reset, FindPasswordSuccessActivity.class);
		tap(done, R.id.find_password_goto_login_button);

		// the first sign-in screen is gone, so the new password opens the home screen once
		LoginActivity again = next(done, LoginActivity.class);
		signIn(again, "zhaoliu", "reset987");
		next(again, MainMenuActivity.class);
		assertEquals("1005", session().getString("userId", null));
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	// ---- rules and error paths ------------------------------------------------------------

	@Test
	public void signInRefusesEmptyFieldsAndWrongPasswords() {
		LoginActivity login = loginFromMessages();
		// says clears earlier toasts before each tap, so every assert sees only the toast from
		// that tap; both fields are empty at first.
		assertEquals("请输入账户名!", says(login, R.id.login_button));
		type(login, R.id.login_username_edit, "zhangsan");
		assertEquals("密码不能为空!", says(login, R.id.login_button));
		type(login, R.id.login_password_edit, "abc124");
		assertEquals("用户名或密码错误", says(login, R.id.login_button));
		// a mobile first asks for the users behind it
		type(login, R.id.login_username_edit, "13800000001");
		assertEquals("账户名或密码错误", says(login, R.id.login_button));
		// None of the four refusals started a screen or stored a session.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(session().contains("userId"));
	}

	@Test
	public void mobileOrEmailSignIn() {
		// two users share the mobile: the user picks one
		LoginActivity login = loginFromMessages();
		signIn(login, "13900000002", "share123");
		LoginUserChooseActivity choose = next(login, LoginUserChooseActivity.class);
		assertTrue(text(choose, R.id.login_user_choose_text).contains("13900000002"));
		ListView list = choose.findViewById(R.id.table_login_choose);
		assertEquals(2, list.getCount());
		// getView builds the second row; the list holds exactly two users for this mobile.
		View wangwu = list.getAdapter().getView(1, null, list);
		assertEquals("wangwu", text(wangwu, R.id.login_choose_loginname));
		assertEquals("个人用户", text(wangwu, R.id.login_choose_usertype));
		wangwu.findViewById(R.id.login_choose_id).performClick();
		// The following screen is read from the sign-in activity's recorded starts, not from the
		// chooser's.
		next(login, MyMessageActivity.class);
		assertEquals("1004", session().getString("userId", null));

		// signed out, then one user behind the e-mail: signed in at once
		session().edit().clear().commit();
		LoginActivity byMail = loginFromMessages();
		signIn(byMail, "zhangsan@mail.example", "abc123");
		next(byMail, MyMessageActivity.class);
		assertEquals("1001", session().getString("userId", null));
	}

	@Test
	public void signInLandsOnThePageThatAskedForIt() {
		// tags, pages and tabs are parallel; tag 0 lands on MainMenuActivity, and a null in tabs
		// means the intent carries no TAB extra.
		int[] tags = { 1001, 1002, 1003, 1005, 1006, 1007, 1008, 1009, 0 };
		Class<?>[] pages = { UserServiceActivity.class, MainTabActivity.class, MainTabActivity.class,
				PasswordLockActivity.class, PasswordLockSetActivity.class, MainTabActivity.class,
				MyInfoActivity.class, MyMessageActivity.class, MainMenuActivity.class };
		String[] tabs = { null, "2", "5", null, null, "6", null, null, null };
		for (int i = 0; i < tags.length; i++) {
			LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class).putExtra("PAGE_TAG", tags[i]));
			signIn(login, "zhangsan", "abc123");
			// signIn only peeked, so the intent is still queued for this read.
			Intent page = shadowOf(login).getNextStartedActivity();
			assertEquals(pages[i].getName(), page.getComponent().getClassName());
			assertEquals(tabs[i], page.getStringExtra("TAB"));
			// Each pass builds a fresh sign-in screen; closing it here keeps earlier screens from
			// running beside the next ones.
			close(login);
		}
	}

	@Test
	public void recoveryChecksItsFieldsAndResendsForTheCard() {
		// Built directly with the extra type "2" rather than reached through
		// FindPasswordTypeActivity.
		FindPasswordInputInfoActivity info = open(FindPasswordInputInfoActivity.class,
				intent(FindPasswordInputInfoActivity.class).putExtra("type", "2"));
		type(info, R.id.find_password_input_info_model_content, "abc");
		assertEquals("用户名输入有误", says(info, R.id.find_password_input_info_next_button));
		// After this button the first field must have eight digits: "6000001" has seven and is
		// refused, "60000001" passes.
		tap(info, R.id.find_password_input_info_by_cardno_button);
		type(info, R.id.find_password_input_info_model_content, "6000001");
		assertEquals("主卡卡号后8位输入有误", says(info, R.id.find_password_input_info_next_button));
		type(info, R.id.find_password_input_info_model_content, "60000001");
		type(info, R.id.find_password_input_info_type_content, "zhaoliu@");
		assertEquals("邮箱地址输入有误", says(info, R.id.find_password_input_info_next_button));
		type(info, R.id.find_password_input_info_type_content, "lisi@mail.example");
		assertEquals("邮箱与账户不匹配", says(info, R.id.find_password_input_info_next_button));
		type(info, R.id.find_password_input_info_type_content, "zhaoliu@mail.example");
		tap(info, R.id.find_password_input_info_next_button);
		FindPasswordInputCodeActivity code = next(info, FindPasswordInputCodeActivity.class);
		// The code screen receives the checked account and contact as this single resetValue
		// string.
		assertEquals("1000113300060000001", code.getIntent().getStringExtra("resetValue"));

		assertEquals("请输入校验码", says(code, R.id.find_password_input_code_next_button));
		type(code, R.id.find_password_input_code_edit, "12345");
		assertEquals("校验码格式有误", says(code, R.id.find_password_input_code_next_button));
		String first = Backend.lastCode("1005");
		// Always a well-formed six-digit code that differs from the one sent: "000001" when the
		// real code happens to be "000000".
		type(code, R.id.find_password_input_code_edit, first.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", says(code, R.id.find_password_input_code_next_button));
		// after the minute's lock a new code is sent for the same card
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", text(code, R.id.find_password_input_code_checking_button));
		// Tapping the resend button makes the backend write a new code for the same user id, which
		// must differ from the first.
		assertEquals("验证码发送成功", says(code, R.id.find_password_input_code_checking_button));
		String second = Backend.lastCode("1005");
		assertNotEquals(first, second);
		type(code, R.id.find_password_input_code_edit, second);
		tap(code, R.id.find_password_input_code_next_button);
		next(code, FindPasswordNewPasswordActivity.class);
	}

	@Test
	public void newPasswordChecksBothFieldsAndClearsTheWaitDialog() {
		FindPasswordNewPasswordActivity reset = open(FindPasswordNewPasswordActivity.class,
				intent(FindPasswordNewPasswordActivity.class).putExtra("userId", "1005"));
		type(reset, R.id.find_password_new_password_edit, "12345");
		assertEquals("密码至少6位", says(reset, R.id.find_password_new_password_next_button));
		type(reset, R.id.find_password_new_password_edit, "abc12345");
		type(reset, R.id.find_password_new_re_password_edit, "abc12346");
		assertEquals("两次密码不一致", says(reset, R.id.find_password_new_password_next_button));
		type(reset, R.id.find_password_new_re_password_edit, "abc12345");
		tap(reset, R.id.find_password_new_password_next_button);
		// The wait dialog is captured right after the tap, before the backend answers; once next()
		// sees the success screen it must already be dismissed.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog);
		next(reset, FindPasswordSuccessActivity.class);
		assertFalse(wait.isShowing());
	}

	@Test
	public void registrationChecksItsFieldsAndRefusals() {
		RegisterInputMobileActivity mobile = open(RegisterInputMobileActivity.class, intent(RegisterInputMobileActivity.class));
		assertEquals("请输入手机号码", says(mobile, R.id.register_input_moblie_next_button));
		// Ten digits are one short of a mobile number.
		type(mobile, R.id.register_input_mobile_edit, "1350000001");
		assertEquals("手机号码格式有误", says(mobile, R.id.register_input_moblie_next_button));

		RegisterInputCodeActivity code = open(RegisterInputCodeActivity.class,
				intent(RegisterInputCodeActivity.class).putExtra("mobile", "13511110000"));
		type(code, R.id.register_input_code_edit, "123456");
		assertEquals("验证码已失效，请重新获取", says(code, R.id.register_input_code_next_button));

		RegisterUserActivity user = open(RegisterUserActivity.class,
				intent(RegisterUserActivity.class).putExtra("mobile", "13511110000"));
		// Each row is name, certificate, password, repeat and the expected toast; the same screen
		// is refilled for every row.
		String[][] refused = {
				{ "abc", "330102199001011234", "pass1234", "pass1234", "4-20个字符，一个汉字为两个字符，推荐使用中文" },
				// eight Chinese characters count as 16
				{ "加油卡用户张三丰", "330102199001011235", "pass1234", "pass1234", "身份证无效，不是合法的身份证号码" },
				{ "ab cd", "330102199001011234", "pass1234", "pass1234", "不能包含非法字符" },
				{ "newuser", "330102199001011235", "pass1234", "pass1234", "身份证无效，不是合法的身份证号码" },
				{ "newuser", "330102199001011234", "pass1", "pass1", "密码至少6位" },
				{ "newuser", "330102199001011234", "pass1234", "pass4321", "两次密码不一致" },
				{ "zhangsan", "330102199001011234", "pass1234", "pass1234", "用户名已存在" } };
		for (String[] r : refused) {
			fillUser(user, r[0], r[1], r[2], r[3]);
			assertEquals(r[4], says(user, R.id.register_user_next_button));
		}
		// None of the refused forms started a screen.
		assertNull(shadowOf(user).getNextStartedActivity());
	}

	// ---- helpers ----------------------------------------------------------------------------

	/** The home screen, reached from the launcher (not the first run). */
	private Activity home() {
		// With FIRST_START cleared in setUp the launch ends on the home screen; the class assert
		// stops a test early if it does not.
		Activity home = Screens.launch();
		opened.add(home);
		assertEquals(MainMenuActivity.class, home.getClass());
		return home;
	}

	/** Home, then the messages icon, which asks for sign-in first. */
	private LoginActivity loginFromMessages() {
		Activity home = home();
		tap(home, R.id.home_message_img);
		return next(home, LoginActivity.class);
	}

	/** Types the account and password, taps sign-in and waits for the screen it opens. */
	private void signIn(LoginActivity login, String account, String password) {
		type(login, R.id.login_username_edit, account);
		type(login, R.id.login_password_edit, password);
		tap(login, R.id.login_button);
		// peekNextStartedActivity leaves the intent queued for next() or for the caller to read.
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	private void fillUser(RegisterUserActivity user, String name, String certNo, String password, String again) {
		type(user, R.id.register_user_loginname_edit, name);
		type(user, R.id.register_user_certno_edit, certNo);
		type(user, R.id.register_user_password_edit, password);
		type(user, R.id.register_user_rep_password_edit, again);
	}

	/** Taps the home menu entry at this position and returns what it started. */
	private Intent pick(Activity home, int position) {
		GridView menu = home.findViewById(R.id.GridViewId);
		// getView builds the menu entry the adapter would show; performItemClick then runs the
		// grid's item listener with it, as a tap does.
		View entry = menu.getAdapter().getView(position, null, menu);
		pause();
		menu.performItemClick(entry, position, 0);
		// lastTap is set after the click returns, so the next pause() counts from the end of this
		// tap.
		lastTap = System.currentTimeMillis();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertNotNull(started);
		return started;
	}

	/** Taps the control and returns the toast it leads to (after the backend's answer if any). */
	private String says(Activity a, int id) {
		ShadowToast.reset();
		tap(a, id);
		// Polling covers toasts that appear only after the backend's answer, not just those shown
		// at once.
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The next screen, once the one before has started it (after the backend's answer if any);
	 * the one before is destroyed if it finished, as the system does.
	 */
	private <T extends Activity> T next(Activity from, Class<T> expected) {
		// Screens.next needs a recorded start, which may come only after a backend reply, hence
		// the wait.
		Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		T a = Screens.next(from, expected);
		opened.add(a);
		// A finishing screen would be destroyed by the system; doing it here keeps its controller
		// from outliving the screen.
		if (from.isFinishing()) {
			close(from);
		}
		return a;
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the screen is ready to
		// tap.
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		opened.add(a);
		return a;
	}

	private static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** A tap on the control; the screen's focus is the window's (Robolectric keeps its own). */
	private void tap(Activity a, int id) {
		// The screen sees the view that type() focused only if the shadow's focus is set to the
		// window's real focused view.
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
		tapButton(a.findViewById(id));
	}

	private void tapButton(View v) {
		pause();
		v.performClick();
		lastTap = System.currentTimeMillis();
		// Idling runs the work the click posted to the main looper, such as dialogs and starts,
		// before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until 0.85 s (real time, the screens' clock) have passed since the last tap ended. */
	private void pause() {
		// 850 ms leaves 50 ms over the screens' 0.8 s; with lastTap at t and now t+300, it sleeps
		// 550 ms.
		long wait = lastTap + 850 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of letting a tap come too soon.
				throw new AssertionError(e);
			}
		}
	}

	/** A tap on the field, then the text typed into it. */
	private static void type(Activity a, int id, String text) {
		EditText field = a.findViewById(id);
		// Focusing first mimics a tap on the field, so a later tap() finds this field as the
		// focused view.
		field.requestFocus();
		field.setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void close(Activity a) {
		if (!a.isDestroyed()) {
			// Destroys the activity directly, without the lifecycle steps before it; the
			// isDestroyed check keeps it to one call per activity.
			new Instrumentation().callActivityOnDestroy(a);
		}
	}

	private static SharedPreferences session() {
		// The app keeps the signed-in userId, cardNum and mobile here, as the tests assert.
		return RuntimeEnvironment.getApplication().getSharedPreferences("adminSession", 0);
	}
}
