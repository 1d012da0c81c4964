/*
 * Plain data holder whose fields are set and read only through matching accessors. Nothing here
 * checks the time or account formats, so each value keeps whatever text the caller stored. optimal
 * starts false and the strings null, so a new instance is an ordinary receiver with no message.
 */
package cn.com.prirotia.sq.entity;

/**
 * One receiver of a WeChat group red packet, stored as a row keyed by the inherited id. time is
 * "HH:mm:ss", account the amount as text (e.g. "0.50"), optimal marks the best-luck receiver and
 * msg the optional message left.
 */
public class RedLuckyGroupEntity extends EntityBase {
	private String userId;
	private String name;
	private String logo;
	private String time;
	/**
	 * Kept as text, so the amount is never rounded or reformatted here; any sum must parse it
	 * first.
	 */
	private String account;
	private boolean optimal;
	private String msg;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public boolean isOptimal() {
		return optimal;
	}

	public void setOptimal(boolean optimal) {
		this.optimal = optimal;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
