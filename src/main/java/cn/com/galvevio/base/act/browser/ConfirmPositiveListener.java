/*
 * Positive button of the confirm dialog. Confirming the shared JsResult makes the page's confirm()
 * call return true and releases the waiting script.
 */
package cn.com.galvevio.base.act.browser;

import android.webkit.JsResult;

import cn.com.galvevio.view.dialog.DialogListeners;

final class ConfirmPositiveListener implements DialogListeners.OnButtonClickListener {
    
    final InjectedChromeClient        owner;
    final JsResult             result;
    
    ConfirmPositiveListener(InjectedChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick() {
        result.confirm();
    }
}
