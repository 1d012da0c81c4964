/*
 * Holds what is needed to answer one JavaScript callback: the target web view, a name, a numeric
 * callback id and an active flag that starts true. It also defines a checked exception for
 * callback failures.
 */
package cn.com.galvevio.base.act.browser;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class JsCallback {

	/**
	 * A weak reference, so a pending callback does not keep a closed web view in memory; get() may
	 * return null once it is collected.
	 */
	private WeakReference<WebView> webViewRef;
	private String name;
	private int callbackId;
	private boolean active = true;

	public JsCallback(WebView webView, String name, int callbackId) {
		webViewRef = new WeakReference<WebView>(webView);
		this.name = name;
		this.callbackId = callbackId;
	}

	public static class JsCallbackException extends Exception {
		public JsCallbackException(String message) {
			super(message);
		}
	};
}
