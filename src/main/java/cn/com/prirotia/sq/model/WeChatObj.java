/*
 * Base of all chat messages, read and written through public fields. A plain instance keeps
 * mDataType 0, so it is a system line with its text in mContent.
 */
package cn.com.prirotia.sq.model;

import java.io.Serializable;

/**
 * A chat message. mDataBelong is 0 for the own (right) side and 1 for the other side. mDataType
 * is 0 for a system line, 1 text, 2 image, 3 voice, 5 red packet, 6 red packet taken, 7 transfer;
 * each subclass sets its own code.
 */
public class WeChatObj implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mDataBelong;
	public int mDataType;
	public String mContent;
}
