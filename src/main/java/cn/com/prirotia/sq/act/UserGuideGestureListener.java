/*
 * Swipe callback for UserGuideActivity: a right swipe ends the guide through finishGuide, while a
 * left swipe is ignored.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.base.act.MyLeftRightGestureListener;

final class UserGuideGestureListener implements MyLeftRightGestureListener.SwipeCallback {
	final UserGuideActivity activity;

	UserGuideGestureListener(UserGuideActivity userguideactivity) {
		activity = userguideactivity;
	}

	@Override
	public final void onSwipeLeft() {
	}

	@Override
	public final void onSwipeRight() {
		activity.finishGuide();
	}
}
