/*
 * Plain holder of three strings with getters and setters; none of them is checked, so an empty or
 * malformed link passes through unchanged.
 */
package cn.com.prirotia.sq.model;

/**
 * Share content from the server's "data" object: image URL, message and target link.
 */
public class ShareInfoModel {
	private String img_url;
	private String msg;
	private String value;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
