/*
 * Tests the annual received red-packet list opened from a Home tile, together with the setting
 * screen opened from its header. openList builds the host activity from RedPacketUi.openTile and
 * waits until the list adapter reports eleven entries; list and sum are also reused by
 * SentRedLuckyFragmentTest. The editing test changes the header fields and one row in the setting
 * screen, then presses back. RedPacketUi.handBack hands the setting screen's result to the list,
 * and every change must show in the list's header and rows.
 */
package cn.com.prirotia.sq.frag;

import static cn.com.prirotia.sq.RedPacketUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.RedPacketUi;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.act.AliPaySendItemSettingActivity;
import cn.com.prirotia.sq.act.BaseFragmentActivity;
import cn.com.prirotia.sq.act.BaseSettingFragActivity;
import cn.com.prirotia.sq.act.SimpleEditActivity;
import cn.com.prirotia.sq.act.UserEditActivity;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Annual received red packets: the year's group split over contacts, the year row, and the settings editor. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedRedLuckyFragmentTest {

	/** Opens the annual list of this Home tile and waits for its ten packets. */
	static Activity openList(int tag) {
		// Eleven adapter entries are the ten packets plus position 0, which is not a packet row;
		// sum starts at 1 for the same reason.
		Activity act = Robolectric.buildActivity(BaseFragmentActivity.class, RedPacketUi.openTile(tag)).setup().get();
		Wait.until(() -> list(act).getAdapter().getCount() == 11);
		return act;
	}

	/**
	 * The same android.R.id.list id is used by the annual list and by the setting screen, so this
	 * helper finds both.
	 */
	static ListView list(Activity act) {
		return (ListView) act.findViewById(android.R.id.list);
	}

	/** Sum of the rows' amounts, each "12.34" or "12.34元". */
	static BigDecimal sum(ListView list, int amountId) {
		// BigDecimal keeps the amounts exact so ten rows can equal 10000.00. assertEquals on
		// BigDecimal also compares scale, so "10000.00" and "10000.0" would not match.
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			String amount = text(list.getAdapter().getView(i, null, list), amountId);
			// Each amount must have digits, a point, exactly two decimals and an optional 元
			// suffix. The suffix is stripped before parsing, so "1.50元" adds 1.50.
			assertTrue(amount, amount.matches("\\d+\\.\\d\\d元?"));
			sum = sum.add(new BigDecimal(amount.replace("元", "")));
		}
		return sum;
	}

	@Test
	public void showsYearGroupSplitOverContactsAndPicksYear() throws Exception {
		Activity act = openList(10006);
		// The header must show the default user's name followed by 共收到, a total of 10000.00 that
		// equals the rows' sum, and the current year.
		assertEquals(UserDataLoader.getDefaultUser(act).getName() + "共收到", text(act, R.id.redlucky_top_titleview));
		assertEquals("10000.00", text(act, R.id.redlucky_top_accountview));
		assertEquals(String.valueOf(CommonUtils.getCurrentYear()), text(act, R.id.redlucky_top_time));
		assertEquals(new BigDecimal("10000.00"), sum(list(act), R.id.redlucky_item_accountview));

		act.findViewById(R.id.redlucky_top_time_layout).performClick();
		// Picking index 0 in the year picker must show 2014.
		RedPacketUi.pickYear(act, 0);
		assertEquals("2014", text(act, R.id.redlucky_top_time));
	}

	@Test
	public void editsGroupAndRowsAndBackShowsThemInTheList() throws Exception {
		Activity act = openList(10006);
		act.findViewById(R.id.redlucky_top_accountview).performClick();
		// Clicking the header amount must start the setting screen for a result with request code
		// 7; RedPacketUi.started checks that code and builds the screen.
		BaseSettingFragActivity set = RedPacketUi.started(act, BaseSettingFragActivity.class, 7);
		ListView rows = list(set);
		// The setting screen fills its own list, so the test waits again for eleven entries before
		// reading it.
		Wait.until(() -> rows.getAdapter().getCount() == 11);
		assertEquals("10000.00元", text(set, R.id.yearsetting_top_account));

		// Role menu option 0 picks a contact for the header user, and its name must replace the
		// nickname. Option 1 opens the user editor, and the name 小红 set there must come back
		// through handBack.
		RedPacketUi.roleMenu(set, R.id.yearsetting_top_one_layout, 0);
		String user = RedPacketUi.pickContact(set, -1, text(set, R.id.yearsetting_top_nickname));
		assertEquals(user, text(set, R.id.yearsetting_top_nickname));
		RedPacketUi.roleMenu(set, R.id.yearsetting_top_one_layout, 1);
		UserEditActivity userEdit = RedPacketUi.started(set, UserEditActivity.class, 6);
		userEdit.findViewById(R.id.rlty_user_name).performClick();
		RedPacketUi.edit(userEdit, SimpleEditActivity.class, 20001, "小红");
		userEdit.findViewById(R.id.tv_confirm).performClick();
		RedPacketUi.handBack(set, userEdit);
		assertEquals("小红", text(set, R.id.yearsetting_top_nickname));

		set.findViewById(R.id.yearsetting_top_two_layout).performClick();
		RedPacketUi.edit(set, AliPaySendItemSettingActivity.class, 2, "500");
		set.findViewById(R.id.yearsetting_top_three_layout).performClick();
		RedPacketUi.edit(set, AliPaySendItemSettingActivity.class, 3, "3");
		// Setting the total to 500 and then the count to 3 splits the amount again. The list
		// shrinks to three packets (four entries), and their amounts add up to 500.00.
		Wait.until(() -> rows.getAdapter().getCount() == 4);
		assertEquals(new BigDecimal("500.00"), sum(rows, R.id.redlucky_setting_item_account));
		set.findViewById(R.id.yearsetting_top_four_layout).performClick();
		RedPacketUi.edit(set, AliPaySendItemSettingActivity.class, 4, "88");
		set.findViewById(R.id.yearsetting_top_five_layout).performClick();
		// Year picker index 1 here is the year 2015 checked on the list after going back.
		RedPacketUi.pickYear(set, 1);

		// A fresh view of row 1 is used to pick a sender and set its amount to 1.5, which must
		// show as "1.50". The slip button toggle on the same row must later appear as a visible
		// pin view in the list.
		View row = rows.getAdapter().getView(1, null, rows);
		row.findViewById(R.id.redlucky_setting_item_one_layout).performClick();
		String sender = RedPacketUi.pickContact(set, 0, text(row, R.id.redlucky_setting_item_nickname));
		row.findViewById(R.id.redlucky_setting_item_two_layout).performClick();
		RedPacketUi.edit(set, SimpleEditActivity.class, 2, "1.5");
		row.findViewById(R.id.redlucky_setting_item_slipbtn).performClick();
		assertEquals("1.50", text(rows.getAdapter().getView(1, null, rows), R.id.redlucky_setting_item_account));

		// Back from the setting screen sets its result, and handBack delivers it to the list. The
		// list must then show every edit: name, total, count, the value 88, year, row count and
		// the edited row.
		set.onBackPressed();
		RedPacketUi.handBack(act, set);
		assertEquals("小红共收到", text(act, R.id.redlucky_top_titleview));
		assertEquals("500.00", text(act, R.id.redlucky_top_accountview));
		assertEquals("3", text(act, R.id.redlucky_top_received_numview));
		assertEquals("88", text(act, R.id.redlucky_top_received_lucky_numview));
		assertEquals("2015", text(act, R.id.redlucky_top_time));
		ListView list = list(act);
		assertEquals(4, list.getAdapter().getCount());
		row = list.getAdapter().getView(1, null, list);
		assertEquals(sender, text(row, R.id.redlucky_item_titleview));
		assertEquals("1.50元", text(row, R.id.redlucky_item_accountview));
		assertEquals(View.VISIBLE, row.findViewById(R.id.redlucky_item_pinview).getVisibility());
	}
}
