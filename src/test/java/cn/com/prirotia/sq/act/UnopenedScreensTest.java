/*
 * Starts screens directly from Intents through the start helper and checks what each one stores
 * and hands back. The screens are the user guide, the receive-setting list, and two editors
 * derived from SimpleEditActivity. The editors are driven by save, which types into the shared
 * edit field, presses save and requires the screen to finish. The caller then reads the result
 * through the editor's shadow, or passes it back with receiveResult.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.galvevio.core.util.android.AppVersionUtils;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Screens nothing in the app opens, started by Intent. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void guideShowsEnterOnTheLastPageWhichStoresTheFlagAndOpensMainTabs() {
		UserGuideActivity guide = start(UserGuideActivity.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		ViewGroup indicator = (ViewGroup) guide.findViewById(R.id.indicator);
		View enter = guide.findViewById(R.id.navcus_enter_btn);
		assertEquals(4, indicator.getChildCount());
		assertEquals(View.GONE, enter.getVisibility());
		// onKeyDown returns true for back, so the guide consumes the key instead of closing.
		assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Index 3 is the last of the four indicator dots; reaching it selects the fourth dot and
		// reveals the enter button.
		pager.setCurrentItem(3);
		assertTrue(indicator.getChildAt(3).isSelected());
		assertEquals(View.VISIBLE, enter.getVisibility());

		enter.performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// The stored guide flag equals the current app version string.
		assertEquals(AppVersionUtils.getAppVersion(guide), PreferenceUtils.getString(guide, R.string.key_guide_showed_flag));
	}

	@Test
	public void receiveSettingListsFieldsAndShowsAnEditedOne() {
		AliPayReceiveSettingActivity act = start(AliPayReceiveSettingActivity.class, new Intent());
		ListView list = (ListView) act.findViewById(R.id.alipay_listview);
		assertEquals(4, list.getAdapter().getCount());
		// Row 3 starts the time picker for a result, unlike row 2, which starts the text editor.
		list.performItemClick(null, 3, 3);
		assertEquals(TimeItemSettingActivity.class.getName(),
				shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());

		list.performItemClick(null, 2, 2);
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		// Built from the Intent the list actually sent, so the editor receives the same extras.
		SimpleEditActivity edit = start(AliPayReceiveItemSettingActivity.class, started.intent);
		save(edit, "房租");
		// receiveResult delivers the editor's code and data as the system would; this updates row
		// 2 and sets the list screen's own result to RESULT_OK.
		shadowOf(act).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("房租", ((ItemModel) list.getAdapter().getItem(2)).getText());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
	}

	@Test
	public void yuebaoItemEditorStoresTheNumber() {
		ItemModel item = new ItemModel();
		item.setKey("key_sharedpreference_totalmoney");
		item.setType(ItemModel.Type.numberDecimal);
		// The item reaches the editor through the itemModel extra; its key names the preference
		// that save writes, and its type is numberDecimal.
		YuebaoItemSettingsActivity edit = start(YuebaoItemSettingsActivity.class, new Intent().putExtra("itemModel", item));
		save(edit, "250.5");
		// The typed 250.5 comes back as "250.50" in the intent-obj extra, with two decimals. The
		// preference holds the float 250.5, compared within 0.001.
		assertEquals("250.50", shadowOf(edit).getResultIntent().getStringExtra("intent-obj"));
		assertEquals(250.5f, PreferenceUtils.getFloat(edit, R.string.key_sharedpreference_totalmoney, 0f), 0.001f);
	}

	private static void save(SimpleEditActivity edit, String input) {
		((EditText) edit.findViewById(R.id.alipay_edit)).setText(input);
		edit.findViewById(R.id.alipay_save).performClick();
		assertTrue(edit.isFinishing());
	}
}
