/*
 * Holds one red packet entry of a yearly list. Identity rests on id alone, so lists and hash sets
 * treat two objects with the same id as the same packet even when their amounts, times or users
 * differ.
 */
package cn.com.prirotia.sq.model;

import cn.com.prirotia.sq.data.UserData;

import java.io.Serializable;

/**
 * One red packet of a year list: amount, count, "MM-dd" time, whether it was a lucky-draw packet
 * and the other user. Two packets are equal when their ids are.
 */
public class RedLucky implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String account;
	private String num;
	private String time;
	private boolean pin;
	private UserData userData;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isPin() {
		return pin;
	}

	public void setPin(boolean pin) {
		this.pin = pin;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, and an instance of a subclass with the same id counts as
		// equal.
		return o instanceof RedLucky && ((RedLucky) o).id == id;
	}

	@Override
	public int hashCode() {
		// Returning the id itself keeps hashCode consistent with equals, which compares nothing
		// else.
		return id;
	}
}
