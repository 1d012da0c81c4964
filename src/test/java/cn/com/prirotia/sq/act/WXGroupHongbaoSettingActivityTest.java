/*
 * Drives WXGroupHongbaoSettingActivity, opened from the group screen, through its send list,
 * receive settings, switches and per-claimant menu. It uses the round-trip helpers from
 * WXGroupHongbaoActivityTest. Edits that regenerate claimants run in the background, so each is
 * followed by polling until settings.generating is false before rows are read. Values are read
 * back from the wxgroup shared preferences and the database. Each test then presses back so the
 * group screen receives the result and shows the changes, and the @After step destroys every
 * screen the helpers built.
 */
package cn.com.prirotia.sq.act;

import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.back;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.edit;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.open;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.openFromHome;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.pick;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.rows;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.sum;
import static cn.com.prirotia.sq.act.WXGroupHongbaoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.adapter.WXGroupAdapter;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group red packet settings and per-claimant menu: each change is stored and shows on the group screen. */
@RunWith(RobolectricTestRunner.class)
public class WXGroupHongbaoSettingActivityTest {

	private WXGroupHongbaoActivity group;
	private WXGroupHongbaoSettingActivity settings;

	@After
	public void close() {
		WXGroupHongbaoActivityTest.closeAll();
	}

	private void openSettings() {
		group = openFromHome();
		group.findViewById(R.id.wxgroup_scroll_root).performClick();
		settings = open(group, WXGroupHongbaoSettingActivity.class);
	}

	private View row(int list, int i) {
		return ((ViewGroup) settings.findViewById(list)).getChildAt(i);
	}

	private void backToGroup() {
		settings.findViewById(R.id.iv_nav_back).performClick();
		back(group, settings);
	}

	private String pref(String key) {
		// Returns null when the key was never written.
		return settings.getSharedPreferences("wxgroup", 0).getString(key, null);
	}

	@Test
	public void changesAreStoredAndShownOnTheGroupScreen() throws Exception {
		openSettings();
		row(R.id.send_list, 2).performClick();
		// Row 2 of the send list is the total amount; the typed 88.8 makes the stored rows add up
		// to 88.80.
		edit(settings, WXGroupHongbaoItemSettingActivity.class, "88.8");
		Wait.until(() -> !settings.generating);
		assertEquals("88.80", sum(rows(settings)));
		row(R.id.send_list, 4).performClick();
		// Setting wheel 0 to 2 stores a receive_count of "3".
		pick(settings, WheelItemSettingActivity.class, 0, 2);
		Wait.until(() -> !settings.generating);
		assertEquals("3", pref("receive_count"));
		row(R.id.receive_setting_list, 0).performClick();
		// The claimant-count picker offers exactly as many choices as the packet count just set,
		// three.
		assertEquals(3, shadowOf(settings).peekNextStartedActivityForResult().intent.getStringArrayExtra("data").length);
		// Value 1 on that wheel makes two claimants, later shown as 2个.
		pick(settings, WheelItemSettingActivity.class, 0, 1);
		Wait.until(() -> !settings.generating);
		row(R.id.send_list, 3).performClick();
		edit(settings, WXGroupHongbaoItemSettingActivity.class, "新年快乐");
		row(R.id.send_list, 1).performClick();
		// Setting wheel 3 of the time picker to 15 moves the stored send time to 15:00.
		pick(settings, TimeItemSettingActivity.class, 3, 15);
		assertEquals("2016-02-08 15:00", pref("send_time"));
		settings.findViewById(R.id.under_hint_layout).performClick();
		pick(settings, WheelItemSettingActivity.class, 0, 1);
		settings.findViewById(R.id.bottom_info_layout).performClick();
		pick(settings, WheelItemSettingActivity.class, 0, 2);
		// Records the highest row id before regenerating twice.
		int last = rows(settings).stream().mapToInt(RedLuckyGroupEntity::getId).max().getAsInt();
		settings.findViewById(R.id.generated_again).performClick();
		settings.findViewById(R.id.generated_again).performClick();
		Wait.until(() -> !settings.generating);
		// With two claimants, one generation adds ids last+1 and last+2. No id above last+2 shows
		// that the second click, made while generating, started no further run.
		assertTrue(rows(settings).stream().allMatch(e -> e.getId() > last && e.getId() <= last + 2));
		assertEquals("88.80元", text(row(R.id.send_list, 2), R.id.text));
		assertEquals("2个", text(row(R.id.receive_setting_list, 0), R.id.text));
		backToGroup();

		// Only two of the three packets are claimed, so the ratio line reads 2/3 and the status
		// switches to the refund notice.
		assertEquals(2, rows(group).size());
		ViewGroup list = (ViewGroup) group.findViewById(R.id.wxgroup_list);
		assertEquals(2, list.getChildCount());
		assertEquals(rows(group).get(0).getName(), text(list.getChildAt(0), R.id.name));
		assertTrue(text(list.getChildAt(0), R.id.date).startsWith("15:00:"));
		View root = group.getWindow().getDecorView();
		assertEquals("新年快乐", text(root, R.id.wxgroup_remark));
		assertTrue(text(root, R.id.wxgroup_ratio).matches("已领取2/3个，共\\d+\\.\\d\\d/88.80元"));
		assertEquals("未领取的红包，将于24小时后退回", text(root, R.id.wxgroup_status));
		assertEquals("已存入零钱，可用于发红包", text(root, R.id.wxgroup_under));
		assertEquals("红包金额可在零钱中查看", text(root, R.id.wxgroup_bottom));
	}

