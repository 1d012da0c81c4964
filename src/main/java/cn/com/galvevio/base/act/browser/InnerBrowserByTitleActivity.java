/*
 * Activity that shows one web page, with a title bar and a back-or-close button. It reads the page
 * title and address from its launch intent. It wires a JavaScript-enabled, uncached
 * ProgressWebView to InnerWebViewClient for link handling and to InjectedChromeClient for dialogs
 * and the bridge. The on-screen back button and the back key both go back in history first, and
 * close the browser through closeBrowser only at the first page.
 */
package cn.com.galvevio.base.act.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import cn.com.galvevio.base.R;
import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.android.ActivityCollector;
import cn.com.galvevio.view.widgets.ProgressWebView;

/**
 * 浏览器页面
 */
public class InnerBrowserByTitleActivity extends AbsBaseActivity {

	ProgressWebView webView;

	/**
	 * Kept so that closeBrowser can return the same launch intent as the result.
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this instance to the shared ActivityCollector list.
		ActivityCollector.activities.add(this);

		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.com_nav_back_btn);

		View contentView = LayoutInflater.from(this).inflate(R.layout.com_web_layout, mainLayout, false);
		mainLayout.addView(contentView);

		webView = (ProgressWebView) findViewById(R.id.common_web_main_web_view);

		// 初始化WebView
		final WebSettings webViewSetting = webView.getSettings();
		webViewSetting.setJavaScriptEnabled(true);
		webView.canGoBack();
		// 支持启用滚动条
		webView.setVerticalScrollBarEnabled(true);
		webView.requestFocus();
		webViewSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new InnerWebViewClient(this));
		// The "JsCallBack" object name and the BrowserAlias scope class define what the page's
		// script reaches through prompt().
		webView.setWebChromeClient(new InjectedChromeClient("JsCallBack", BrowserAlias.class));
		webView.setOnTouchListener(new WebViewTouchListener(this));

        leftButton.setOnClickListener(new BackOrCloseClickListener(this));

		intent = getIntent();

		// The title is read from the "param_item" extra and the address from "URL"; both are set
		// as given.
		String title = intent.getStringExtra("param_item");
		String url = intent.getStringExtra("URL");
		titleView.setText(title);

		// 载入网址
		webView.loadUrl(url);
	}

	/**
	 * Empty subclass of BrowserBase, used only as the scope class for this activity's JavaScript
	 * bridge.
	 */
	public static class BrowserAlias extends BrowserBase {
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	/**
	 * Handles only the back key, with the same back-or-close rule as the button. It returns false
	 * for every key and does not call super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!webView.canGoBack()) {
				closeBrowser();
			} else {
				webView.goBack();
			}
		}
		return false;
	}
	
	/**
	 * Clears cache, including disk files, and history, then finishes with RESULT_OK and the
	 * original intent. overridePendingTransition comes right after finish() so the slide-out
	 * animation applies to this exit.
	 */
	final void closeBrowser() {
		webView.clearCache(true);
		webView.clearHistory();
		setResult(Activity.RESULT_OK, intent);
		finish();
        overridePendingTransition(R.anim.com_push_right_in, R.anim.com_push_right_out);
	}
}
