/*
 * Immutable pair of a tab's title and image resource id, both fixed in the constructor and only
 * read afterwards.
 */
package cn.com.galvevio.base.act;

/**
 * One tab of an AbsTabBarActivity: its title and icon.
 */
public class TabBarVO {

	private final CharSequence tabTitle;
	private final int imageResId;

	public TabBarVO(CharSequence tabTitle, int imageResId) {
		this.tabTitle = tabTitle;
		this.imageResId = imageResId;
	}

	public final CharSequence getTabTitle() {
		return tabTitle;
	}

	public final int getImageResId() {
		return imageResId;
	}
}
