/*
 * Reports a left or right swipe from a fling, judged only by where the fling started and ended;
 * its velocity is ignored. The thresholds are in dp and are turned into pixels with the system
 * display density on every fling.
 */
package cn.com.galvevio.base.act;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a mainly horizontal fling into a swipe callback. onFling returns true only when a callback
 * was fired; onDown keeps the default false, so ordinary touches are not consumed.
 */
public class MyLeftRightGestureListener extends GestureDetector.SimpleOnGestureListener {

	public interface SwipeCallback {
		/** The finger moved to the right. */
		void onSwipeRight();

		/** The finger moved to the left. */
		void onSwipeLeft();
	}

	public enum GestureExcuteMode {
		/** A fling may start anywhere. */
		Anywhere,
		/** Only a fling that starts near the left screen edge counts. */
		OnlyLeftEdge
	}

	/**
	 * At density 2 this is 120 px of horizontal travel.
	 */
	private static final float MIN_DISTANCE_DP = 60;
	private static final float LEFT_EDGE_DP = 40;

	private final SwipeCallback callback;
	private GestureExcuteMode mode = GestureExcuteMode.Anywhere;

	public MyLeftRightGestureListener(SwipeCallback callback) {
		this.callback = callback;
	}

	public final void setGestureExcuteMode(GestureExcuteMode mode) {
		this.mode = mode;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null || callback == null) {
			return false;
		}
		// System density, not the density of the context of any particular window.
		float density = Resources.getSystem().getDisplayMetrics().density;
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// Mainly horizontal and long enough.
		if (Math.abs(dx) < MIN_DISTANCE_DP * density || Math.abs(dx) < 2 * Math.abs(dy)) {
			return false;
		}
		// At density 2 the fling must start within 80 px of the left edge in this mode.
		if (mode == GestureExcuteMode.OnlyLeftEdge && e1.getX() > LEFT_EDGE_DP * density) {
			return false;
		}
		if (dx > 0) {
			callback.onSwipeRight();
		} else {
			callback.onSwipeLeft();
		}
		return true;
	}
}
