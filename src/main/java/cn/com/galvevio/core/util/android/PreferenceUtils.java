/*
 * Reads and writes the default shared preferences of the given context; each write is committed at
 * once.
 */
package cn.com.galvevio.core.util.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preferences file. The resource-id variants use the string resource as the key,
 * so they reach the same entries as the String-key variants.
 */
public final class PreferenceUtils {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Empty when nothing is stored. */
	public static String getString(Context context, String key) {
		// A key stored under another type, such as a float, throws ClassCastException here.
		return prefs(context).getString(key, "");
	}

	public static String getString(Context context, int keyResId) {
		return getString(context, context.getString(keyResId));
	}

	public static void putString(Context context, String key, String value) {
		// commit writes to disk on the calling thread before it returns, so every put blocks that
		// thread.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putString(Context context, int keyResId, String value) {
		putString(context, context.getString(keyResId), value);
	}

	public static float getFloat(Context context, int keyResId, float defValue) {
		// The default comes back only when the key is absent; the resource is first resolved to
		// its text as the key.
		return prefs(context).getFloat(context.getString(keyResId), defValue);
	}

	public static void putFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).commit();
	}
}
