/*
 * Reload button for InnerBrowserActivity. It loads the activity's url field again, which returns
 * to that start address even after the user has followed links.
 */
package cn.com.galvevio.base.act.browser;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final InnerBrowserActivity        activity;

    ReloadClickListener( InnerBrowserActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        activity.webView.loadUrl( activity.url );
    }
}
