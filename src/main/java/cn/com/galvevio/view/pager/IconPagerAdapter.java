package cn.com.galvevio.view.pager;

/**
 * A pager adapter that gives each page of an IconPageIndicator its icon (a state list whose
 * selected state marks the current page).
 */
public interface IconPagerAdapter {
	int getIconResId(int index);
}
