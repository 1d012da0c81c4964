/*
 * Adds no fields: only the type code set in its constructor tells it apart from a plain message.
 */
package cn.com.prirotia.sq.model;

/**
 * The "red packet taken" line (type 6); mDataBelong tells who took whose packet.
 */
public class WeChatReceiveHongbaoObj extends WeChatObj {
	private static final long serialVersionUID = 1L;

	public WeChatReceiveHongbaoObj() {
		mDataType = 6;
	}
}
