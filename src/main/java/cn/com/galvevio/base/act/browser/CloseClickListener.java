/*
 * Close button for InnerBrowserActivity; it routes to the activity's back-press handling, so
 * closing behaves exactly like the system back key.
 */
package cn.com.galvevio.base.act.browser;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final InnerBrowserActivity        activity;

    CloseClickListener( InnerBrowserActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
		activity.onBackPressed();
    }
}
