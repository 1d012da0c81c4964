/*
 * Tests the role picker (ContactsActivity) and role editor (UserEditActivity) as EditMenuPop
 * starts them from a plain host activity. openHost waits for the 11 default users and reads the
 * current user. openPicker shows the menu, taps its first item and builds the picker from the
 * started intent once all 11 rows are loaded. Results come from the finished activity's shadow:
 * intent-obj carries the UserData or the typed name, and intent-flag carries the number the menu
 * was made with.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.adapter.ContactsListAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.user.UserDataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Role picker and role editor, opened from the role menu (EditMenuPop) of a screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	private Activity host;
	private UserData own;

	@Before
	public void openHost() {
		Wait.forDefaultUsers();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// own is the default user default000, the one each menu is shown for.
		own = UserDataLoader.getDefaultUser(host);
	}

	@Test
	public void changeRoleTicksAndSkipsTheCurrentUserAndReturnsTheTappedOne() {
		ContactsActivity picker = openPicker(new EditMenuPop(host));
		ContactsListAdapter adapter = (ContactsListAdapter) list(picker).getAdapter();
		// With the default data, 陈静 is row 0 and the own user is row 1.
		int ownRow = 1;
		assertEquals("default000", ((UserData) adapter.getItem(ownRow)).getId());
		assertEquals(View.VISIBLE, adapter.getView(ownRow, null, list(picker)).findViewById(R.id.iv_checked).getVisibility());

		// A tap on the current user's row is ignored, and the picker stays open.
		list(picker).getWrappedList().performItemClick(null, ownRow, ownRow);
		assertFalse(picker.isFinishing());
		list(picker).getWrappedList().performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		ShadowActivity shadow = shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("陈静", ((UserData) shadow.getResultIntent().getSerializableExtra("intent-obj")).getName());
		// A menu made without a flag hands back -1.
		assertEquals(-1, shadow.getResultIntent().getIntExtra("intent-flag", 0));
	}

	@Test
	public void listPickerTicksTheGivenIdsAndAddReturnsTheNewContactUnderTheCallersFlag() throws Exception {
		EditMenuPop menu = new EditMenuPop(host);
		// showWithNames ticks the given ids instead of the current user. The menu is then already
		// shown, so openPicker does not show it again for own.
		menu.showWithNames(new ArrayList<String>(Arrays.asList("default001")), own);
		ContactsActivity picker = openPicker(menu);
		ContactsListAdapter adapter = (ContactsListAdapter) list(picker).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			boolean listed = "default001".equals(((UserData) adapter.getItem(i)).getId());
			View tick = adapter.getView(i, null, list(picker)).findViewById(R.id.iv_checked);
			// Only the listed id is ticked; the current user default000 is not.
			assertEquals(listed ? View.VISIBLE : View.GONE, tick.getVisibility());
		}
		picker.findViewById(R.id.btn_add).performClick();
		IntentForResult add = shadowOf(picker).getNextStartedActivityForResult();
		UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class, add.intent).setup().get();
		editor.findViewById(R.id.rlty_user_name).performClick();
		IntentForResult name = shadowOf(editor).getNextStartedActivityForResult();
		// The name editor's result is supplied directly as a plain string in intent-obj, without
		// running SimpleEditActivity.
		shadowOf(editor).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("intent-obj", "新人"));
		editor.findViewById(R.id.tv_confirm).performClick();
		// The picker finishes as soon as the new contact comes back and returns it, without
		// waiting for a tap.
		shadowOf(picker).receiveResult(add.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Under the list menu the flag is 0, while a plain change-role menu hands back -1.
		assertEquals(0, result.getIntExtra("intent-flag", -1));
		UserData added = (UserData) result.getSerializableExtra("intent-obj");
		// By the time the picker returns, the new contact is saved in the database under the
		// returned id.
		assertEquals("新人", DbUtils.create(host).findById(WXUserEntity.class, added.getId()).getUserName());
	}

	@Test
	public void backReturnsTheUnchangedUserOrCancelsWhenThereIsNone() {
		ContactsActivity picker = openPicker(new EditMenuPop(host));
		// Back with no change returns RESULT_OK and the user the menu was shown for.
		picker.findViewById(R.id.iv_nav_back).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("default000", ((UserData) shadowOf(picker).getResultIntent().getSerializableExtra("intent-obj")).getId());

		// With a menu made with flag 1, the back arrow cancels instead.
		picker = openPicker(new EditMenuPop(host, 1));
		picker.findViewById(R.id.iv_nav_back).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	@Test
	public void editRoleUpdatesTheUserAndItsRedPacketRowAndKeepsTheFlag() throws Exception {
		DbUtils db = DbUtils.create(host);
		RedLuckyGroupEntity group = new RedLuckyGroupEntity();
		group.setUserId("default000");
		group.setName(own.getName());
		// A group row naming the own user is saved first, so the rename can be seen reaching it.
		db.save(group);

		EditMenuPop menu = new EditMenuPop(host, 3);
		menu.showForUser(own);
		((ListView) menu.findViewById(R.id.common_listview)).performItemClick(null, 1, 1);
		IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
		// Menu item 1 starts UserEditActivity with request code 6.
		assertEquals(6, edit.requestCode);
		UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class, edit.intent).setup().get();
		editor.findViewById(R.id.rlty_user_name).performClick();
		IntentForResult name = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("intent-obj", "我自己"));
		editor.findViewById(R.id.tv_confirm).performClick();

		// The editor hands back the menu's flag, 3, unchanged.
		assertEquals(3, shadowOf(editor).getResultIntent().getIntExtra("intent-flag", -1));
		assertEquals("我自己", db.findById(WXUserEntity.class, "default000").getUserName());
		// The rename also reaches the group row saved above.
		assertEquals("我自己", db.findAll(RedLuckyGroupEntity.class).get(0).getName());
	}

	/** Shows the menu for the own user (unless shown already), taps "change role" and opens the picker it starts, with its list loaded. */
	private ContactsActivity openPicker(EditMenuPop menu) {
		// A menu the test has already shown keeps its own contents.
		if (!menu.isShowing()) {
			menu.showForUser(own);
		}
		((ListView) menu.findViewById(R.id.common_listview)).performItemClick(null, 0, 0);
		IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(ContactsActivity.class.getName(), pick.intent.getComponent().getClassName());
		ContactsActivity picker = Robolectric.buildActivity(ContactsActivity.class, pick.intent).setup().get();
		// The list fills in off the main thread; 11 is the number of imported default users.
		Wait.until(() -> list(picker).getAdapter().getCount() == 11);
		return picker;
	}

	private static StickyListHeadersListView list(ContactsActivity picker) {
		return (StickyListHeadersListView) picker.findViewById(R.id.lv_contacts);
	}
}
