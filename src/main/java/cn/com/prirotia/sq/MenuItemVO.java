/*
 * Plain holder for a menu row's id, icon and title, filled by the three-argument constructor or by
 * the setters. The no-argument constructor leaves id and icon at 0 and title null.
 */
package cn.com.prirotia.sq;

/**
 * One row of a popup menu: the id that the click handlers switch on and the title shown.
 */
public class MenuItemVO {
	private int id;
	private int icon;
	private String title;

	public MenuItemVO() {
	}

	public MenuItemVO(int id, int icon, String title) {
		this.id = id;
		this.icon = icon;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
