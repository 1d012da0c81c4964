package cn.com.galvevio.core.exception;

/**
 * Debug switch of the core library: CoreLog prints only while {@link #enabled} is true.
 */
public final class CoreDebug {

	/**
	 * Public and mutable; logging stays on until some code sets this false.
	 */
	public static boolean enabled = true;
}
