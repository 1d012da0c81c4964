package cn.com.galvevio.view.widgets;

/**
 * Marks the receiver of an UpFreshListView's scroll stop.
 */
public interface ScrollStopListener {
}
