/*
 * Formats a float with a fixed number of decimals, using a DecimalFormat pattern built on each
 * call.
 */
package cn.com.galvevio.core.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberFormatUtils {

	/**
	 * Formats with the given pattern for the integer part (e.g. "0") and exactly {@code digits}
	 * decimals, rounding half up, with a dot in any locale: format(19213.336f, "0", 2) gives
	 * "19213.34".
	 */
	public static String format(float value, String intPattern, int digits) {
		StringBuilder pattern = new StringBuilder(intPattern);
		// Zero or negative digits add no decimal point, so format(2.5f, 0) gives "3".
		if (digits > 0) {
			pattern.append('.');
			for (int i = 0; i < digits; i++) {
				pattern.append('0');
			}
		}
		DecimalFormat df = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
		// Rounding acts on the float's binary value: 0.125f is exact and gives "0.13", while
		// 1.005f is slightly below 1.005 and gives "1.00".
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}

	public static String format(float value, int digits) {
		return format(value, "0", digits);
	}
}
