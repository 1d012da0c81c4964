/*
 * No-argument callback for a header refresh.
 */
package cn.com.galvevio.view.widgets;

/**
 * Receives an UpFreshListView's header refresh; call onRefreshComplete when done.
 */
public interface HeaderRefreshListener {
	void onHeaderRefresh();
}
