package cn.com.galvevio.core.util.android;

import android.os.Build;

public final class VersionUtils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= 11;
	}

	public static boolean hasHoneycombMr1() {
		return Build.VERSION.SDK_INT >= 12;
	}
}
