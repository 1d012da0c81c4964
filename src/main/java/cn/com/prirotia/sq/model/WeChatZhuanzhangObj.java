/*
 * Sets type 7 in the constructor. Unlike the red packet, the amount is kept as a string, and both
 * flags start false.
 */
package cn.com.prirotia.sq.model;

/**
 * A transfer (type 7) of mMoney, as text. isSend marks the sent transfer, isReceived one that has
 * been taken.
 */
public class WeChatZhuanzhangObj extends WeChatObj {
	private static final long serialVersionUID = 1L;
	public String mMoney;
	public boolean isSend;
	public boolean isReceived;

	public WeChatZhuanzhangObj() {
		mDataType = 7;
	}
}
