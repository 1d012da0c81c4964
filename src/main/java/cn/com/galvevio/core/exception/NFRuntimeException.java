package cn.com.galvevio.core.exception;

/**
 * Unchecked, so methods may throw it without declaring it.
 */
public class NFRuntimeException extends RuntimeException {

	public NFRuntimeException(String message) {
		super(message);
	}
}
