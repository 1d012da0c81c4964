/*
 * Holds one horizontally scrollable LinearLayout of TextView tabs built from the pager's adapter.
 * Call setViewPager first and then initTabs: setViewPager only registers the listener, and
 * initTabs reads the stored pager. A tap moves the pager, and the pager's resulting onPageSelected
 * marks the tab, so selection always follows the pager rather than the tap.
 */
package cn.com.galvevio.view.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager: the page title, with the icon on top when the adapter
 * is a TabIconProvider. A tap selects its page. Becoming the pager's page listener, it forwards
 * every page event to the listener given to setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to at least the view's width, so a few tabs fill the width instead
		// of bunching at the left.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Replaces any page listener already set on the pager.
		pager.setOnPageChangeListener(this);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the tabs from the pager's adapter.
	 */
	public void initTabs() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager without an adapter yields no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(adapter.getPageTitle(i));
			if (adapter instanceof TabIconProvider) {
				// Only the top slot is filled, which puts the icon above the title.
				tab.setCompoundDrawablesWithIntrinsicBounds(0, ((TabIconProvider) adapter).getIconResId(i), 0, 0);
			}
			tab.setOnClickListener(new TabClick(i));
			// Weighted tabs share the row equally when it fits the view.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the pager's current page, e.g. 0 right after the adapter is set.
		selectTab(viewPager.getCurrentItem());
	}

	public void notifyDataSetChanged() {
		initTabs();
		// Rebuilding replaces the child views, so layout is requested again.
		requestLayout();
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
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
		selectTab(position);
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

	private final class TabClick implements View.OnClickListener {
		private final int index;

		TabClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Selection state is not touched here; it changes when the pager reports
			// onPageSelected.
			viewPager.setCurrentItem(index);
		}
	}
}
