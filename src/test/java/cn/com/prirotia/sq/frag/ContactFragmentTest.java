/*
 * Drives the contacts tab of MainTabActivity: stored users grouped by pinyin initial under sticky
 * headers, adding a contact through UserEditActivity, and renaming or deleting one through
 * UserModifyActivity. Before each test openContactsTab waits for the eleven default users. Every
 * pause and resume on the shared controller reloads the list and replaces its adapter, so the
 * helpers look the adapter up again each time instead of holding one. Results from the editor
 * screens are handed back by hand with receiveResult.
 */
package cn.com.prirotia.sq.frag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.SimpleEditActivity;
import cn.com.prirotia.sq.act.UserEditActivity;
import cn.com.prirotia.sq.act.UserModifyActivity;
import cn.com.prirotia.sq.adapter.ContactsListAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.utils.PinyinSorter;

import com.photoselector.ui.PhotoClipActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Contacts tab: the stored users by initial under headers; add, edit and delete a contact. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

	/**
	 * Kept so tests can pause and resume the main screen, which reloads the contact list.
	 */
	private ActivityController<MainTabActivity> controller;
	private MainTabActivity main;

	@Before
	public void openContactsTab() {
		Wait.forDefaultUsers();
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.rb_contact).performClick();
		// The adapter exists only once the tab's view is built, and the count reaches 11 only
		// after the load ends.
		Wait.until(() -> adapter() != null && adapter().getCount() == 11);
	}

	@Test
	public void listsUsersByInitialUnderHeaders() {
		ContactsListAdapter adapter = adapter();
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Header ids are the initials' char codes, so casting them back spells the sort order,
			// one letter per user.
			initials.append((char) adapter.getHeaderId(i));
		}
		assertEquals("CJLLLWWYZZZ", initials.toString());
		TextView name = (TextView) adapter.getView(0, null, list()).findViewById(R.id.tv_contacts);
		assertEquals("陈静", name.getText().toString());
		// Position 2 is the first user of the L group, so its header reads L.
		TextView header = (TextView) adapter.getHeaderView(2, null, list()).findViewById(R.id.textview);
		assertEquals("L", header.getText().toString());
	}

	@Test
	public void addButtonSavesContactWithClippedAvatarAndEditedName() throws Exception {
		main.getRightButton().performClick();
		IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
		// Adding uses request code 10001; opening a row uses 10002, as openRow checks.
		assertEquals(10001, add.requestCode);
		// Pausing now lets the later resume reload the list with the new contact.
		controller.pause();
		UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class, add.intent).setup().get();

		editor.findViewById(R.id.tv_confirm).performClick();
		// Confirming with nothing set is refused with this toast.
		assertEquals("请设置用户信息", ShadowToast.getTextOfLatestToast());

		editor.findViewById(R.id.rlty_user_img).performClick();
		shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
		IntentForResult clip = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(PhotoClipActivity.class.getName(), clip.intent.getComponent().getClassName());
		File clipped = new File(editor.getCacheDir(), "clip.jpg");
		// Any four bytes will do: only a byte-for-byte copy of the avatar file is checked.
		byte[] image = { 1, 2, 3, 4 };
		Files.write(clipped.toPath(), image);
		// The clip result carries nothing but the file's path in photoPath.
		shadowOf(editor).receiveResult(clip.intent, Activity.RESULT_OK,
				new Intent().putExtra("photoPath", clipped.getPath()));

		editor.findViewById(R.id.rlty_user_name).performClick();
		IntentForResult nameEdit = shadowOf(editor).getNextStartedActivityForResult();
		SimpleEditActivity simple = Robolectric.buildActivity(SimpleEditActivity.class, nameEdit.intent).setup().get();
		((EditText) simple.findViewById(R.id.alipay_edit)).setText("阿明");
		simple.findViewById(R.id.alipay_save).performClick();
		shadowOf(editor).receiveResult(nameEdit.intent, shadowOf(simple).getResultCode(), shadowOf(simple).getResultIntent());
		assertEquals("阿明", ((TextView) editor.findViewById(R.id.tv_user_name)).getText().toString());

		editor.findViewById(R.id.tv_confirm).performClick();
		UserData added = (UserData) shadowOf(editor).getResultIntent().getSerializableExtra("intent-obj");
		// A new contact gets a 16-character id.
		assertEquals(16, added.getId().length());
		WXUserEntity row = DbUtils.create(editor).findById(WXUserEntity.class, added.getId());
		assertEquals("阿明", row.getUserName());
		// The stored index string is the pinyin initial of the new name.
		assertEquals("A", row.getIndexString());
		assertArrayEquals(image, Files.readAllBytes(new File(row.getLogoImage().substring("file://".length())).toPath()));

		shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		controller.resume();
		Wait.until(() -> adapter().getCount() == 12);
		// After the reload the new contact sorts first, under A.
		assertEquals(added.getId(), ((UserData) adapter().getItem(0)).getId());
	}

	@Test
	public void rowOpensEditorThatRenamesAndDeletesButKeepsTheOwnUser() throws Exception {
		UserModifyActivity modify = openRow(0);
		UserData chen = (UserData) modify.getIntent().getSerializableExtra("intent-obj");
		modify.findViewById(R.id.rlty_user_name).performClick();
		IntentForResult nameEdit = shadowOf(modify).getNextStartedActivityForResult();
		// The name editor is answered directly, with the new name as a plain string extra.
		shadowOf(modify).receiveResult(nameEdit.intent, Activity.RESULT_OK, new Intent().putExtra("intent-obj", "陈红"));
		modify.findViewById(R.id.tv_confirm).performClick();
		assertTrue(modify.isFinishing());
		DbUtils db = DbUtils.create(main);
		assertEquals("陈红", db.findById(WXUserEntity.class, chen.getId()).getUserName());

		modify = openRow(0);
		modify.findViewById(R.id.rlty_del_user).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting removes the user's row from the database.
		assertNull(db.findById(WXUserEntity.class, chen.getId()));

		modify = openRow(0);
		// With that user gone, row 0 is the own user default000, whose delete is refused with a
		// toast while the screen stays open and the row remains.
		assertEquals("default000", ((UserData) modify.getIntent().getSerializableExtra("intent-obj")).getId());
		modify.findViewById(R.id.rlty_del_user).performClick();
		assertEquals("该用户无法删除", ShadowToast.getTextOfLatestToast());
		assertFalse(modify.isFinishing());
		assertNotNull(db.findById(WXUserEntity.class, "default000"));

		controller.pause().resume();
		// Eleven defaults less the one deleted leave ten.
		Wait.until(() -> adapter().getCount() == 10);
	}

	@Test
	public void pinyinInitialsAndUsersSharingANameEachListedOnce() throws Exception {
		// Chinese names map to their pinyin initial and Latin letters to upper case; anything
		// else, including the empty string, gives a blank.
		assertEquals("Z", PinyinSorter.getPinyinInitial("张伟"));
		assertEquals("B", PinyinSorter.getPinyinInitial("bob"));
		assertEquals(" ", PinyinSorter.getPinyinInitial("#1"));
		assertEquals(" ", PinyinSorter.getPinyinInitial(""));

		// A second user with a name already in the list, under its own id.
		WXUserEntity twin = new WXUserEntity();
		twin.setS9id("twin");
		twin.setUserName("张伟");
		DbUtils.create(main).save(twin);
		controller.pause().resume();
		Wait.until(() -> adapter().getCount() == 12);
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < adapter().getCount(); i++) {
			ids.add(((UserData) adapter().getItem(i)).getId());
		}
		// Twelve distinct ids: both users sharing a name are listed, neither dropped nor doubled.
		assertEquals(12, ids.size());
		assertTrue(ids.contains("twin"));
	}

	/** Taps a row once the list has reloaded (as on a return to the tab), and opens the editor it starts. */
	private UserModifyActivity openRow(int position) {
		ContactsListAdapter before = adapter();
		controller.pause().resume();
		// Waiting for a new adapter object ensures the tap lands on the reloaded list, not the
		// previous one.
		Wait.until(() -> adapter() != before);
		// The click goes to the wrapped ListView, the inner list that StickyListHeadersListView
		// holds.
		list().getWrappedList().performItemClick(null, position, position);
		IntentForResult modify = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10002, modify.requestCode);
		return Robolectric.buildActivity(UserModifyActivity.class, modify.intent).setup().get();
	}

	private StickyListHeadersListView list() {
		return (StickyListHeadersListView) main.findViewById(R.id.lv_contacts);
	}

	private ContactsListAdapter adapter() {
		return list() == null ? null : (ContactsListAdapter) list().getAdapter();
	}

	/** A tap after a reload has read the users, but before the list shows them, opens the contact shown. */
	@Test
	public void tapWhileReloadingOpensTheContactShown() throws Exception {
		WXUserEntity first = new WXUserEntity();
		first.setS9id("first");
		first.setUserName("阿明");
		DbUtils.create(main).save(first);
		controller.pause().resume();
		// Joining every LoadContactsThread ends the background read, but the main looper is not
		// idled, so work it queued for the list has not run yet.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ContactFragment.LoadContactsThread) {
				t.join();
			}
		}
		list().getWrappedList().performItemClick(null, 0, 0);
		UserData opened = (UserData) shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("intent-obj");
		// The contact opened must be the one at row 0 of the adapter the list holds at the moment
		// of the tap.
		assertEquals(((UserData) adapter().getItem(0)).getId(), opened.getId());
	}

	@Test
	public void nameWithNoKnownInitialAlwaysSortsUnderTheBlankHeader() throws Exception {
		WXUserEntity rare = new WXUserEntity();
		rare.setS9id("rare");
		rare.setUserName("丂");
		DbUtils.create(main).save(rare);
		controller.pause().resume();
		Wait.until(() -> adapter().getCount() == 12);
		assertEquals("rare", ((UserData) adapter().getItem(0)).getId());
		// The user is placed first, under the blank header, which sorts before every letter.
		assertEquals(' ', adapter().getHeaderId(0));
	}
}
