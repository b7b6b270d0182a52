package com.quarobex.obo.p.amob.testing;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Tabs that hold activities, as on a device. Robolectric's own shadows of TabHost, its TabSpec,
 * ActivityGroup and TabActivity only record the tabs and never start a tab's activity; the shadows
 * here add nothing, so the framework's code runs. The framework starts a tab's activity through
 * ActivityThread.startActivityNow, which Robolectric's ActivityThread cannot do, so the
 * LocalActivityManager shadow starts it with Robolectric's ActivityController instead, as a child
 * of the tab activity (its finish() finishes the tab activity too, and what it starts is recorded
 * like any start).
 */
public final class RealTabs {

    /** The shadows to list in robolectric.properties ({@code shadows=}) or in {@code @Config}. */
    public static final Class<?>[] SHADOWS = { RealTabHost.class, RealTabSpec.class,
            RealActivityGroup.class, RealTabActivity.class, TabActivities.class };

    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    /** Starts, keeps and ends the activities of the tabs of one tab activity. */
    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        @RealObject
        private LocalActivityManager realManager;
        private final Map<String, ActivityController<? extends Activity>> started =
                new HashMap<String, ActivityController<? extends Activity>>();
        private ActivityController<? extends Activity> current;

        /** As the framework: the same intent again shows the running activity, another replaces it. */
        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> old = started.remove(id);
            if (old != null) {
                if (old.getIntent().filterEquals(intent)
                        && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                    started.put(id, old);
                    current = old;
                    return old.get().getWindow();
                }
                old.pause().stop().destroy();
            }
            ActivityController<? extends Activity> tab = Robolectric.buildActivity(activityClass(intent), intent);
            tab.create();
            setField(Activity.class, tab.get(), "mParent", getField(LocalActivityManager.class, realManager, "mParent"));
            tab.start().postCreate(null).resume();
            started.put(id, tab);
            current = tab;
            return tab.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : current.get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> tab = started.get(id);
            return tab == null ? null : tab.get();
        }

        @Implementation
        protected void dispatchResume() {
            if (current != null && !current.get().isFinishing()) {
                current.resume();
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (current != null) {
                current.pause();
            }
        }

        @Implementation
        protected void dispatchStop() {
            if (current != null) {
                current.stop();
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (ActivityController<? extends Activity> tab : started.values()) {
                tab.destroy();
            }
            started.clear();
            current = null;
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getField(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
