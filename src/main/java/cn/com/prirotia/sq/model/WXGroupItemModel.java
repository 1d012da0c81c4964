/*
 * Adds two values to the settings row, so one list of ItemModel rows can also carry a person's
 * image and a switch's state.
 */
package cn.com.prirotia.sq.model;

/**
 * A WeChat group red packet settings row: adds the image of a person row and the state of a
 * switch row.
 */
public class WXGroupItemModel extends ItemModel {
	private static final long serialVersionUID = 1L;
	private String image;
	private boolean sw;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isSw() {
		return sw;
	}

	public void setSw(boolean sw) {
		this.sw = sw;
	}
}
