/*
 * Exercises the base activities and fragments under Robolectric, each through a small subclass
 * that supplies only the required hooks. The tests check four things: a tab activity builds one
 * tab per item; a tab bar activity fills its indicator and switches pages on a tap; a
 * pull-to-refresh list calls onHeaderRefresh only for a long pull, once per refresh cycle; and a
 * list fragment shows its adapter and reports clicks.
 */
package cn.com.galvevio.base.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.galvevio.base.R;
import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.galvevio.base.fra.AbsListFragment;
import cn.com.galvevio.view.pager.TabPageIndicator;
import cn.com.galvevio.view.widgets.UpFreshListView;
import cn.com.prirotia.sq.Wait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/** The library's base screens, each through a minimal subclass as a caller writes it. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

	public static class Tabs extends AbsTabActivity {
		public List<TabItem> getTabItems() {
			List<TabItem> items = new ArrayList<TabItem>();
			// Two items tagged a and b, both opening Activity, so the second tab can be found by
			// its tag.
			for (String tag : new String[] { "a", "b" }) {
				TabItem item = new TabItem();
				item.tag = tag;
				item.activityClass = Activity.class;
				items.add(item);
			}
			return items;
		}

		public View getTabIndicator() {
			return new TextView(this);
		}
	}

	@Test
	public void tabActivityHasATabPerItem() {
		// setup() takes the activity through create, start and resume, so the tabs exist before
		// the lookup.
		TabHost host = (TabHost) Robolectric.buildActivity(Tabs.class).setup().get().findViewById(android.R.id.tabhost);
		// TabHost is a shadow here: it records the tab specs
		ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag("b"));
		// The tab's content is an Intent whose component is the item's activityClass.
		assertEquals(Activity.class.getName(), spec.getContentAsIntent().getComponent().getClassName());
		// Index 1 is tag b, since the tabs follow the order of getTabItems.
		host.setCurrentTab(1);
		assertEquals("b", host.getCurrentTabTag());
	}

	public static class TabBar extends AbsTabBarActivity {
		protected int getLayoutResId() {
			return R.layout.fragment_wechat_additional;
		}

		protected int getIndicatorResId() {
			// a caller's layout holds the indicator; none of the project's layouts has one
			TabPageIndicator indicator = new TabPageIndicator(this, null);
			indicator.setId(android.R.id.tabs);
			// Added to mainLayout so that the id returned below can be found in the view tree.
			mainLayout.addView(indicator);
			return android.R.id.tabs;
		}

		protected int getViewPagerResId() {
			// The pager in fragment_wechat_additional, which the test reads back to check the
			// current page.
			return R.id.vp_additional;
		}

		protected List<TabBarVO> getTabBarItems() {
			// Titles 一 and 二; the test reads the second one back from the indicator.
			return Arrays.asList(new TabBarVO("一", 0), new TabBarVO("二", 0));
		}

		protected List<Fragment> getFragments() {
			return Arrays.asList(new Fragment(), new Fragment());
		}
	}

	@Test
	public void tabBarActivityLoadsItsTabsAndATapShowsThatPage() {
		TabBar act = Robolectric.buildActivity(TabBar.class).setup().get();
		// Waits until the indicator is visible, the sign that its tabs are in place.
		Wait.until(() -> act.tabIndicator.getVisibility() == View.VISIBLE);
		// The indicator's first child holds one view per tab, in the order of getTabBarItems.
		ViewGroup tabs = (ViewGroup) act.tabIndicator.getChildAt(0);
		assertEquals("二", ((TextView) tabs.getChildAt(1)).getText().toString());
		// A tap on tab 1 must move the pager to page 1 and mark that tab selected.
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) act.findViewById(R.id.vp_additional)).getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
	}

	public static class ListScreen extends AbsBaseListActivity {
		int refreshes;
		int clicked = -1;

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			clicked = position;
		}

		public void onHeaderRefresh() {
			refreshes++;
		}
	}

	@Test
	public void listActivityRefreshesOnAPullAndTakesClicks() {
		ListScreen act = Robolectric.buildActivity(ListScreen.class).setup().get();
		// The list is filled directly here, since ListScreen itself supplies no adapter.
		act.listView.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// A 30 px pull is too short, so onHeaderRefresh is not called.
		pull(act.listView, 30);
		assertEquals(0, act.refreshes);
		// A 3000 px pull is long enough and triggers one refresh.
		pull(act.listView, 3000);
		assertEquals(1, act.refreshes);
		// Ends the first refresh, after which the next long pull counts as the second.
		act.listView.onRefreshComplete();
		pull(act.listView, 3000);
		assertEquals(2, act.refreshes);
		// onItemClick receives the raw list position, unchanged.
		act.listView.performItemClick(null, 2, 2);
		assertEquals(2, act.clicked);
	}

	public static class ListFragment extends AbsListFragment<String> {
		int clicked = -1;

		protected HolderAdapter<?, ?> createAdapter() {
			// The fragment builds its adapter through this hook; Rows supplies two fixed rows.
			return new Rows(getActivity());
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			clicked = position;
		}

		public void onHeaderRefresh() {
		}
	}

	static class Rows extends HolderAdapter<String, TextView> {
		Rows(Context context) {
			// Fixed data a and b, so the test can look for b by position.
			super(context, Arrays.asList("a", "b"));
		}

		protected int getItemLayoutId() {
			return android.R.layout.simple_list_item_1;
		}

		protected TextView createHolder(View convertView) {
			// simple_list_item_1 is itself a TextView, so the row view doubles as its holder.
			return (TextView) convertView;
		}

		protected void bindHolder(String item, TextView holder) {
			holder.setText(item);
		}
	}

	@Test
	public void listFragmentShowsItsAdapterAndTakesClicks() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ListFragment fragment = new ListFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit at once, so the fragment's view exists for the lookup below.
		host.getSupportFragmentManager().executePendingTransactions();
		UpFreshListView list = (UpFreshListView) fragment.getView().findViewById(R.id.common_listview);
		// Position 2 is b: the list has a header row at position 0, ahead of the adapter's a and
		// b.
		assertEquals("b", list.getItemAtPosition(2));
		// Clicking position 1, the row a, must pass 1 unchanged to onItemClick.
		list.performItemClick(null, 1, 1);
		assertEquals(1, fragment.clicked);
	}

	/** A finger pulls the list down by dy px and lets go. */
	private static void pull(UpFreshListView list, int dy) {
		// Down at y 0, a first move of 3 px, then the full dy, then up at dy; x stays at 10
		// throughout.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 3 }, { MotionEvent.ACTION_MOVE, dy },
				{ MotionEvent.ACTION_UP, dy } };
		for (int[] m : moves) {
			// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, so m[1] is
			// the y coordinate.
			list.onTouchEvent(MotionEvent.obtain(0, 0, m[0], 10, m[1], 0));
		}
	}
}
