/*
 * Forward action for InnerBrowserActivity: advances the shared web view one page in its history,
 * and does nothing when there is no later page.
 */
package cn.com.galvevio.base.act.browser;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    final InnerBrowserActivity        activity;

    ForwardClickListener( InnerBrowserActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        if ( activity.webView.canGoForward( ) )
            activity.webView.goForward( );
    }
}
