/*
 * Builds a web page screen inside the base class's layout, wires each toolbar button to a click
 * listener class that receives this activity, then sets up the web view and loads the URL from the
 * intent. The web view is paused and resumed together with the activity.
 */
package cn.com.galvevio.base.act.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import cn.com.galvevio.base.R;
import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.view.widgets.ProgressWebView;

/**
 * In-app browser opened by BrowserLauncher: shows "param_title", loads "url", and has a toolbar
 * with back, forward, reload, open-in-browser and close.
 */
public class InnerBrowserActivity extends AbsBaseActivity {

	ProgressWebView webView;

	String url;

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// leftButton, mainLayout and titleView come from AbsBaseActivity and must be ready once
		// super.onCreate returns.
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.com_nav_back_btn);
		leftButton.setOnClickListener(new CloseClickListener(this));

		// Inflated with mainLayout as parent but not attached, so its layout params come from
		// mainLayout and the addView call below attaches it exactly once.
		View contentView = LayoutInflater.from(this).inflate(R.layout.com_web_layout, mainLayout, false);
		mainLayout.addView(contentView);
		findViewById(R.id.common_web_toolbar).setVisibility(View.VISIBLE);
		findViewById(R.id.common_web_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.common_web_forward).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.common_web_reload).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.common_web_open).setOnClickListener(new OpenInBrowserClickListener(this));
		findViewById(R.id.common_web_close).setOnClickListener(new CloseClickListener(this));

		// These lookups search the activity's views, so they find anything only because
		// contentView was added to mainLayout first.
		webView = (ProgressWebView) findViewById(R.id.common_web_main_web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Pages always come from the network instead of the web cache, so every reload fetches
		// fresh content.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setVerticalScrollBarEnabled(true);
		webView.requestFocus();
		webView.setWebViewClient(new InnerWebViewClient(this));
		webView.setWebChromeClient(new InjectedChromeClient("JsCallBack",
				InnerBrowserByTitleActivity.BrowserAlias.class));

		// A missing "param_title" extra gives a null title; a missing "url" extra leaves url null.
		titleView.setText(getIntent().getStringExtra("param_title"));
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes the activity's pause and resume on to the WebView so it stops and restarts its
		// work along with the activity.
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}
}
