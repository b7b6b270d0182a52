package com.quarobex.obo.p.amob.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.quarobex.obo.p.amob.util.CommonUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app's screens as a user would: from the launcher, one started screen after another. */
public final class Screens {

    private static final long TIMEOUT_MS = 15000;

    private Screens() {
    }

    /**
     * Starts the launcher activity from the launcher intent, lets its splash run out on the looper
     * clock and returns the screen it opens.
     */
    public static Activity launch() {
        // a new start of the app is a new process: the double-tap guard remembers no tap
        try {
            java.lang.reflect.Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the device has an SD card mounted (the splash checks it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            main.idleFor(Duration.ofMillis(100));
        }
        return start(splash, shadowOf(splash).getNextStartedActivity());
    }

    /** Takes the screen {@code from} started, checks its class, and creates, starts and resumes it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the main looper (a little clock time at a go, so delayed posts come due) while the
     * controllers' threads work, until the condition holds; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 15 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            main.idleFor(Duration.ofMillis(50));
        }
    }

    private static Activity start(Activity from, Intent intent) {
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
