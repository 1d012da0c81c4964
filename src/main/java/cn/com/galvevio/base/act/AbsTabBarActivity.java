/*
 * Paged tab screen on the base frame: a subclass layout with a ViewPager and a tab indicator goes
 * into the content area, and the pager starts empty. On resume, if no tabs are loaded, the tab
 * list is fetched on a background thread; when it arrives, the fragments are installed and the
 * saved page is selected. The adapter takes its page count, titles and icons from the tab list and
 * its pages from the fragment list, so both lists share one index.
 */
package cn.com.galvevio.base.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.view.pager.TabIconProvider;
import cn.com.galvevio.view.pager.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsTabBarActivity extends AbsBaseActivity {

    private ViewGroup contentView;
	private ViewPager viewPager;

    /**
     * Empty until LoadTabsTask delivers, which keeps the pager count at 0.
     */
    private List<TabBarVO> tabBarItems = new ArrayList<TabBarVO>();
	/**
	 * 页签指示器
	 */
	protected TabPageIndicator tabIndicator = null;
	private TabPagerAdapter pagerAdapter;

	private boolean needsLoad = true;

	/**
	 * Reapplied once tabs load, so a position chosen earlier is kept.
	 */
	private int currentPage = 0;
	public TabBarListener tabBarListener = new TabBarHelper(this);


	@Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        contentView = (ViewGroup)LayoutInflater.from(this).inflate(getLayoutResId(), null);
        mainLayout.addView(contentView);
        
        tabIndicator = (TabPageIndicator) findViewById(getIndicatorResId());
        // Hidden until the loaded list has more than one tab.
        tabIndicator.setVisibility(View.GONE);
        
		viewPager = (ViewPager) findViewById(getViewPagerResId());
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		
		// 为viewPager添加listener
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new PageChangeListener());
		tabIndicator.initTabs();
    }

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Loading repeats on each resume while nothing is loaded, e.g. after getTabBarItems
		// returned null or an empty list.
		if (tabBarItems.isEmpty() && needsLoad == true) {
			new LoadTabsTask().execute();
		}
	}
	
	public final void selectTab(int position) {
		currentPage = position;
		viewPager.setCurrentItem(position);
	}

    protected abstract int getLayoutResId();
	
	protected abstract int getIndicatorResId();

	protected abstract List<TabBarVO> getTabBarItems();
	
	protected abstract int getViewPagerResId();

    protected abstract List<Fragment> getFragments();
	
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public final void onPageScrollStateChanged(int state) {

        }

        public final void onPageSelected(int position) {
            pagerAdapter.getItem(position);
        }

    }

	/**
	 * 加载Tab主导航
	 * 
	 */
	private final class LoadTabsTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected final Object doInBackground(Object[] params) {
			// Runs off the UI thread, so getTabBarItems must not touch views.
			return getTabBarItems();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List<TabBarVO> tabs = (List<TabBarVO>) result;

			// A null result leaves the current tabs and views as they were.
			if (tabs != null) {

                tabBarItems.clear();
                tabBarItems.addAll(tabs);

                tabIndicator.setVisibility(tabBarItems.size() > 1 ? View.VISIBLE : View.GONE);
				
				// getFragments must return at least one fragment per tab, since getCount follows
				// tabBarItems while getItem indexes the fragment list. An offscreen limit equal to
				// the tab count keeps every page alive.
				if (!tabBarItems.isEmpty() && !isFinishing()) {
				    pagerAdapter.setFragments(getFragments());
					viewPager.setOffscreenPageLimit(tabBarItems.size());

					selectTab(currentPage);
				}
				
				tabIndicator.notifyDataSetChanged();
			}
		}

	}

	public final class TabPagerAdapter extends FragmentPagerAdapter implements TabIconProvider {
		
		FragmentManager fragmentManager;
		List<Fragment> fragments = new ArrayList<Fragment>();

		public TabPagerAdapter(final FragmentManager fm) {
			super(fm);
			this.fragmentManager = fm;
		}
		
		public final void setFragments(List<Fragment> fragments) {
            if (this.fragments != null) {
                // Old fragments are removed and the transaction is run at once, so the manager no
                // longer holds them when the pager creates the new ones.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
		    
            this.fragments.clear();
		    this.fragments.addAll(fragments);
		    notifyDataSetChanged();
		}

		@Override
		public final Fragment getItem(final int position) {
			return fragments.get(position);
		}
		
		@Override
		public final int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so a new fragment list shows up.
			return POSITION_NONE;
		}
		
		@Override
		public final CharSequence getPageTitle(final int position) {
			return tabBarItems.get(position).getTabTitle();
		}

		@Override
		public final int getCount() {
			return tabBarItems.size();
		}

		@Override
		public final int getIconResId(final int index) {
			return tabBarItems.get(index).getImageResId();
		}

	}

}
