package cn.com.galvevio.view.widgets;

/**
 * Marks the receiver of an UpFreshListView's load-more.
 */
public interface LoadMoreListener {
}
