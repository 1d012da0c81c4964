/*
 * Tests the annual sent red-packet list through the openList, list and sum helpers of
 * ReceivedRedLuckyFragmentTest. The header shows the default user's name with 共发出 and a count of
 * 10, and rows show a packet type and an n/n count. Clicking a row opens the setting screen. There
 * the count is changed, which splits the total again, and one row's count is edited and its slip
 * button flipped. After going back, the list must reflect these changes.
 */
package cn.com.prirotia.sq.frag;

import static cn.com.prirotia.sq.RedPacketUi.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.RedPacketUi;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.act.AliPaySendItemSettingActivity;
import cn.com.prirotia.sq.act.BaseSettingFragActivity;
import cn.com.prirotia.sq.act.SimpleEditActivity;
import cn.com.prirotia.sq.user.UserDataLoader;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Annual sent red packets: the year's group, rows as lucky / normal with n/n, and the send-side editor. */
@RunWith(RobolectricTestRunner.class)
public class SentRedLuckyFragmentTest {

	@Test
	public void showsSentGroupAndItsEditorSplitsAgain() throws Exception {
		Activity act = ReceivedRedLuckyFragmentTest.openList(10007);
		ListView list = ReceivedRedLuckyFragmentTest.list(act);
		assertEquals(UserDataLoader.getDefaultUser(act).getName() + "共发出", text(act, R.id.redlucky_top_titleview));
		assertEquals("10", text(act, R.id.redlucky_top_numview));
		// The ten rows must add up to 10000.00; row 1 must start as 普通红包 with 6/6个.
		assertEquals(new BigDecimal("10000.00"), ReceivedRedLuckyFragmentTest.sum(list, R.id.redlucky_item_accountview));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("普通红包", text(row, R.id.redlucky_item_titleview));
		assertEquals("6/6个", text(row, R.id.redlucky_item_desview));

		// Position 1 is the first packet row, because position 0 is not a packet.
		list.performItemClick(row, 1, 1);
		BaseSettingFragActivity set = RedPacketUi.started(act, BaseSettingFragActivity.class, 7);
		ListView rows = ReceivedRedLuckyFragmentTest.list(set);
		Wait.until(() -> rows.getAdapter().getCount() == 11);
		// The fourth header field, which the received-side editor edits, must be hidden on the
		// sent side.
		assertEquals(View.GONE, set.findViewById(R.id.yearsetting_top_four_layout).getVisibility());
		set.findViewById(R.id.yearsetting_top_three_layout).performClick();
		RedPacketUi.edit(set, AliPaySendItemSettingActivity.class, 3, "2");
		// Count 2 leaves two packet rows (three entries), and they must still add up to the
		// unchanged 10000.00.
		Wait.until(() -> rows.getAdapter().getCount() == 3);
		assertEquals(new BigDecimal("10000.00"), ReceivedRedLuckyFragmentTest.sum(rows, R.id.redlucky_setting_item_account));
		row = rows.getAdapter().getView(2, null, rows);
		row.findViewById(R.id.redlucky_setting_item_one_layout).performClick();
		RedPacketUi.edit(set, SimpleEditActivity.class, 3, "8");
		// After row 2 gets the value 8 and its slip button is flipped, the list row must read
		// 拼手气红包 with 8/8个.
		row.findViewById(R.id.redlucky_setting_item_slipbtn).performClick();

		set.onBackPressed();
		RedPacketUi.handBack(act, set);
		assertEquals("2", text(act, R.id.redlucky_top_numview));
		row = list.getAdapter().getView(2, null, list);
		assertEquals("拼手气红包", text(row, R.id.redlucky_item_titleview));
		assertEquals("8/8个", text(row, R.id.redlucky_item_desview));
	}
}
