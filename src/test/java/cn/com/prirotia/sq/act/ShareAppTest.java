/*
 * Checks the share flow from MoreActivity end to end. A ShareConfigServer, started before each
 * test, serves the share content, and MainTabActivity fetches it into the "sharepre_shareinfo"
 * preference at start. The recommend entry then shows that content on the share board. The share
 * version preference is written only after ShareService is told to report a completed share, so
 * the recommend-and-pick sequence runs once with reporting off and once with it on. The @After
 * step stops the server and resets the report flag, so later tests start from an unreported share.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;

import com.umeng.share.ShareInfoVO;
import com.umeng.share.ShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.ShareConfigServer;

/** More → 推荐给朋友: the board shows the content fetched at start; its answer reaches MoreActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	private ShareConfigServer server;

	@Before
	public void startServer() throws Exception {
		server = new ShareConfigServer("http://img.example/s.png", "服务器的分享文字", "http://share.example/s");
		server.start(9000);
	}

	@After
	public void stop() {
		server.stop();
		ShareService.reportSharedForTest(false);
	}

	@Test
	public void recommendSharesServerContentAndRecordsOnlyAReportedShare() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The fetch runs asynchronously, so the test polls until the preference is non-empty
		// before it builds the More screen.
		Wait.until(() -> !PreferenceUtils.getString(main, "sharepre_shareinfo").isEmpty());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		recommend(more);
		ShareInfoVO shown = ShareService.getLastShown();
		assertEquals("服务器的分享文字", shown.getTitle());
		// Title and content both carry the server's single text.
		assertEquals("服务器的分享文字", shown.getContent());
		assertEquals("http://share.example/s", shown.getTargetUrl());
		assertEquals("http://img.example/s.png", shown.getImageUrl());
		pickPlatform();
		// With no share reported, picking a platform leaves the version preference empty.
		assertEquals("", PreferenceUtils.getString(more, R.string.share_sq_ver));

		ShareService.reportSharedForTest(true);
		recommend(more);
		pickPlatform();
		assertEquals("1.0", PreferenceUtils.getString(more, R.string.share_sq_ver));
	}

	private static void recommend(MoreActivity more) {
		GridView grid = (GridView) more.findViewById(R.id.gv_more);
		// Clicks position 1 of the More grid, which this test treats as the recommend entry;
		// idling lets the board dialog appear.
		grid.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickPlatform() {
		// Chooses item 1 of the latest dialog as the platform; idling lets the share answer reach
		// MoreActivity before the preference is read.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
