/*
 * Back button for the titled browser. It goes one page back while history allows; at the first
 * page it closes the whole browser through closeBrowser, the same as the hardware back key.
 */
package cn.com.galvevio.base.act.browser;

import android.view.View;

final class BackOrCloseClickListener implements View.OnClickListener {

    final InnerBrowserByTitleActivity activity;

    BackOrCloseClickListener(InnerBrowserByTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ( !activity.webView.canGoBack( ) ) {
            activity.closeBrowser( );
        } else {
            activity.webView.goBack( );
        }
    }

}
