/*
 * Decides how each link clicked in the web view is opened. Audio and video links, tel: and mailto:
 * go to other apps through intents; every other URL is loaded back into the same web view. Load
 * errors are ignored.
 */
package cn.com.galvevio.base.act.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InnerWebViewClient extends WebViewClient {
	private Context context;

	public InnerWebViewClient(Context context) {
		this.context = context;
	}

	/**
	 * Always returns true, so the WebView never navigates on its own; a null url is then simply
	 * dropped. The .mp3 and .mp4 test is case-sensitive.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			if (url.endsWith(".mp3") || url.endsWith(".mp4")) {
				new cn.com.galvevio.core.IntentLauncher();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				String extension = url != null ? url.substring(url.lastIndexOf(".") + 1, url.length()) : null;
				if (extension.equalsIgnoreCase("MP3")) {
					intent.setDataAndType(uri, "audio/mp3");
				} else {
					intent.setDataAndType(uri, "video/mp4");
				}
				context.startActivity(intent);
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			} else if (url.startsWith("mailto:")) {
				new cn.com.galvevio.core.IntentLauncher();
				String[] recipients = {url.substring(7)};
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_EMAIL, recipients);
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "");
				context.startActivity(Intent.createChooser(intent,
						"\u8bf7\u9009\u62e9\u90ae\u4ef6\u53d1\u9001\u8f6f\u4ef6"));
			} else {
				// Ordinary links are loaded explicitly here, because returning true suppresses the
				// WebView's own loading.
				view.loadUrl(url);
			}

		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// errors are ignored
	}

}
