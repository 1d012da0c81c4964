/*
 * Provides a ListView as the refreshable view and passes adapter and item-click setup on to it. A
 * pull may start only when the list is empty or its first row is fully shown. A LastItemWatcher,
 * installed when the list is created, turns scroll callbacks into one onLastItemVisible call each
 * time the end of the list comes into view. It reads lastItemVisibleListener at that moment, so
 * the listener can be set at any time.
 */
package cn.com.galvevio.view.widgets.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView, which also reports when its last item comes into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener lastItemVisibleListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// Gives the list the framework's standard list id.
		listView.setId(android.R.id.list);
		listView.setOnScrollListener(new LastItemWatcher());
		return listView;
	}

	@Override
	protected final boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// Ready when no rows are laid out, or when position 0 is first and its top has not moved
		// above the list's top padding. A partly hidden first row blocks the pull.
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	/**
	 * Applies the list's look: no cache colour, so rows show the background while scrolling.
	 */
	public final void configure() {
		getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
	}

	public final void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	/**
	 * Fires once each time the last item comes into view.
	 */
	private final class LastItemWatcher implements AbsListView.OnScrollListener {
		private boolean lastVisible = false;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True when the visible range reaches the end. For example, first 15 plus 6 visible
			// reaches a total of 21. An empty list never counts.
			boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			if (visible && !lastVisible && lastItemVisibleListener != null) {
				lastItemVisibleListener.onLastItemVisible();
			}
			// Storing the last result makes the call fire only on the change from hidden to shown.
			// Further scrolling at the end stays silent until the end leaves view.
			lastVisible = visible;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}
}