	/** "I send it" off picks another sender (event to RefreshSenderMarker); "I claimed one" off regenerates without self. */
	@Test
	public void switchesPickAnotherSenderAndRegenerateWithoutSelf() throws Exception {
		openSettings();
		row(R.id.send_list, 5).findViewById(R.id.sw).performClick();
		// The new sender must differ from default000, and its name shows on the sender row.
		String sender = pref("sender_id");
		assertNotEquals("default000", sender);
		String name = DbUtils.create(settings).findById(WXUserEntity.class, sender).getUserName();
		assertEquals(name, text(row(R.id.send_list, 0), R.id.text));
		row(R.id.receive_setting_list, 1).findViewById(R.id.sw).performClick();
		assertEquals("0", pref("receive_myself"));
		Wait.until(() -> !settings.generating);
		assertTrue(rows(settings).stream().noneMatch(e -> "default000".equals(e.getUserId())));
		backToGroup();
		View root = group.getWindow().getDecorView();
		assertEquals(name + "的红包", text(root, R.id.wxgroup_title));
		// Without self among the claimants, the own-money block is hidden and the ratio omits the
		// total.
		assertEquals(View.GONE, root.findViewById(R.id.wxgroup_money_layout).getVisibility());
		assertTrue(text(root, R.id.wxgroup_ratio).matches("5个红包，\\d+秒被抢光"));
	}

	/** Sender row: with "I send it" the picked user becomes sender and self; without, back from the picker keeps the sender. */
	@Test
	public void senderPickerChangesSenderAndBackWithoutUserKeepsIt() throws Exception {
		openSettings();
		row(R.id.send_list, 0).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, 0, 0);
		// Item 0 of the sender dialog opens ContactsActivity for a result.
		ContactsActivity contacts = open(settings, ContactsActivity.class);
		// Contacts load asynchronously; eleven entries are expected.
		Wait.until(() -> contacts.contacts.size() == 11);
		// Skips default000 when it comes first, so the picked user is someone else.
		int k = "default000".equals(contacts.contacts.get(0).getId()) ? 1 : 0;
		String picked = contacts.contacts.get(k).getId();
		contacts.onItemClick(null, null, k, k);
		back(settings, contacts);
		assertEquals(picked, pref("sender_id"));
		// With the switch on, the picked user becomes both sender_id and myself_id.
		assertEquals(picked, pref("myself_id"));
		Wait.until(() -> !settings.generating);
		assertTrue(rows(settings).stream().anyMatch(e -> picked.equals(e.getUserId())));

