package cn.com.galvevio.core.exception;

/**
 * Debug switch of the core library: CoreLog prints only while {@link #a} is true.
 */
public final class b {

	public static boolean a = true;
}
