package cn.com.galvevio.core.exception;

import android.util.Log;

public final class CoreLog {

	/** Logs at debug level while the debug switch {@link b#a} is on. */
	public static void log(String tag, String msg) {
		if (b.a) {
			Log.d(tag, msg);
		}
	}
}
