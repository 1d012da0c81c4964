/*
 * Runtime API level checks: Honeycomb is level 11 and Honeycomb MR1 is level 12.
 */
package cn.com.galvevio.core.util.android;

import android.os.Build;

public final class VersionUtils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasHoneycombMr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}
}
