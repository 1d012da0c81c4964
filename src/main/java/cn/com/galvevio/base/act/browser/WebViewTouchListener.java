/*
 * Attached to the titled browser's web view.
 */
package cn.com.galvevio.base.act.browser;

import android.view.MotionEvent;
import android.view.View;

/** Gives the web view focus on every touch. */
final class WebViewTouchListener implements View.OnTouchListener {

	final InnerBrowserByTitleActivity		activity;

	WebViewTouchListener(InnerBrowserByTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.webView.requestFocus();
		// Returning false leaves the event unconsumed, so the web view still handles scrolling and
		// taps after taking focus.
		return false;
	}
}
