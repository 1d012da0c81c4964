/*
 * String checks that accept null as input and never throw on it.
 */
package cn.com.galvevio.core.util;

public final class StringUtil {

	/** Null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** Null, "" or whitespace only. */
	public static boolean isBlank(String s) {
		// trim removes only characters up to U+0020, so other Unicode spaces do not count as
		// blank.
		return s == null || s.trim().length() == 0;
	}

	/** A whole or decimal number, optionally negative: "12", "12.50", "-3", "12.", ".5". */
	public static boolean isNumeric(String s) {
		// The whole string must match, so "+1", "1e5", " 1", "-", "." and "" are all rejected.
		return s != null && s.matches("-?(\\d+(\\.\\d*)?|\\.\\d+)");
	}
}
