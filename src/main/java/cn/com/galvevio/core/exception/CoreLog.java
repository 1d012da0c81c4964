/*
 * Debug logging that every caller can silence at once through one shared static flag.
 */
package cn.com.galvevio.core.exception;

import android.util.Log;

public final class CoreLog {

	/** Logs at debug level while the debug switch {@link CoreDebug#enabled} is on. */
	public static void log(String tag, String msg) {
		if (CoreDebug.enabled) {
			Log.d(tag, msg);
		}
	}
}
