/*
 * Robolectric tests for app start. The first test walks the three-page first-run guide and checks
 * that a second launch goes straight to the home grid, which opens the tab screen and returns from
 * it. The second test stores a gesture lock and checks that the lock screen is asked for once per
 * run.
 */
package com.quarobex.obo.p.amob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.activity.FirstCreateGuideActivity;
import com.quarobex.obo.p.amob.activity.MainMenuActivity;
import com.quarobex.obo.p.amob.activity.MainTabActivity;
import com.quarobex.obo.p.amob.activity.MoreActivity;
import com.quarobex.obo.p.amob.activity.PasswordLockSetActivity;
import com.quarobex.obo.p.amob.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: splash, the first-run guide once, the home screen, the bottom tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideOnceThenHome() throws InterruptedException {
        Activity guide = Screens.launch();
        assertTrue(guide instanceof FirstCreateGuideActivity);
        ViewFlipper pages = guide.findViewById(R.id.view_pager);
        Button start = guide.findViewById(R.id.start_button);
        // A swipe to the right on the first page does not move back, so the flipper stays on page
        // 0.
        swipe(pages, 100, 600);
        assertEquals(0, pages.getDisplayedChild());
        // Each leftward swipe moves one page forward. The start button stays hidden until the
        // third page (index 2) is shown.
        for (int page = 1; page <= 2; page++) {
            assertEquals(View.GONE, start.getVisibility());
            swipe(pages, 600, 100);
            assertEquals(page, pages.getDisplayedChild());
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        MainMenuActivity home = Screens.next(guide, MainMenuActivity.class);
        assertTrue(guide.isFinishing());
        GridView menu = home.findViewById(R.id.GridViewId);
        assertEquals(6, menu.getAdapter().getCount());

        // the next start goes straight home
        Activity again = Screens.launch();
        assertTrue(again instanceof MainMenuActivity);

        // "more" opens the tab bar on its tab; the home radio leads home again
        menu = again.findViewById(R.id.GridViewId);
        Thread.sleep(850); // the menu ignores a tap within 800 ms (wall clock) of the previous one
        // Grid position 4 opens the tab screen on tab index 4, the More tab.
        menu.performItemClick(null, 4, 4);
        MainTabActivity tabs = Screens.next(again, MainTabActivity.class);
        assertEquals(4, tabs.getTabHost().getCurrentTab());
        assertTrue(tabs.getCurrentActivity() instanceof MoreActivity);
        RadioGroup bar = tabs.findViewById(R.id.main_buttom_toolbar);
        // Checking radio id 0 on the bottom bar is expected to start the home screen again.
        bar.check(0);
        Screens.next(tabs, MainMenuActivity.class);
    }

    @Test
    public void aStoredGestureLockIsAskedForOnceAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // Storing first as false skips the guide, so launch lands on the home screen.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("first", false).commit();
        // The lock is stored as plain text under passwordLock in adminSession, the same key the
        // pattern pad test checks.
        app.getSharedPreferences("adminSession", 0).edit().putString("passwordLock", "0124").commit();
        Activity home = Screens.launch();
        PasswordLockSetActivity lock = Screens.next(home, PasswordLockSetActivity.class);
        TextView hint = lock.findViewById(R.id.password_lock_set_hint_text);
        assertEquals(lock.getString(R.string.password_lock_input_password), hint.getText().toString());
        // a later home screen of the same run does not ask again
        Activity again = Screens.launch();
        assertTrue(again instanceof MainMenuActivity);
        // No further activity is started, which shows the lock is not asked for a second time in
        // the same run.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    /**
     * A swipe is a down event at fromX and an up event at toX 100 ms later, both at y 300; fromX
     * 600 to toX 100 moves left.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
