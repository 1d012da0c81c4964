/*
 * Holds one threshold for money amounts, in the same units as the amounts.
 */
package cn.com.galvevio.core.util;

public final class NumberUtils {

	/** Half a cent: an amount up to this shows as 0.00. */
	public static final float MIN_AMOUNT = 0.005f;
}
