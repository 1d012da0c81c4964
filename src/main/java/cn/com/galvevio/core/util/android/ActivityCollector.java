/*
 * A single public, unsynchronized list; callers add to it, remove from it and iterate it directly.
 */
package cn.com.galvevio.core.util.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityCollector {

	/** Activities collected to be finished together. */
	public static List<Activity> activities = new ArrayList<Activity>();
}
