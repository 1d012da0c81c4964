/*
 * Holds the values of one Alipay transfer screen as plain strings. Each value is set one by one
 * and read back through its getter, with no checks or conversion in between.
 */
package cn.com.prirotia.sq.model;

/**
 * What an Alipay transfer screen shows: amount, the other party's nickname, logo and account,
 * reason, payment detail and creation time, all as text.
 */
public class AliPayModel {
	/**
	 * Kept as text: nothing here parses or formats the amount, so it reads back exactly as the
	 * setter received it.
	 */
	private String tradePrice;
	private String nickName;
	private String nickLogo;
	private String oppositeAccout;
	private String reason;
	private String paymentDetail;
	/**
	 * Also plain text; no date format is enforced here.
	 */
	private String createTime;

	public String getTradePrice() {
		return tradePrice;
	}

	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickLogo() {
		return nickLogo;
	}

	public void setNickLogo(String nickLogo) {
		this.nickLogo = nickLogo;
	}

	public String getOppositeAccout() {
		return oppositeAccout;
	}

	public void setOppositeAccout(String oppositeAccout) {
		this.oppositeAccout = oppositeAccout;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getPaymentDetail() {
		return paymentDetail;
	}

	public void setPaymentDetail(String paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
