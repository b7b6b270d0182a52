package com.quarobex.obo.p.amob.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Singleton list of the open activities: screens add themselves when created and remove
 * themselves when destroyed. Removing an activity that was never added does nothing.
 */
public class ExitApplication {

	private static ExitApplication instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void remove(Activity activity) {
		activityList.remove(activity);
	}
}
