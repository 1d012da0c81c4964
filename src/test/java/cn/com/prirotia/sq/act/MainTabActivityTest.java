/*
 * Drives MainTabActivity under Robolectric. Each test builds a fresh activity with setup(), then
 * acts on it through radio clicks, back presses or the home grid's adapter. It then checks
 * fragments, the title bar, toasts and cell views. Clicks go through the click helper, which idles
 * the main looper so the queued fragment transaction has run before any fragment state is read.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.frag.ContactFragment;
import cn.com.prirotia.sq.frag.MainFragment;
import cn.com.prirotia.sq.frag.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tabs: the radio group switches Home, Contacts and Mine; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Test
	public void radioButtonsSwitchTabsAndTellFragments() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();

		click(activity, R.id.rb_contact);
		Fragment contacts = activity.getSupportFragmentManager().findFragmentByTag("contact");
		assertTrue(contacts instanceof ContactFragment);
		assertTrue(contacts.isVisible());
		// The home fragment is hidden rather than removed, so it can still be found by its "main"
		// tag while another tab shows.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("main").isHidden());
		assertEquals(activity.getString(R.string.tab_contact), activity.getTitleView().getText().toString());
		assertEquals(View.VISIBLE, activity.getRightButton().getVisibility());

		click(activity, R.id.rb_mine);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mine") instanceof MineFragment);
		assertTrue(contacts.isHidden());
		assertEquals(activity.getString(R.string.tab_mine), activity.getTitleView().getText().toString());
		// The right title-bar button is visible on the contacts tab and gone on the mine tab, so
		// each switch must reset it.
		assertEquals(View.GONE, activity.getRightButton().getVisibility());

		click(activity, R.id.rb_main);
		Fragment home = activity.getSupportFragmentManager().findFragmentByTag("main");
		assertTrue(home instanceof MainFragment);
		assertTrue(home.isVisible());
		assertEquals(activity.getString(R.string.tab_main), activity.getTitleView().getText().toString());
	}

	@Test
	public void backOnceWarnsAndTwiceFinishes() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// The first back press shows only the exit toast and leaves the activity running; the
		// second press, made right after, finishes it.
		assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	private static void click(MainTabActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Without idling, the fragment commit posted by the click would still be pending, and the
		// tag lookups would see the previous tab.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A blank home cell's view, recycled for a real tile while scrolling, shows the tile's icon. */
	@Test
	public void blankHomeCellRecycledForATileShowsItsIcon() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gv_main);
		ListAdapter cells = grid.getAdapter();
		// The last cell is taken as a blank filler, and its view is passed as convertView for the
		// cell twelve from the end. The adapter must therefore make the image visible again after
		// the blank cell had it in another state.
		View blank = cells.getView(cells.getCount() - 1, null, grid);
		View tile = cells.getView(cells.getCount() - 12, blank, grid);
		assertEquals(View.VISIBLE, tile.findViewById(R.id.tv_image).getVisibility());
	}
}
