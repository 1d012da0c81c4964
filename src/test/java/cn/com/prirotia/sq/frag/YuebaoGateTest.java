/*
 * Exercises the 余额宝 tile on the main tab's grid, which shows a share prompt until a share has been
 * reported. tapYuebao finds the tile by tag, clicks it and returns the latest alert dialog once
 * the main looper is idle. shareFromGate presses the positive button and picks item 1 from the
 * dialog that follows. ShareService.reportSharedForTest decides whether a share counts, and the
 * stored share_sq_ver must match the current version before the tile opens YuebaoActivity
 * directly.
 */
package cn.com.prirotia.sq.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.YuebaoActivity;
import cn.com.prirotia.sq.model.GridItemInfo;

import com.umeng.share.ShareService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home tile 余额宝: locked until a share is reported for this version, then it opens YuebaoActivity. */
@RunWith(RobolectricTestRunner.class)
public class YuebaoGateTest {

	@After
	public void resetShare() {
		// Share reporting is a static switch, so it is turned off after each test to keep it from
		// carrying into later tests.
		ShareService.reportSharedForTest(false);
	}

	@Test
	public void tileUnlocksOnlyAfterAReportedShareForThisVersion() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

		AlertDialog gate = tapYuebao(main);
		assertTrue(shadowOf(gate).getMessage().toString().contains("分享到朋友圈才可以解锁余额宝"));
		shareFromGate(gate);
		// A share that is not reported leaves the stored version empty and starts no activity.
		assertEquals("", PreferenceUtils.getString(main, R.string.share_sq_ver));
		assertNull(shadowOf(main).getNextStartedActivity());

		// A share recorded for an earlier version does not unlock this one.
		PreferenceUtils.putString(main, R.string.share_sq_ver, "0.9");
		gate = tapYuebao(main);
		assertTrue(gate.isShowing());

		ShareService.reportSharedForTest(true);
		shareFromGate(gate);
		// A reported share stores "1.0" in place of the earlier "0.9" and starts YuebaoActivity.
		assertEquals("1.0", PreferenceUtils.getString(main, R.string.share_sq_ver));
		assertEquals(YuebaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Clears the recorded dialogs so that a null latest dialog proves the next tap showed none
		// and went straight to YuebaoActivity.
		ShadowAlertDialog.reset();
		assertNull(tapYuebao(main));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(YuebaoActivity.class.getName(), next.getComponent().getClassName());
	}

	private static AlertDialog tapYuebao(MainTabActivity main) {
		GridView grid = (GridView) main.findViewById(R.id.gv_main);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// The tile is found by tag 10002 rather than by position, and items that are not
			// GridItemInfo are skipped.
			if (item instanceof GridItemInfo && ((GridItemInfo) item).getTag() == 10002) {
				grid.performItemClick(null, i, i);
			}
		}
		// Idling the main looper runs the work the click posted, so the dialog exists before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void shareFromGate(AlertDialog gate) {
		gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Picks item 1 in the second dialog, then idles the looper again so that the share's
		// callback runs before the caller asserts.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
