/*
 * Checks the balance screen's figures and chart from the default stored values, then edits those
 * values and checks that the balance screen shows them after a restart. The balance screen stays
 * in one ActivityController, so it can be paused and stopped while the settings screen and its row
 * editors run, then restarted. The settings screen saves to preferences that the balance screen
 * reads on return. Two further tests check that edited earnings are saved when the stored total is
 * zero and under a comma-decimal locale.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** 余额宝: the figures and chart from the defaults; a figure opens the settings, whose saved values show on return. */
@RunWith(RobolectricTestRunner.class)
public class YuebaoActivityTest {

	@Test
	public void showsFiguresAndChartAndShowsEditedTotalsOnReturn() {
		ActivityController<YuebaoActivity> controller = Robolectric.buildActivity(YuebaoActivity.class).setup();
		YuebaoActivity yuebao = controller.get();
		assertEquals("19213.34", text(yuebao, R.id.alipay_yuebao_totalmoney));
		assertEquals("1.37", text(yuebao, R.id.alipay_yuebao_profit)); // 0.7151 x 19213.34 / 10000
		assertEquals("0.7151", text(yuebao, R.id.alipay_yuebao_wfsy));
		assertEquals("955.23", text(yuebao, R.id.alipay_yuebao_ljsy));
		// The chart is visible; measuring, laying out and drawing the whole window at 480 x 800
		// runs its drawing code on a real bitmap, so an exception there ends the test.
		assertEquals(View.VISIBLE, yuebao.findViewById(R.id.alipay_yuebao_profits_chart).getVisibility());
		View root = yuebao.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

		yuebao.findViewById(R.id.alipay_yuebao_totalmoney).performClick();
		Intent next = shadowOf(yuebao).getNextStartedActivity();
		assertEquals(YuebaoSettingsActivity.class.getName(), next.getComponent().getClassName());
		// Pausing and stopping let the later restart and resume replay a return to this screen.
		controller.pause().stop();

		YuebaoSettingsActivity settings = Robolectric.buildActivity(YuebaoSettingsActivity.class, next).setup().get();
		// Row 0 edits the total and row 1 the cumulative earnings.
		edit(settings, 0, "20000");
		edit(settings, 1, "1000");
		// The top-right button saves the edited values and closes the settings screen.
		settings.findViewById(R.id.tv_top_right).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(20000f, PreferenceUtils.getFloat(settings, R.string.key_sharedpreference_totalmoney, 0), 0);

		// The return path reloads the saved preferences into the figures.
		controller.restart().resume();
		assertEquals("20000.00", text(yuebao, R.id.alipay_yuebao_totalmoney));
		// 0.7151 x 20000 / 10000 = 1.4302, shown to two places as 1.43.
		assertEquals("1.43", text(yuebao, R.id.alipay_yuebao_profit));
		assertEquals("1000.00", text(yuebao, R.id.alipay_yuebao_ljsy));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a row, types the value on the edit screen it opens, saves, and hands the answer back. */
	private static void edit(YuebaoSettingsActivity settings, int row, String value) {
		ListView list = (ListView) settings.findViewById(R.id.alipay_listview);
		list.performItemClick(null, row, row);
		// Idling runs any work the row click queued before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(SimpleEditActivity.class.getName(), edit.intent.getComponent().getClassName());
		SimpleEditActivity editor = Robolectric.buildActivity(SimpleEditActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.alipay_edit)).setText(value);
		editor.findViewById(R.id.alipay_save).performClick();
		// The editor's result is handed to the settings screen by hand, as Robolectric is not
		// running both screens together.
		shadowOf(settings).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	@Test
	public void earningsAreSavedWhenTheStoredTotalIsZero() {
		Context app = RuntimeEnvironment.getApplication();
		// A zero total is stored before the settings screen loads, and only the earnings row is
		// edited.
		PreferenceUtils.putFloat(app, app.getString(R.string.key_sharedpreference_totalmoney), 0);
		YuebaoSettingsActivity settings = Robolectric.buildActivity(YuebaoSettingsActivity.class).setup().get();
		edit(settings, 1, "500");
		settings.findViewById(R.id.tv_top_right).performClick();
		assertEquals(500f, PreferenceUtils.getFloat(app, R.string.key_sharedpreference_ljsy, 0), 0);
	}

	@Test
	@Config(qualifiers = "de")
	public void earningsAreSavedWhereTheDecimalSeparatorIsAComma() {
		YuebaoSettingsActivity settings = Robolectric.buildActivity(YuebaoSettingsActivity.class).setup().get();
		edit(settings, 1, "500");
		settings.findViewById(R.id.tv_top_right).performClick();
		// Under de the typed 500 must still be stored as 500.
		assertEquals(500f, PreferenceUtils.getFloat(settings, R.string.key_sharedpreference_ljsy, 0), 0);
	}
}
