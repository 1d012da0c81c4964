/*
 * Sends each message to CoreLog under the fixed tag "xutils".
 */
package cn.com.galvevio.core.xutils;

import cn.com.galvevio.core.exception.CoreLog;

public final class LogUtils {

	public static void log(String msg) {
		CoreLog.log("xutils", msg);
	}
}
