/*
 * Chrome client that shows the page's alert() and confirm() calls in the app's own BaseDialog. It
 * routes every prompt() call to a JsBridge, which works as a channel from JavaScript to Java. On
 * each page load it injects the bridge's script once, when progress first passes 25. It also
 * drives the progress bar of a ProgressWebView. Each JsResult is handed to the dialog listeners,
 * which must confirm or cancel it exactly once, or the page's script stays blocked.
 */
package cn.com.galvevio.base.act.browser;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.com.galvevio.view.dialog.BaseDialog;
import cn.com.galvevio.view.widgets.ProgressWebView;

public class InjectedChromeClient extends WebChromeClient {
    private final String    tag;
    /**
     * True once the bridge script has been loaded into the current page; progress at or below 25
     * clears it for the next load.
     */
    private boolean         injected;
    /**
     * Built from the constructor's object name and scope class; it serves both the prompt calls
     * and the injection script.
     */
    private JsBridge jsInterface;

    /**
     * @param objectName 对应js调用的对象名字
     * @param scope      class handed to the JS bridge
     */
    public InjectedChromeClient(String objectName, Class scope) {
        super();
        tag = "InjectedChromeClient";
        jsInterface = new JsBridge(objectName, scope);
    }

    /**
     * Returning true tells the WebView this client shows the alert itself. The JsResult stays
     * pending until AlertConfirmListener confirms it.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (activity.isFinishing()) {
                // no dialog is shown, so the script is released here
                result.cancel();
                return true;
            }
        }
        // The dialog is shown before its texts and listeners are set; all of them are applied to
        // the already visible dialog.
        BaseDialog dialog = new BaseDialog(view.getContext(), 1);
        dialog.show( );
        dialog.setTitleText("\u63d0\u793a");
        dialog.setMessageText(message);
        dialog.setButtonTexts("\u786e\u5b9a", null, null);
        // Not cancelable, and the key listener consumes every key, so the single button is the
        // only way to release the script.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new AlertKeyListener(this));
        dialog.setSingleButtonListener(new AlertConfirmListener(this, result));
        return true;
    }

    /**
     * Same flow as onJsAlert with a two-button dialog. The positive button confirms the result,
     * and both the negative button and the cancel listener cancel it.
     */
    @Override
    public boolean onJsConfirm(final WebView view, String url, String message, final JsResult result) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (activity.isFinishing()) {
                // no dialog is shown, so the script is released here
                result.cancel();
                return true;
            }
        }
        BaseDialog dialog = new BaseDialog(view.getContext(), 2);
        dialog.show( );
        dialog.setTitleText("\u63d0\u793a");
        dialog.setMessageText(message);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new ConfirmKeyListener(this));
        dialog.setButtonTexts(null, "\u786e\u5b9a", "\u53d6\u6d88");
        dialog.setPositiveButtonListener(new ConfirmPositiveListener(this, result));
        dialog.setNegativeButtonListener(new ConfirmNegativeListener(this, result));
        dialog.setOnCancelListener(new ConfirmCancelListener(this, result));
        return true;
    }

    /**
     * Every prompt() call is treated as a bridge call, and defaultValue is ignored. The message
     * goes to jsInterface.invoke, and its returned string becomes the value prompt() returns in
     * the page.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {

        result.confirm(jsInterface.invoke(view, message));
        return true;
    }

    /**
     * Example sequence: progress 10 clears injected; 30 injects the script and sets it; 60 and 100
     * skip; the next load's 5 clears it again. A page that never reports a value above 25 never
     * receives the bridge.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            // allow the interface to be injected again for this load
            injected = false;
        } else if (!injected) {
            // inject only once per page load
            view.loadUrl(jsInterface.getInjectionScript());
            injected = true;
            Log.d("InjectedChromeClient", " inject js interface completely on progress " + newProgress);
        }

        super.onProgressChanged(view, newProgress);

        // Runs after the superclass call on every progress change, whether or not injection
        // happened.
        updateProgressBar( view, newProgress );
    }

    /**
     * Only ProgressWebView instances have a bar; other web views are left untouched. At 100 the
     * bar is hidden, and any lower value makes it visible again and sets it, so a new load brings
     * it back.
     */
    protected void updateProgressBar( WebView view, int newProgress ) {

        if ( view instanceof ProgressWebView ) {

            ProgressBar progress = ( (ProgressWebView) view ).getProgressbar( );

            if ( newProgress == 100 ) {
                progress.setVisibility( View.GONE );
            } else {
                if ( progress.getVisibility( ) == View.GONE )
                    progress.setVisibility( View.VISIBLE );
                progress.setProgress( newProgress );
            }
        }
    }
}