		// Turning the switch off stores a sender, which a return from the picker with no choice
		// must leave unchanged.
		row(R.id.send_list, 5).findViewById(R.id.sw).performClick();
		String sender = pref("sender_id");
		row(R.id.send_list, 0).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, 0, 0);
		ContactsActivity list = open(settings, ContactsActivity.class);
		list.findViewById(R.id.iv_nav_back).performClick();
		back(settings, list);
		assertEquals(sender, pref("sender_id"));
	}

	/** Taps claimant row {@code row} and menu item {@code item}. */
	private void menu(int row, int item) {
		row(R.id.receive_list, row).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, item, item);
	}

	/** Per-claimant menu: amount (the rest split again, best luck moves), change person, edit person, message. */
	@Test
	public void claimantEditsAreStoredAndShownOnTheGroupScreen() throws Exception {
		openSettings();

		menu(1, 0);
		SimpleEditActivity amount = open(settings, SimpleEditActivity.class);
		// 99.97 is refused with the limit toast and the editor stays open; the 50 typed next is
		// accepted.
		amount.editText.setText("99.97");
		amount.findViewById(R.id.alipay_save).performClick();
		assertFalse(amount.isFinishing());
		assertEquals(settings.getString(R.string.wxgroup_money_limit), ShadowToast.getTextOfLatestToast());
		amount.editText.setText("50");
		amount.findViewById(R.id.alipay_save).performClick();
		back(settings, amount);
		List<RedLuckyGroupEntity> rows = rows(settings);
		// After row 1 is set to 50, the other rows are split again so the total stays 100.00, and
		// row 1 becomes the only optimal row.
		assertEquals("100.00", sum(rows));
		for (int i = 0; i < rows.size(); i++) {
			assertEquals(i == 1, rows.get(i).isOptimal());
		}
		assertEquals("50.00", rows.get(1).getAccount());

		menu(2, 1);
		ContactsActivity contacts = open(settings, ContactsActivity.class);
		Wait.until(() -> contacts.contacts.size() == 11);
		int k = 0;
		// Takes the first contact whose id is not in excludedIds.
		while (contacts.excludedIds.contains(contacts.contacts.get(k).getId())) {
			k++;
		}
		String picked = contacts.contacts.get(k).getName();
		contacts.onItemClick(null, null, k, k);
		back(settings, contacts);

		menu(3, 2);
		UserEditActivity person = open(settings, UserEditActivity.class);
		// The name row opens a SimpleEditActivity; the confirm button then finishes the user
		// editor and returns it to settings.
		person.findViewById(R.id.rlty_user_name).performClick();
		edit(person, SimpleEditActivity.class, "新名字");
		person.findViewById(R.id.tv_confirm).performClick();
		back(settings, person);

		// Menu item 3 on row 0 edits that claimant's message.
		menu(0, 3);
		edit(settings, SimpleEditActivity.class, "谢谢老板");

		rows = rows(settings);
		assertEquals(picked, rows.get(2).getName());
		assertEquals("新名字", rows.get(3).getName());
		assertEquals("谢谢老板", rows.get(0).getMsg());
		assertEquals("新名字", text(row(R.id.receive_list, 3), R.id.name));

		backToGroup();
		ViewGroup list = (ViewGroup) group.findViewById(R.id.wxgroup_list);
		assertEquals("50.00元", text(list.getChildAt(1), R.id.account));
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.optimal_layout).getVisibility());
		assertEquals(picked, text(list.getChildAt(2), R.id.name));
		assertEquals("新名字", text(list.getChildAt(3), R.id.name));
		assertEquals("谢谢老板", text(list.getChildAt(0), R.id.msg));
	}

	@Test
	@Config(qualifiers = "de")
	public void anEditedAmountIsStoredWithAPointOnACommaLocale() throws Exception {
		openSettings();
		menu(1, 0);
		SimpleEditActivity amount = open(settings, SimpleEditActivity.class);
		amount.editText.setText("50");
		amount.findViewById(R.id.alipay_save).performClick();
		back(settings, amount);
		assertEquals("50.00", rows(settings).get(1).getAccount());
	}

	/** The sender row's view, recycled for the "I send it" switch row, shows no avatar. */
	@Test
	public void senderRowRecycledAsSwitchRowHidesTheAvatar() {
		openSettings();
		// A fresh adapter over the same send items lets the test pass a view of its choice as
		// convertView.
		WXGroupAdapter adapter = new WXGroupAdapter(settings, settings.sendItems);
		ViewGroup parent = (ViewGroup) settings.findViewById(R.id.send_list);
		View sender = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, sender.findViewById(R.id.image).getVisibility());
		// Row 0's view, with its avatar visible, is reused for position 5, which must hide the
		// avatar again.
		assertEquals(View.GONE, adapter.getView(5, sender, parent).findViewById(R.id.image).getVisibility());
	}
}
