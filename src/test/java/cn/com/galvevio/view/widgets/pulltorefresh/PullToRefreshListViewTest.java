/*
 * Checks that PullToRefreshListView calls its refresh listener when a finger drags 300 pixels down
 * a laid-out list. After onRefreshComplete and setPullToRefreshEnabled(false), the same drag must
 * not call it again. The list is set as the activity's content and measured and laid out at
 * 480x800, so the touch points fall inside it.
 */
package cn.com.galvevio.view.widgets.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	/**
	 * A field rather than a local so the listener lambda can increment it.
	 */
	private int refreshes;

	/** The red-packet lists turn pulling off: a pull that refreshes an enabled list does nothing then. */
	@Test
	public void pullPastTheHeaderCallsBackButNotWhenDisabled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setOnRefreshListener(view -> refreshes++);
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		pull(list, 300);
		assertEquals(1, refreshes);
		// The first refresh is completed before pulling is turned off, so the unchanged count at
		// the end comes from the disabled flag.
		list.onRefreshComplete();
		list.setPullToRefreshEnabled(false);
		pull(list, 300);
		assertEquals(1, refreshes);
	}

	/** A finger put down on the list and drawn down by dy pixels. */
	private static void pull(PullToRefreshListView list, int dy) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// For dy 300 the y values are 100, 250, 400 and 400: a halfway move, the full move, and
		// the release at the end point; dy / 2 is integer division.
		float[] ys = { 100, 100 + dy / 2, 100 + dy, 100 + dy };
		for (int i = 0; i < actions.length; i++) {
			// The events are 10 ms apart and share down time t, and each is recycled once
			// dispatched.
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
