/*
 * Walks from the home grid into MoreActivity and taps its entries by item tag rather than by
 * position. It reads each started Intent through the activity's shadow. The rate entry's failure
 * path is reached by turning on Robolectric's activity check. That check makes starting an Intent
 * that no activity resolves throw, so the screen shows its failure toast instead.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.GridItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** More screen (home tile 10011): rate in the store, follow (sharing: ShareAppTest). */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void homeTileOpensMoreWhoseEntriesRateShareAndFollow() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		tap((GridView) main.findViewById(R.id.gv_main), 10011);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.gv_more);

		tap(grid, 10001);
		assertEquals("market://details?id=cn.com.prirotia.sq", shadowOf(more).getNextStartedActivity().getDataString());
		tap(grid, 10003);
		assertEquals("http://weibo.com/u/1000000000", shadowOf(more).getNextStartedActivity().getDataString());

		shadowOf(more.getApplication()).checkActivities(true);
		tap(grid, 10001);
		assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the grid cell whose item has the given tag. */
	private static void tap(GridView grid, int tag) {
		// Scans every adapter position, and the instanceof check skips items that are not
		// GridItemInfo. performItemClick gets a null view and uses the position as the id.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getItemAtPosition(i);
			if (item instanceof GridItemInfo && ((GridItemInfo) item).getTag() == tag) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		// Fails when no cell carries the tag, so a wrong tag cannot let the test pass without any
		// click.
		throw new AssertionError("no cell " + tag);
	}
}
