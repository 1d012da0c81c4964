/*
 * Key handler for the alert dialog. It logs each key and returns true, which consumes the key, so
 * keys such as back never close the alert. Only its button can resolve it.
 */
package cn.com.galvevio.base.act.browser;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class AlertKeyListener implements DialogInterface.OnKeyListener {
    
    final InjectedChromeClient owner;
    
    AlertKeyListener(InjectedChromeClient owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        return true;
    }

}
