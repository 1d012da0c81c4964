/*
 * Has only getters, so img and title stay null unless filled by reflection.
 */
package cn.com.prirotia.sq.data;

/**
 * A banner entry: the image URL and its title.
 */
public class FocusItem {
	private String img;
	private String title;

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}
}
