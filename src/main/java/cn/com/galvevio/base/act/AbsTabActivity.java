/*
 * Tab screen whose layout is built in code: a TabHost holding a vertical column of a content frame
 * above a tab bar. After the view is set, subclasses supply the tab list and an indicator view,
 * and each tab hosts an activity started from its class. Resume and pause are reported to the
 * Umeng analytics agent.
 */
package cn.com.galvevio.base.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.com.galvevio.app.LogBaseTabActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressWarnings("deprecation")
public abstract class AbsTabActivity extends LogBaseTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = new TabHost(this);
		// The framework ids tabhost, tabs and tabcontent are the ones TabHost looks up for its bar
		// and content frame, so they must stay.
		tabHost.setId(android.R.id.tabhost);
		LinearLayout tabWidgetContainer = new LinearLayout(this);
		tabWidgetContainer.setOrientation(LinearLayout.VERTICAL);
		FrameLayout tabHostContainer = new FrameLayout(this);
		tabHostContainer.setId(android.R.id.tabcontent);
		tabHostContainer
				.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		// Zero height with weight 1 lets the content frame take all the height left after the tab
		// bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0, 1);
		tabWidgetContainer.addView(tabHostContainer, params);
		TabWidget tabWidget = new TabWidget(this);
		// The tab bar is 56 dp converted to pixels with rounding; at density 1.5 it is (int)(84 +
		// 0.5) = 84 px, and at 2.75 it is (int)(154 + 0.5) = 154 px.
		tabWidget.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				(int) ((56 * getResources().getDisplayMetrics().density) + 0.5f)));
		tabWidget.setClickable(false);
		tabWidget.setId(android.R.id.tabs);
		tabWidgetContainer.addView(tabWidget);
		tabHost.addView(tabWidgetContainer, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		this.setContentView(tabHost);
		List<TabItem> tabItemList = getTabItems();
		// A null tab list aborts creation; an empty list just yields no tabs.
		if (tabItemList == null) {
			throw new RuntimeException(" tabItemList is null");
		}
		for (TabItem tabItem : tabItemList) {
			// getTabIndicator is called once per tab, so it must return a new view each time,
			// because a view that already has a parent cannot be added to the tab bar again.
			TabHost.TabSpec tabSpec = tabHost
					.newTabSpec(tabItem.tag)
					.setIndicator(getTabIndicator())
					.setContent(
							new Intent(this, tabItem.activityClass));
			tabHost.addTab(tabSpec);
		}
		TabWidget tw = tabHost.getTabWidget();
		int childCount = tw.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) {
				tabHost.setPadding(tabHost.getPaddingLeft(),
						tabHost.getPaddingTop(), tabHost.getPaddingRight(),
						tabHost.getPaddingBottom());
			}
		}
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		//com.umeng.analytics
		MobclickAgent.onResume(this);

	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		MobclickAgent.onPause(this);
	}
	

	/**
	 * get tabItem list
	 */
	public abstract List<TabItem> getTabItems();

	/**
	 * get tab indicator view
	 */
	public abstract View getTabIndicator();

	/**
	 * The tag names the tab in the TabHost; activityClass is the activity launched as its content.
	 */
	protected final static class TabItem {
		String tag;
		Class activityClass;
	}
}
