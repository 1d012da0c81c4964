/*
 * Holds an absolute float tolerance, which is not scaled to the size of the values compared.
 */
package cn.com.galvevio.core.util;

public final class FloatUtil {

	/** Below this, two floats count as equal. */
	public static final float EPSILON = 1e-6f;
}
