/*
 * Puts a cached reply under the preference key sharepre_shareinfo and calls
 * CommonUtils.shareAppInfo from a live MoreActivity. It then reads back what ShareService last
 * showed, expecting the built-in content every time.
 */
package cn.com.prirotia.sq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.act.MoreActivity;

import com.umeng.share.ShareInfoVO;
import com.umeng.share.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share content: the cached reply's "data" when there is one, else the built-in content. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoTest {

	@Test
	public void cachedReplyWithoutDataOrNoneFallsBackToBuiltInContent() {
		MoreActivity act = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// A missing value, text that is not JSON, and JSON with no data field must all fall back
		// to the same content.
		for (String cached : new String[] { null, "不是JSON", "{\"status\":0}" }) {
			PreferenceUtils.putString(act, "sharepre_shareinfo", cached);
			CommonUtils.shareAppInfo(act, act);
			ShareInfoVO shown = ShareService.getLastShown();
			assertEquals("http://img.example/share_logo.png", shown.getImageUrl());
			assertEquals("http://share.example/article", shown.getTargetUrl());
			// In the built-in content the title doubles as the body text.
			assertEquals(shown.getTitle(), shown.getContent());
			assertTrue(shown.getTitle().startsWith("截图神器"));
		}
	}
}
