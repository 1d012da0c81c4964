/*
 * Back action for InnerBrowserActivity: moves the shared web view one page back in its history,
 * and does nothing when there is no earlier page.
 */
package cn.com.galvevio.base.act.browser;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final InnerBrowserActivity  activity;

    BackClickListener( InnerBrowserActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        if ( activity.webView.canGoBack( ) )
            activity.webView.goBack( );
    }
}
