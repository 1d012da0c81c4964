/*
 * Checks the in-app browser under Robolectric. An activity started through BrowserLauncher takes
 * its title and URL from the launch intent. Its toolbar buttons drive the WebView shadow's history
 * counters, and its chrome client turns the page's alert and confirm calls into dialogs that
 * answer the page's JsResult. The by-title variant reads other extra keys and uses the back key
 * for WebView history before leaving with RESULT_OK. Each test builds its own activity with
 * setup(), so no state is shared between tests.
 */
package cn.com.galvevio.base.act.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.widget.TextView;

import cn.com.galvevio.base.R;
import cn.com.galvevio.base.act.BrowserLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** In-app browser: toolbar, links, the page's alert and confirm, and the by-title variant. */
@RunWith(RobolectricTestRunner.class)
public class InnerBrowserTest {

	@Test
	public void launcherOpensBrowserWhoseToolbarNavigatesReloadsOpensOutsideAndCloses() {
		// openInnerBrowser only asks the caller to start an intent, so the intent is read back
		// from the caller's shadow and used to build the browser by hand.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		BrowserLauncher.openInnerBrowser(caller, "src", "度娘", "http://www.baidu.com");
		Intent intent = shadowOf(caller).getNextStartedActivity();
		InnerBrowserActivity browser = Robolectric.buildActivity(InnerBrowserActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(browser.webView);
		assertEquals("度娘", browser.titleView.getText().toString());
		assertEquals("http://www.baidu.com", web.getLastLoadedUrl());

		// The shadow history gets two entries before the toolbar is clicked, and the shadow counts
		// every goBack and goForward call; the counts of 1 check that each button made exactly one
		// such call.
		web.pushEntryToHistory("http://www.baidu.com");
		web.pushEntryToHistory("http://www.baidu.com/s?wd=a");
		browser.findViewById(R.id.common_web_back).performClick();
		assertEquals(1, web.getGoBackInvocations());
		browser.findViewById(R.id.common_web_forward).performClick();
		assertEquals(1, web.getGoForwardInvocations());
		// Reload is checked only through the last loaded URL, which must still be the launch URL
		// after back and forward.
		browser.findViewById(R.id.common_web_reload).performClick();
		assertEquals("http://www.baidu.com", web.getLastLoadedUrl());

		// Opening outside must start an ACTION_VIEW intent carrying the current page URL, and it
		// is read from the browser's own shadow, not the caller's.
		browser.findViewById(R.id.common_web_open).performClick();
		Intent outside = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://www.baidu.com", outside.getDataString());

		browser.findViewById(R.id.common_web_close).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void pageAlertAndConfirmShowDialogsThatAnswerThePage() {
		InnerBrowserActivity browser = Robolectric.buildActivity(InnerBrowserActivity.class,
				new Intent().putExtra("url", "http://www.baidu.com")).setup().get();
		// The one-element array lets the lambda store a value that the test reads after the dialog
		// button is clicked.
		boolean[] confirmed = { false };
		// The receiver runs when the result is confirmed or cancelled, and getResult tells which,
		// so confirmed[0] becomes true only on confirm.
		JsResult alert = new JsResult(r -> confirmed[0] = r.getResult());
		shadowOf(browser.webView).getWebChromeClient().onJsAlert(browser.webView, "u", "你好", alert);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你好", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// button3 is the dialog's neutral button; clicking it must confirm the JsResult and also
		// dismiss the dialog.
		dialog.findViewById(android.R.id.button3).performClick();
		assertTrue(confirmed[0]);
		assertFalse(dialog.isShowing());

		JsResult confirm = new JsResult(r -> { });
		shadowOf(browser.webView).getWebChromeClient().onJsConfirm(browser.webView, "u", "确定吗", confirm);
		// button2 is the negative button; on the confirm dialog it must cancel the result, which
		// the JsResult shadow records.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		assertTrue(shadowOf(confirm).wasCancelled());
	}

	@Test
	public void byTitleBrowserReadsItsExtrasAndBackLeavesWithOk() {
		// This variant takes its title from "param_item" and its URL from "URL", keys other than
		// the "url" extra used above.
		InnerBrowserByTitleActivity browser = Robolectric.buildActivity(InnerBrowserByTitleActivity.class,
				new Intent().putExtra("param_item", "标题").putExtra("URL", "http://m.example/a")).setup().get();
		ShadowWebView web = shadowOf(browser.webView);
		assertEquals("标题", browser.titleView.getText().toString());
		assertEquals("http://m.example/a", web.getLastLoadedUrl());

		web.pushEntryToHistory("http://m.example/a");
		web.pushEntryToHistory("http://m.example/b");
		// With a page behind it in history, the back key goes back inside the WebView and leaves
		// the activity open.
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(browser.isFinishing());
		// The left button's effect is only seen after the main looper runs its queued work, so the
		// looper is idled before finishing, the RESULT_OK code and the cleared history are
		// checked.
		browser.getLeftButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		assertTrue(web.wasClearHistoryCalled());
	}
}
