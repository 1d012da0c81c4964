/*
 * Sets type 5 in the constructor; mMoney is a float, and isReceived starts false.
 */
package cn.com.prirotia.sq.model;

/**
 * A red packet (type 5) of mMoney with mContent as its message; isReceived once it is taken.
 */
public class WeChatHongbaoObj extends WeChatObj {
	private static final long serialVersionUID = 1L;
	public float mMoney;
	public boolean isReceived;

	public WeChatHongbaoObj() {
		mDataType = 5;
	}
}
