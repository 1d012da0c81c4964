/*
 * Float tolerances for bound checks; the upper and lower margins have the same value, 1e-4.
 */
package cn.com.galvevio.core.util;

public final class MathUtil {

	/** Margins for float rounding when a value is compared with an upper or a lower bound. */
	public static final float UPPER_EPS = 1e-4f;
	public static final float LOWER_EPS = 1e-4f;
}
