/*
 * Reads the app's own version name from the package manager.
 */
package cn.com.galvevio.core.util.android;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionUtils {

	/** The installed version name (android:versionName), or null if it cannot be read. */
	public static String getAppVersion(Context context) {
		try {
			// The result is also null when the manifest sets no versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
