package cn.com.galvevio.view.pager;

/**
 * A pager adapter that gives each tab of a TabPageIndicator an icon.
 */
public interface TabIconProvider {
	int getIconResId(int index);
}
