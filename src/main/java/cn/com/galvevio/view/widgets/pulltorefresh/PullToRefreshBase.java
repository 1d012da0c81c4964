/*
 * Stacks a fixed-height header TextView above the subclass's view and hides it with negative top
 * padding. Scrolling this layout to a negative Y brings the header into view.
 * onInterceptTouchEvent claims a gesture only after the finger has moved down past the touch slop
 * while isReadyForPull holds. From then on, onTouchEvent moves the header by half the finger's
 * travel. The refreshing flag blocks new pulls until onRefreshComplete clears it and scrolls back.
 * createRefreshableView is called from this constructor, before any subclass field initialisers
 * run.
 */
package cn.com.galvevio.view.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a refreshable view under a hidden header. Pulling down while the view is at its top
 * shows the header; releasing after a full header height starts a refresh (header stays, the
 * OnRefreshListener is called) until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final TextView headerView;
	private final int headerHeight;
	private final int touchSlop;
	private final T refreshableView;
	private boolean pullToRefreshEnabled = true;
	private boolean showIndicator = true;
	private boolean refreshing = false;
	private boolean dragging = false;
	private float downY;
	private OnRefreshListener<T> refreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 50 dp in pixels, for example 150 px at density 3. It is both the header's height and the
		// pull distance that starts a refresh.
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// Added first, so it lies above the refreshable view in the vertical order.
		addView(headerView, LayoutParams.MATCH_PARENT, headerHeight);
		refreshableView = createRefreshableView(context);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The header sits above the visible area until pulled in.
		setPadding(0, -headerHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context);

	/**
	 * @return true while the refreshable view shows its top, so a downward drag is a pull
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	/**
	 * Whether the header shows an arrow for the pull direction.
	 */
	public final void setShowIndicator(boolean show) {
		showIndicator = show;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		// Scroll Y 0 hides the header again behind the negative padding.
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing or disabled, every event goes straight to the child, so it scrolls
		// normally.
		if (!pullToRefreshEnabled || refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each gesture starts undragged. downY is the origin for both the slop test and the
			// pull distance.
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
			// Only a downward move beyond touchSlop counts, and only while the child shows its
			// top. Once this returns true, the rest of the gesture goes to onTouchEvent.
			dragging = ev.getY() - downY > touchSlop && isReadyForPull();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events arrive here undragged only when no child took them, and they get the plain
		// LinearLayout handling.
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		// Uses half the finger's travel, clamped at zero: a 240 px drag pulls the header 120 px,
		// and moving back above downY gives 0.
		int pull = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A negative scroll Y shifts the content down and draws the hidden header into view.
			scrollTo(0, -pull);
			// The prompt changes once the pull reaches headerHeight. Each prompt's glyph prefix is
			// left out when showIndicator is false.
			headerView.setText(pull >= headerHeight ? (showIndicator ? "\u2191 " : "") + "\u677e\u5f00\u5237\u65b0"
					: (showIndicator ? "\u2193 " : "") + "\u4e0b\u62c9\u5237\u65b0");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Only a release counts, so a cancel never refreshes. With a 150 px header, the finger
			// must travel 300 px before release.
			if (pull >= headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				// Settles at exactly the header height, however far the header was pulled, and
				// stays there until onRefreshComplete.
				scrollTo(0, -headerHeight);
				headerView.setText("\u6b63\u5728\u5237\u65b0...");
				if (refreshListener != null) {
					// refreshing is already true at this point, so a listener that calls
					// onRefreshComplete synchronously still ends with the header hidden and pulls
					// enabled.
					refreshListener.onRefresh(this);
				}
			} else {
				scrollTo(0, 0);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
