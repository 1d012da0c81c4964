package cn.com.galvevio.view.widgets;

/**
 * Marks the receiver of an UpFreshListView's header refresh.
 */
public interface HeaderRefreshListener {
}
