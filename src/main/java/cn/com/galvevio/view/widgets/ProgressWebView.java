/*
 * Shows page-load progress as a thin horizontal bar added as a child of the web view itself. The
 * constructor installs ProgressChromeClient, which shows and updates the bar while a page loads
 * and hides it at 100. onScrollChanged moves the bar to the scroll offset so it stays at the top
 * of the visible area.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.com.galvevio.core.util.android.DisplayUtils;
import cn.com.galvevio.view.R;

public class ProgressWebView extends WebView {

	protected ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				DisplayUtils.dipToPx(getContext(), 3.0F), 0, 0));
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.view_progressbar_horizontal));
		addView(progressBar);

		setWebChromeClient(new ProgressChromeClient());
	}

	public ProgressBar getProgressbar() {
		return this.progressBar;
	}

	public final class ProgressChromeClient extends WebChromeClient {

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			// Progress 100 hides the bar, and any lower value makes it visible again, so the next
			// load shows it once more.
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// The x and y of these layout params are in content coordinates, so copying the scroll
		// offset keeps the bar pinned on screen.
		LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
		layoutParams.x = l;
		layoutParams.y = t;
		progressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
