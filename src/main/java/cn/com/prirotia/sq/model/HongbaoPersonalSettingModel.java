/*
 * Bundles the sender and receiver sides of one personal red packet as public fields without
 * accessors, so a JSON library working on fields can fill and read them directly.
 */
package cn.com.prirotia.sq.model;

import cn.com.prirotia.sq.data.UserData;

/**
 * Settings of a personal red packet, kept as JSON in the preferences. senderMoney is a bare
 * number, receiverMsgTime is "MM-dd HH:mm".
 */
public class HongbaoPersonalSettingModel {
	public UserData senderUserData;
	public String senderMoney;
	public String senderMemo;
	public UserData receiverUserData;
	public String receiverMsg;
	public String receiverMsgTime;
	public String receiverBlueText;
	public String receiverBottomText;
}
