/*
 * Key handler for the confirm dialog. It logs each key and returns true, which consumes it, so
 * back and other keys cannot dismiss the dialog; only its two buttons answer it.
 */
package cn.com.galvevio.base.act.browser;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class ConfirmKeyListener implements DialogInterface.OnKeyListener {
    
    final InjectedChromeClient owner;
    
    ConfirmKeyListener(InjectedChromeClient owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
        return true;
    }

}
