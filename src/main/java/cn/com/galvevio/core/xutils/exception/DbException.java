/*
 * Checked exception that wraps the cause of a failed database operation.
 */
package cn.com.galvevio.core.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
