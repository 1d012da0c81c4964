/*
 * Rough device checks based on the runtime and the build properties.
 */
package cn.com.galvevio.core.util.android;

import android.os.Build;

public final class DeviceUtils {

	/** Two cores or fewer, or a heap limit of 64 MB or less. */
	public static boolean isLowEndDevice() {
		Runtime rt = Runtime.getRuntime();
		// maxMemory is this process's heap limit, 67108864 bytes at the threshold, not the
		// device's total RAM.
		return rt.availableProcessors() <= 2 || rt.maxMemory() <= 64L * 1024 * 1024;
	}

	/** An Android emulator image (generic build, goldfish/ranchu hardware or an SDK model). */
	public static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic") || "goldfish".equals(Build.HARDWARE)
				|| "ranchu".equals(Build.HARDWARE) || Build.MODEL.contains("sdk")
				|| Build.MODEL.contains("Emulator");
	}
}
