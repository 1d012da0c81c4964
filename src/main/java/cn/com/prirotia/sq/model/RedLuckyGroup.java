/*
 * Summarises one year of red packets for one user as plain properties. The amount and both
 * counters are set by the caller; nothing here recomputes them from the list.
 */
package cn.com.prirotia.sq.model;

import cn.com.prirotia.sq.data.UserData;

import java.io.Serializable;
import java.util.List;

/**
 * A year's red packet summary: the user, total amount, packet count, lucky-draw count, the year
 * and its packets.
 */
public class RedLuckyGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserData userData;
	private String account;
	private int num;
	private int luckyNum;
	private String year;
	/**
	 * The setter stores the list reference as given and the getter returns it, so changes made
	 * through either side are seen by the other.
	 */
	private List<RedLucky> list;

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getLuckyNum() {
		return luckyNum;
	}

	public void setLuckyNum(int luckyNum) {
		this.luckyNum = luckyNum;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public List<RedLucky> getList() {
		return list;
	}

	public void setList(List<RedLucky> list) {
		this.list = list;
	}
}
