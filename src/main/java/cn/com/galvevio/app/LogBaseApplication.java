/*
 * Tracks the activities that are alive and the one last made current, using plain fields with no
 * locking, so all calls must come from one thread.
 */
package cn.com.galvevio.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application that keeps the live activities and the current (last resumed) one. ActivityLogger
 * reports to it from each activity's lifecycle.
 */
public class LogBaseApplication extends Application {

	private final List<Activity> activities = new ArrayList<Activity>();
	private Activity currentActivity = null;

	public final void addActivity(Activity activity) {
		// Adding the same activity twice keeps two entries, and remove drops only one of them.
		activities.add(activity);
	}

	public final void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public final void removeActivity(Activity activity) {
		activities.remove(activity);
		// Clears the current activity only when it is the one removed; removing any other leaves
		// it as it is.
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}
}
