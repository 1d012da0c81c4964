/*
 * Builds a horizontal row of ImageViews from the pager's adapter and keeps the selected flag on
 * the icon of the current page. setViewPager must run after the pager has its adapter. It must run
 * again whenever the page count changes, because the icons are built only there. Page events reach
 * this class as the pager's listener, and a selection updates the icons before it is passed on.
 */
package cn.com.galvevio.view.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One icon per page of a ViewPager, the current one selected. The pager's adapter must implement
 * IconPagerAdapter. Becoming the pager's page listener, it forwards every page event to the listener given to
 * setOnPageChangeListener.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager.OnPageChangeListener listener;

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setViewPager(ViewPager pager) {
		// The pager holds one listener through this call, so a listener set on the pager elsewhere
		// is replaced; use this class's setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 4 dp on each side, e.g. 8 px at density 2.0.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(((IconPagerAdapter) adapter).getIconResId(i));
			icon.setPadding(margin, 0, margin, 0);
			addView(icon);
		}
		selectIcon(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void selectIcon(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Only the matching index is selected; a position past the last icon leaves none
			// selected.
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectIcon(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
