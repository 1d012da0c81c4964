/*
 * Sets its type code in the constructor, so callers fill only the duration and the inherited
 * fields.
 */
package cn.com.prirotia.sq.model;

/**
 * A voice message (type 3) lasting mDuration seconds.
 */
public class WeChatAudioObj extends WeChatObj {
	private static final long serialVersionUID = 1L;
	public int mDuration;

	public WeChatAudioObj() {
		mDataType = 3;
	}
}
