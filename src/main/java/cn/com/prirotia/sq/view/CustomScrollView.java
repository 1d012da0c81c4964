/*
 * A ScrollView that passes each new vertical scroll position to one optional listener.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Only the new y reaches the listener, and the call is skipped while no listener is set.
        // Each setOnScrollListener call replaces the previous listener.
        if (listener != null) {
            listener.onScroll(y);
        }
    }

}
