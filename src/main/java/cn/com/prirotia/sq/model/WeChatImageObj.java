/*
 * Sets type 2 in the constructor; mImagePath stays null until a caller sets it.
 */
package cn.com.prirotia.sq.model;

/**
 * An image message (type 2) showing the file at mImagePath.
 */
public class WeChatImageObj extends WeChatObj {
	private static final long serialVersionUID = 1L;
	public String mImagePath;

	public WeChatImageObj() {
		mDataType = 2;
	}
}
