/*
 * Cancel handler for the confirm dialog. If the dialog is cancelled instead of answered, the
 * pending JsResult is cancelled, so the page's confirm() call returns false instead of staying
 * blocked.
 */
package cn.com.galvevio.base.act.browser;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    
    final InjectedChromeClient        owner;
    final JsResult             result;
    
    ConfirmCancelListener(InjectedChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
