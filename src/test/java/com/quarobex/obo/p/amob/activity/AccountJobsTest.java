/*
 * Drives the account screens through Robolectric, from the launcher onward. signIn goes from the
 * launcher to the tabs, and balances waits for the balance tab's first page. Tests then tap, type
 * and wait through the later screens, asserting on view text, visibility and the "adminSession"
 * preferences. Every screen reached through next or open goes into the static opened list, and
 * tearDown destroys the ones still alive. Tests that change bindings on the backend undo them in
 * finally blocks through RemoteUserServiceRequest, or stop the Backend so its next start reads the
 * seed again. Taps go through click, which resets the double-tap guard and drains the main looper
 * before and after.
 */
package com.quarobex.obo.p.amob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CardAccountBean;
import com.quarobex.obo.p.amob.controller.DasOilController;
import com.quarobex.obo.p.amob.fresh.PullDownListView;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.Screens;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.ws.impl.RemoteAccountServiceRequest;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Semaphore;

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
 * Jobs 6-9 (balances, company account info, binding cards, applying for a card) from the
 * launcher against the stand-in backend, then the rules they rest on. Users and companies are
 * those of stubs/backend/seed.txt; a test that binds or unbinds puts the bindings back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** The screens a test opened; the system destroys them when the app goes. */
	private static final List<Activity> opened = new ArrayList<Activity>();

	@Before
	public void setUp() {
		// The backend runs before every test because the screens send requests while they load;
		// two tests stop it partway through.
		Backend.start();
	}

	/** Destroyed, they unhook from the controllers, which outlive a test. */
	@After
	public void tearDown() {
		// The login screen is added to opened and then destroyed early by signIn, so this check
		// keeps callActivityOnDestroy from running twice on it.
		for (Activity a : opened) {
			if (!a.isDestroyed()) {
				new Instrumentation().callActivityOnDestroy(a);
			}
		}
		// The list is static and so outlives the test instance JUnit creates for each test;
		// clearing it keeps the next test from destroying screens it did not open.
		opened.clear();
	}

	// ---- jobs, from the launcher ----------------------------------------------------------

	@Test
	public void balancesJob() {
		MyAccountActivity account = balances(signIn("zhangsan", "abc123"));
		// compNos is a comma-separated list of the user's company numbers, and its order decides
		// which company the tab shows first. The test records whether the multi-card company
		// 3302000001 leads and, if it does, steps forward to 3301000001.
		boolean multiFirst = prefs().getString("compNos", "").startsWith("3302000001");
		if (multiFirst) {
			click(account, R.id.next_but);
		}
		// Both conditions are awaited because the company number and its rows arrive separately,
		// after the switch.
		Screens.waitFor(() -> "3301000001".equals(text(account, R.id.compno_text)) && rows(list(account)) == 1);
		assertEquals(View.VISIBLE, account.findViewById(R.id.my_account_single_linear).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.my_account_multi_ret).getVisibility());
		assertEquals("356.80元", text(account, R.id.my_account_card_balance));
		View single = row(list(account), 0);
		assertEquals("156.80 元", text(single, R.id.my_account_single_prebalance));
		single.performClick();
		BalanceDetailActivity only = next(account, BalanceDetailActivity.class);
		assertEquals(Arrays.asList("1/1", "使用", "156.80"), Arrays.asList(text(only, R.id.balance_query_detail_top),
				text(only, R.id.balance_detail_status), text(only, R.id.balance_detail_prebalance)));
		// With a single card the pager reads 1/1, so there is nothing to move to.
		assertFalse(only.findViewById(R.id.balance_detail_next_but).isEnabled());

		// Whichever button leads away from 3301000001, given the order found above, brings back
		// the multi-card company.
		click(account, multiFirst ? R.id.previous_but : R.id.next_but);
		// The first page holds 10 of its 12 cards.
		waitForRows(account, 10);
		assertEquals(View.VISIBLE, account.findViewById(R.id.my_account_multi_ret).getVisibility());
		assertEquals("3634.65元", text(account, R.id.my_account_balance));
		ListView list = list(account);
		assertEquals("主卡", text(row(list, 0), R.id.my_account_multi_pricard));
		assertEquals("1500.00元", text(row(list, 0), R.id.my_account_multi_balance));
		// "more" (the list's footer) loads the last 2 of 12 cards
		row(list, 10).performClick();
		// Rows 10 and 11 are appended to the first 10, giving 12 card rows.
		waitForRows(account, 12);
		assertEquals("10000012", text(row(list, 11), R.id.my_account_multi_cardno));
		// Position 12 lies past the 12 card rows, so getView returns the footer, which by now
		// shows the has_load_all text in place of "more".
		assertEquals(account.getString(R.string.has_load_all), ((TextView) row(list, 12)).getText().toString());
		row(list, 1).findViewById(R.id.my_account_multi_linear).performClick();
		MyAccountCardDetailActivity detail = next(account, MyAccountCardDetailActivity.class);
		assertEquals("1000113300010000002", text(detail, R.id.my_account_card_detail_cardno));
		assertEquals("副卡", text(detail, R.id.my_account_card_detail_pricard));
		assertEquals("800.50", text(detail, R.id.my_account_card_detail_balance));

		// the balance detail pages, one card at a time, as far as the list was loaded
		assertEquals(12, prefs().getInt("balanceDetailSize", 0));
		// The screen opens directly at index 11 (zero-based, so it reads 12/12), with the 12 cards
		// fetched straight from the backend through cards().
		Intent pages = new Intent(account, BalanceDetailActivity.class).putExtra("balanceDetailNum", 11)
				.putExtra("items", (Serializable) cards("3302000001", 12));
		BalanceDetailActivity page = open(BalanceDetailActivity.class, pages);
		assertEquals("12/12", text(page, R.id.balance_query_detail_top));
		// On the last of 12 pages, next leaves the page at 12/12 and the button is disabled.
		click(page, R.id.balance_detail_next_but);
		assertFalse(page.findViewById(R.id.balance_detail_next_but).isEnabled());
		// One step back reads 11/12, which is card index 10.
		click(page, R.id.balance_detail_previous_but);
		assertEquals("11/12", text(page, R.id.balance_query_detail_top));
		assertEquals("1000113300010000011", text(page, R.id.balance_detail_cardno));
		assertEquals("挂失", text(page, R.id.balance_detail_status));
		assertEquals(View.VISIBLE, page.findViewById(R.id.balance_detail_integral_row).getVisibility());
		click(page, R.id.balance_detail_next_but); // the last card has no points
		assertEquals(View.GONE, page.findViewById(R.id.balance_detail_integral_row).getVisibility());

		// switching company after "more" loads the other company from its first row
		click(account, multiFirst ? R.id.next_but : R.id.previous_but);
		Screens.waitFor(() -> "3301000001".equals(text(account, R.id.compno_text)) && rows(list(account)) == 1);
	}

	@Test
	public void accountInfoJob() {
		// sunqi has two companies bound.
		MyAccountActivity account = balances(signIn("sunqi", "abc123"));
		String compNo = text(account, R.id.compno_text);
		String alias = prefs().getString("compNames", "").split(",")[1];
		try {
			click(account, R.id.show_info_but);
			AccountInfoActivity info = next(account, AccountInfoActivity.class);
			Screens.waitFor(() -> compNo.equals(text(info, R.id.account_info_compno)));
			assertEquals(alias, text(info, R.id.account_info_aliasname));

			// rename returns the info screen that opens again after the save.
			AccountInfoActivity saved = rename(info, "绍兴车队");
			Screens.waitFor(() -> "绍兴车队".equals(text(saved, R.id.account_info_aliasname)));
			// The new alias takes the place of the old one, following its relation id after a
			// comma.
			assertTrue(prefs().getString("compNames", "").contains(",绍兴车队"));

			unbind(saved);
			MyAccountActivity left = balances(next(saved, MainTabActivity.class));
			// One company is left of the two, and cardNum drops to "1".
			assertEquals(1, prefs().getString("compNos", "").split(",").length);
			assertFalse(compNo.equals(text(left, R.id.compno_text)));
			assertEquals("1", prefs().getString("cardNum", ""));
		} finally {
			// Creating the relation again for user 1006, with the saved number and the old alias,
			// undoes both the unbinding and the rename, even when an assertion failed.
			new RemoteUserServiceRequest().createUserRelCompNo("1006", compNo, alias);
		}
	}

	@Test
	public void bindCardsJob() {
		MyAccountActivity account = balances(signIn("sunqi", "abc123"));
		click(account, R.id.add_ic_card_but);
		AddIcCardActivity add = next(account, AddIcCardActivity.class);
		// The add screen arrives with the user's certificate number already filled in.
		assertEquals("330102198806066668", text(add, R.id.add_ic_card_certificateno));
		View card = bindable(add, "10001****90000001");
		assertEquals("单用户卡", text(card, R.id.add_ic_card_item_card_type_text));
		// The tap ticks the row; the add button then binds the ticked rows.
		card.performClick();
		click(add, R.id.add_ic_card_add_button);
		// The binding reply comes back asynchronously, so the test waits until a screen is
		// started.
		Screens.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		AddIcCardSuccessActivity success = next(add, AddIcCardSuccessActivity.class);
		// The new binding's relation id is first in compNames, and the finally block deletes it to
		// leave sunqi with the two seeded companies.
		String relId = prefs().getString("compNames", "").split(",")[0];
		try {
			ListView bound = success.findViewById(R.id.add_ic_card_success_list);
			assertEquals(1, bound.getCount());
			assertEquals("10001****90000001", text(row(bound, 0), R.id.add_ic_card_success_item_cardno));
			// Three bindings: sunqi's two plus the new one.
			assertEquals("3", prefs().getString("cardNum", ""));

			click(success, R.id.top_back_button);
			MyAccountActivity after = balances(next(success, MainTabActivity.class));
			// After going back, the newly bound company is the one shown first.
			assertEquals("3301000012", text(after, R.id.compno_text));
		} finally {
			new RemoteUserServiceRequest().deleteUserCompNo(relId);
		}
	}

	@Test
	public void applyCardJob() {
		// no card bound: the balance tab is the guide, and no card can be bound either
		Activity guide = tab(signIn("wangwu", "share123"));
		assertTrue(guide instanceof GuideActivity);
		click(guide, R.id.add_card_but);
		AddIcCardActivity add = next(guide, AddIcCardActivity.class);
		// The no_add view shows, and the add button's label changes to applying for a card.
		assertEquals(View.VISIBLE, add.findViewById(R.id.add_ic_card_no_add).getVisibility());
		assertEquals("申请办卡", text(add, R.id.add_ic_card_add_button));
		click(add, R.id.add_ic_card_add_button);
		ApplyCardActivity apply = next(add, ApplyCardActivity.class);

		click(apply, R.id.apply_card_apply_Rlt);
		// getNextStartedActivity removes the intent it returns, so each later call sees only the
		// intent of the click just before it.
		Intent online = shadowOf(apply).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), online.getComponent().getClassName());
		assertEquals(R.string.apply_card_apply_title, online.getIntExtra("title", 0));
		// The regex checks only the form of the 32-hex-digit authCode, not its value.
		assertTrue(online.getStringExtra("fullUrl").matches(".*applyOilCardOnlineInit\\.jsf\\?userId=1004"
				+ "&fromChannel=3&authCode=[0-9a-fA-F]{32}"));
		click(apply, R.id.apply_card_query_Rlt);
		assertTrue(shadowOf(apply).getNextStartedActivity().getStringExtra("fullUrl")
				.matches(".*queryApplyProcessInit\\.jsf\\?certificateNo=330102199003033330&authCode=[0-9a-fA-F]{32}"));
		click(apply, R.id.apply_card_guide_Rlt);
		assertTrue(shadowOf(apply).getNextStartedActivity().getStringExtra("fullUrl").endsWith("applyGuide.jsf"));
		click(apply, R.id.apply_card_node_Rlt);
		Intent points = shadowOf(apply).getNextStartedActivity();
		assertEquals(NodeQueryActivity.class.getName(), points.getComponent().getClassName());
		assertEquals("3", points.getStringExtra("nodeClass"));
	}

	// ---- rules and error paths ------------------------------------------------------------

	@Test
	public void viewByCompanyNumberAndPaging() {
		// 3304: multi-card; all 3 cards on the first page, so no "more"
		MyAccountActivity fleet = balances(signIn("huadong", "corp888"));
		// 3 rows: huadong's company has three cards.
		waitForRows(fleet, 3);
		assertEquals(View.VISIBLE, fleet.findViewById(R.id.my_account_multi_ret).getVisibility());
		assertEquals(View.GONE, fleet.findViewById(R.id.my_account_single_linear).getVisibility());
		assertEquals("27780.40元", text(fleet, R.id.my_account_balance));
		// Position 3, just past the three cards, is the footer. It already shows has_load_all
		// because the first page held every card.
		assertEquals(fleet.getString(R.string.has_load_all), ((TextView) row(list(fleet), 3)).getText().toString());
		// Both company buttons are disabled because huadong has a single company.
		assertFalse(fleet.findViewById(R.id.previous_but).isEnabled());
		assertFalse(fleet.findViewById(R.id.next_but).isEnabled());

		// 3301: single-card view; loading more there keeps its list (and does not crash)
		balances(signIn("zhangsan", "abc123"));
		// The company's position in compNos is passed as "index", so the screen opens directly on
		// 3301000001.
		int single = Arrays.asList(prefs().getString("compNos", "").split(",")).indexOf("3301000001");
		Intent at = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class).putExtra("index", single);
		MyAccountActivity account = open(MyAccountActivity.class, at);
		waitForRows(account, 1);
		assertEquals(View.VISIBLE, account.findViewById(R.id.my_account_single_linear).getVisibility());
		// onLoadMore is called directly on the single-card view; idling for 2 seconds lets any
		// reply be handled before the checks.
		account.onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, rows(list(account)));
		assertEquals("356.80元", text(account, R.id.my_account_card_balance));
	}

	@Test
	public void tickingUnbindingAndBindingAgain() {
		MyAccountActivity account = balances(signIn("sunqi", "abc123"));
		String compNo = text(account, R.id.compno_text);
		String alias = prefs().getString("compNames", "").split(",")[1];
		// rebound records whether the company was bound back, so the finally block creates the
		// relation only if it was not.
		boolean rebound = false;
		try {
			click(account, R.id.show_info_but);
			AccountInfoActivity info = next(account, AccountInfoActivity.class);
			Screens.waitFor(() -> compNo.equals(text(info, R.id.account_info_compno)));
			unbind(info);
			MyAccountActivity left = balances(next(info, MainTabActivity.class));
			assertFalse(prefs().getString("compNos", "").contains(compNo));
			// One pair is left: a relation id and an alias.
			assertEquals(2, prefs().getString("compNames", "").split(",").length);

			// the company unbound is bindable again, beside 3301000012
			click(left, R.id.add_ic_card_but);
			AddIcCardActivity add = next(left, AddIcCardActivity.class);
			ListView list = add.findViewById(R.id.add_ic_card_list);
			// Two rows: the company just unbound and 3301000012.
			assertEquals(2, list.getCount());
			// With nothing ticked, the tap gives a toast and starts nothing.
			click(add, R.id.add_ic_card_add_button);
			assertEquals("请选择要绑定的加油卡", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(add).peekNextStartedActivity());

			// The masked number of the unbound company depends on which of sunqi's two companies
			// was shown first.
			View ticked = bindable(add, compNo.startsWith("3302") ? "10001****70000001" : "10001****80000001");
			View other = bindable(add, "10001****90000001");
			// The first is ticked; the other is ticked and unticked, so exactly one is bound, as
			// the success list's single row confirms.
			ticked.performClick();
			other.performClick();
			other.performClick();
			click(add, R.id.add_ic_card_add_button);
			Screens.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
			rebound = true;
			AddIcCardSuccessActivity success = next(add, AddIcCardSuccessActivity.class);
			assertEquals(1, ((ListView) success.findViewById(R.id.add_ic_card_success_list)).getCount());
			// The company bound again now comes first in compNos.
			assertTrue(prefs().getString("compNos", "").startsWith(compNo + ","));
			assertEquals("2", prefs().getString("cardNum", ""));
		} finally {
			if (!rebound) {
				new RemoteUserServiceRequest().createUserRelCompNo("1006", compNo, alias);
			}
		}
	}

	@Test
	public void aRecycledBindableRowShowsItsOwnTick() {
		try {
			MyAccountActivity account = balances(signIn("zhangsan", "abc123"));
			click(account, R.id.add_ic_card_but);
			AddIcCardActivity add = next(account, AddIcCardActivity.class);
			ListView list = add.findViewById(R.id.add_ic_card_list);
			// Position 0 is built fresh and ticked by the tap.
			View row = row(list, 0);
			row.performClick();
			// the ticked row's view, reused for the next account, shows that one unticked; a tap ticks it
			assertEquals("0", list.getAdapter().getView(1, row, list).findViewById(R.id.add_ic_card_item_select_view).getTag().toString());
			// The view now shows position 1, so this tap ticks that account. Binding the view back
			// to position 0 checks that the first account kept its own tick.
			row.performClick();
			assertEquals("1", list.getAdapter().getView(0, row, list).findViewById(R.id.add_ic_card_item_select_view).getTag().toString());
			click(add, R.id.add_ic_card_add_button);
			Screens.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
			AddIcCardSuccessActivity success = next(add, AddIcCardSuccessActivity.class);
			// Both accounts are bound.
			assertEquals(2, ((ListView) success.findViewById(R.id.add_ic_card_success_list)).getCount());
		} finally {
			Backend.stop(); // the next start is from the seed, without these bindings
		}
	}

	@Test
	public void unbindBeforeTheInfoArrives() {
		MyAccountActivity account = balances(signIn("sunqi", "abc123"));
		String compNo = text(account, R.id.compno_text);
		String alias = prefs().getString("compNames", "").split(",")[1];
		// The semaphore has no permits, so the task posted below blocks the controller's inbox
		// handler until release; the account info reply is held back the whole time.
		Semaphore slow = new Semaphore(0); // the account info is slow to come
		DasOilController.getInstance().getInboxHandler().post(slow::acquireUninterruptibly);
		try {
			click(account, R.id.show_info_but);
			AccountInfoActivity info = next(account, AccountInfoActivity.class);
			// The unbind button is tapped at once, without waiting for the company number to
			// arrive.
			info.findViewById(R.id.top_right_button).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(prefs().getString("compNos", "").contains(compNo));
			// The tabs are still started even though the info screen never got its data.
			assertEquals(MainTabActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Releasing the permit unblocks the handler before the relation is created again, so
			// later requests get through.
			slow.release();
			new RemoteUserServiceRequest().createUserRelCompNo("1006", compNo, alias);
		}
	}

	@Test
	public void anAliasWithACommaIsEditedAgain() {
		MyAccountActivity account = balances(signIn("sunqi", "abc123"));
		// pair[0] is the relation id and pair[1] is the alias in use before the test.
		String[] pair = prefs().getString("compNames", "").split(",");
		String compNo = text(account, R.id.compno_text);
		try {
			click(account, R.id.show_info_but);
			AccountInfoActivity info = next(account, AccountInfoActivity.class);
			Screens.waitFor(() -> compNo.equals(text(info, R.id.account_info_compno)));
			// An alias holding a comma adds a field when compNames is split on commas.
			AccountInfoActivity saved = rename(info, "绍兴,车队");
			Screens.waitFor(() -> "绍兴,车队".equals(text(saved, R.id.account_info_aliasname)));
			AccountInfoActivity last = rename(saved, "车队");
			// After renaming to an alias without a comma, compNames again starts with the relation
			// id, the alias and a comma before the next entry.
			assertTrue(prefs().getString("compNames", "").startsWith(pair[0] + ",车队,"));
			unbind(last);
			// Unbinding still finds and removes the company after the comma alias.
			assertFalse(prefs().getString("compNos", "").contains(compNo));
		} finally {
			// The original alias from pair[1] is restored along with the binding.
			new RemoteUserServiceRequest().createUserRelCompNo("1006", compNo, pair[1]);
		}
	}

	@Test
	public void bindingScreenOpenedOfflineRefusesTheTap() {
		MyAccountActivity account = balances(signIn("sunqi", "abc123"));
		// Stopping the backend after sign-in means the add screen's own request fails.
		Backend.stop(); // the network drops
		click(account, R.id.add_ic_card_but);
		AddIcCardActivity add = next(account, AddIcCardActivity.class);
		assertEquals("网络连接异常!", ShadowToast.getTextOfLatestToast());
		click(add, R.id.add_ic_card_add_button);
		// The refused tap gives the same toast as when nothing is ticked.
		assertEquals("请选择要绑定的加油卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindOneCompanyUnderAlias() {
		// huadong has one binding; binding another under an alias keeps it
		balances(signIn("huadong", "corp888"));
		// huadong's single pair, to be found after the new one.
		String before = prefs().getString("compNames", "");
		// The save screen is opened directly with company info fetched from the backend and a
		// primary card number, skipping the list of bindable cards.
		Intent save = new Intent(RuntimeEnvironment.getApplication(), AddIcCardSaveActivity.class)
				.putExtra("compInfo", new RemoteAccountServiceRequest().getCompInfo("3301000012"))
				.putExtra("priCardNo", "1000113300090000001").putExtra("backName", "余额查询");
		AddIcCardSaveActivity screen = open(AddIcCardSaveActivity.class, save);
		assertEquals("3301000012", text(screen, R.id.compno_text));
		assertEquals("孙七", text(screen, R.id.add_ic_card_save_aliasname));

		// A single space counts as no alias.
		type(screen, R.id.add_ic_card_save_aliasname, " ");
		click(screen, R.id.add_ic_card_save_button);
		assertEquals("请输入别名", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.add_ic_card_save_aliasname, "借用卡");
		click(screen, R.id.add_ic_card_save_button);
		// Read after the save, names[0] is the new relation id, which the finally block deletes.
		String[] names = prefs().getString("compNames", "").split(",");
		try {
			assertEquals("下挂成功", ShadowToast.getTextOfLatestToast());
			// The new pair is put in front of the pair that was already there.
			assertEquals(names[0] + ",借用卡," + before, prefs().getString("compNames", ""));
			// The new company number also comes first in compNos.
			assertEquals("3301000012,3304000001", prefs().getString("compNos", ""));
			assertEquals("2", prefs().getString("cardNum", ""));
			Intent tab = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainTabActivity.class.getName(), tab.getComponent().getClassName());
			assertEquals("2", tab.getSerializableExtra("TAB"));

			// a second time the backend refuses, and its reply is shown
			click(screen, R.id.add_ic_card_save_button);
			assertEquals("该客户已绑定", ShadowToast.getTextOfLatestToast());
		} finally {
			new RemoteUserServiceRequest().deleteUserCompNo(names[0]);
		}
	}

	@Test
	public void tabsKeepTheirScreens() {
		// huadong has a card, so the balance tab is MyAccountActivity.
		Activity tabs = signIn("huadong", "corp888");
		MyAccountActivity account = balances(tabs);
		RadioGroup bar = tabs.findViewById(R.id.main_buttom_toolbar);
		bar.check(4); // more
		assertTrue(tab(tabs) instanceof MoreActivity);
		bar.check(2); // balances again: the same screen, not a new one
		// Getting the same instance back, not destroyed, shows the tab group kept the screen while
		// another tab was shown.
		assertTrue(tab(tabs) == account && !account.isDestroyed());
	}

	@Test
	public void membershipRequestClosesItsProgress() {
		// lisi's mobile is not activated: the request is refused and activation is offered
		prefs().edit().putString("userId", "1003").putString("userType", "2").putString("status", "0")
				.putString("areaName", "宁波").putString("userName", "李四").putString("cardNum", "0").commit();
		// The success screen gets one relation, for 3301000012, and an empty account list.
		userRelCompNoBean rel = new userRelCompNoBean();
		rel.setcompNo("3301000012");
		Intent bound = new Intent(RuntimeEnvironment.getApplication(), AddIcCardSuccessActivity.class)
				.putExtra("userRelCompNoList", new Vector<userRelCompNoBean>(Arrays.asList(rel)))
				.putExtra("compAccountList", new ArrayList<>());
		AddIcCardSuccessActivity success = open(AddIcCardSuccessActivity.class, bound);
		assertEquals("一键申请会员", text(success, R.id.my_account_button));
		click(success, R.id.my_account_button);
		// Every dialog shown is checked, so a progress dialog left open by the refused request
		// would fail the test.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("用户未激活，是否激活", shadowOf(offer).getTitle().toString());
	}

	// ---- helpers ----------------------------------------------------------------------------

	/** From the launcher (not the first run): home, the balance entry, sign-in; the tabs reached. */
	private static Activity signIn(String user, String password) {
		Context app = RuntimeEnvironment.getApplication();
		// Marking the first run as done lets the launcher skip the welcome screens; the session is
		// then cleared so no earlier user is still signed in.
		app.getSharedPreferences(WelcomeActivity.PREFS_NAME, 0).edit().putBoolean(WelcomeActivity.FIRST_START, false).commit();
		prefs().edit().clear().commit();
		Activity home = Screens.launch();
		opened.add(home);
		GridView menu = home.findViewById(R.id.GridViewId);
		slowTap();
		// The grid's view for position 0 is built by its adapter and clicked, which opens the
		// balance entry.
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		LoginActivity login = next(home, LoginActivity.class);
		type(login, R.id.login_username_edit, user);
		type(login, R.id.login_password_edit, password);
		click(login, R.id.login_button);
		// The login reply is asynchronous; the tabs are started only once it has come back.
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity tabs = next(login, MainTabActivity.class);
		new Instrumentation().callActivityOnDestroy(login); // it finished
		return tabs;
	}

	/** The balance screen shown in the tabs, once its first page has arrived. */
	private static MyAccountActivity balances(Activity tabs) {
		// The cast works only when the balance tab holds MyAccountActivity; with no card bound it
		// holds GuideActivity, so applyCardJob calls tab directly.
		MyAccountActivity account = (MyAccountActivity) tab(tabs);
		// The list has no adapter until the first page arrives, so rows stays 0 until then.
		Screens.waitFor(() -> rows(list(account)) > 0);
		return account;
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Adding each screen to opened lets tearDown destroy it.
		T a = Screens.next(from, expected);
		opened.add(a);
		return a;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the screen through create, start and resume, as it would be shown on launch.
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		opened.add(a);
		return a;
	}

	/** The screen shown in the tabs. */
	private static Activity tab(Activity tabs) {
		// MainTabActivity is an ActivityGroup, and the current child is the selected tab's screen.
		return ((ActivityGroup) tabs).getCurrentActivity();
	}

	private static void unbind(AccountInfoActivity info) {
		click(info, R.id.top_right_button);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认解绑?", shadowOf(confirm).getMessage().toString());
		// Confirming sends the unbind request; idle then runs the reply's work on the main looper.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The row of the bindable-cards list showing this (masked) card number. */
	private static View bindable(AddIcCardActivity add, String cardNo) {
		ListView list = add.findViewById(R.id.add_ic_card_list);
		// Each position is scanned; if no row matches, the test fails.
		for (int i = 0; i < list.getCount(); i++) {
			View row = row(list, i);
			if (cardNo.equals(text(row, R.id.add_ic_card_item_cardno_text))) {
				return row;
			}
		}
		throw new AssertionError("no bindable card " + cardNo);
	}

	private static List<CardAccountBean> cards(String compNo, int n) {
		// Asks for rows 0 to n of the company's cards, bypassing the screen.
		return new RemoteAccountServiceRequest().getCardAccountBalance(compNo, 0, n).getCardAccountList();
	}

	private static ListView list(MyAccountActivity account) {
		// The pull-to-refresh view's own list is read through its mListView field.
		return ((PullDownListView) account.findViewById(R.id.main_pull_refresh_view)).mListView;
	}

	private static int rows(ListView list) {
		// A null adapter, before the first page, counts as 0 rows; otherwise the footer is left
		// out. For example, 10 cards and the "more" footer give a count of 11, which yields 10.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private static void waitForRows(MyAccountActivity account, int n) {
		Screens.waitFor(() -> rows(list(account)) == n);
	}

	private static View row(ListView list, int i) {
		// With a null convertView the adapter builds a new view on each call, so the test gets a
		// view bound to position i, with its listeners, not the one on screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A tap on the view with this id. */
	/** Edits the company's alias from its info page and saves it; the info page opens again. */
	private static AccountInfoActivity rename(AccountInfoActivity info, String alias) {
		click(info, R.id.account_alisaname_edit);
		AccountInfoEditActivity edit = next(info, AccountInfoEditActivity.class);
		type(edit, R.id.account_info_edit_aliasname, alias);
		click(edit, R.id.top_right_button);
		// Saving starts the info screen again, and the helper returns that one.
		return next(edit, AccountInfoActivity.class);
	}

	private static void click(Activity a, int id) {
		// The guard is reset first so the tap is not dropped as a double tap; idle afterwards runs
		// what the tap posted.
		slowTap();
		a.findViewById(id).performClick();
		idle();
	}

	/** A tap on the field, then the text typed into it. */
	private static void type(Activity a, int id, String text) {
		EditText field = a.findViewById(id);
		field.requestFocus();
		// The shadow's current focus is set as well, so the screen sees the field as focused, as
		// after real typing.
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	/**
	 * The screens drop a tap within 0.8 s (wall clock) of the last one as a double tap; a user's
	 * taps here are further apart than that.
	 */
	private static void slowTap() {
		try {
			// lastClickTime is a private static field of CommonUtils, so it is set through
			// reflection with a null target. Zero makes the next tap look far apart from the last.
			Field last = CommonUtils.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences prefs() {
		// "adminSession" holds the signed-in session the tests read: compNos, compNames, cardNum
		// and userId.
		return RuntimeEnvironment.getApplication().getSharedPreferences("adminSession", 0);
	}
}
