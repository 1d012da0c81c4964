/*
 * Tests the personal red packet screens, sent and received side. Each test opens a screen from its
 * tile and starts its settings screen for result. It edits fields through SimpleEditActivity, role
 * menus and number-wheel dialogs, then leaves by back. It checks the texts handed back and the
 * model CommonUtils.getPersonalSetting reads: true selects the sent side, false the received side.
 * backOutOfPickers checks that leaving the contacts picker by its back arrow keeps both users.
 */
package cn.com.prirotia.sq.act;

import static cn.com.prirotia.sq.RedPacketUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.RedPacketUi;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personal red packet, sent and received side, and their settings screens. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoPersonalTest {

	@Test
	public void sentSideShowsDefaultsThenWhatItsSettingsSave() throws Exception {
		SentRedLuckyPersonalActivity act = Robolectric.buildActivity(SentRedLuckyPersonalActivity.class,
				RedPacketUi.openTile(10009)).setup().get();
		assertEquals(UserDataLoader.getDefaultUser(act).getName() + "的红包", text(act, R.id.hongbao_title));
		assertEquals("1个红包共1000.00元", text(act, R.id.hongbao_money_desc));
		assertEquals("鹿晗", text(act, R.id.hongbao_receiver_user_name));
		// The default receive time always ends in seconds 00.
		assertTrue(text(act, R.id.hongbao_receiver_user_time).matches("\\d\\d:\\d\\d:00"));

		act.findViewById(R.id.layout_hongbao_info_content).performClick();
		HongbaoPersonalSentSettingActivity set = RedPacketUi.started(act, HongbaoPersonalSentSettingActivity.class, 9002);
		set.findViewById(R.id.layout_hongbao_sender_money).performClick();
		// The amount editor must be started with request code 3; 8.8 comes back shown as 8.80.
		RedPacketUi.edit(set, SimpleEditActivity.class, 3, "8.8");
		RedPacketUi.roleMenu(set, R.id.layout_hongbao_receiver, 0);
		// The returned name is the receiver expected after the round trip.
		String receiver = RedPacketUi.pickContact(set, 2, "鹿晗");
		set.findViewById(R.id.layout_hongbao_receiver_msg_time).performClick();
		// Calendar months count from 0, so adding 2 gives next month numbered 1 to 12, and 13
		// wraps to 1. For example, MONTH 10 gives 12 and MONTH 11 gives 1.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 2;
		month = month > 12 ? 1 : month;
		// The wheels run month, day, hour, minute; the screen then shows, for example, 12月14日
		// 20:30.
		int[] time = { month, 14, 20, 30 };
		for (int i = 0; i < 4; i++) {
			RedPacketUi.turn(RedPacketUi.wheels().get(i), time[i]);
		}
		RedPacketUi.confirm();

		// Back, not a save button, finishes the settings screen and hands back its result.
		set.onBackPressed();
		RedPacketUi.handBack(act, set);
		assertEquals("1个红包共8.80元", text(act, R.id.hongbao_money_desc));
		assertEquals(receiver, text(act, R.id.hongbao_receiver_user_name));
		assertEquals(month + "月14日 20:30", text(act, R.id.hongbao_receiver_user_time));
	}

	@Test
	public void receivedSideTakesTheTextWheelsAndTheReply() throws Exception {
		ReceivedRedLuckyPersonalActivity act = Robolectric.buildActivity(ReceivedRedLuckyPersonalActivity.class,
				RedPacketUi.openTile(10008)).setup().get();
		assertEquals("1000.00", text(act, R.id.hongbao_sender_money));
		assertEquals("已存入零钱，可直接转账", text(act, R.id.hongbao_bluetext));
		assertEquals("收到的钱可直接提现", text(act, R.id.hongbao_bottom_text));
		assertEquals(View.GONE, act.findViewById(R.id.tv_recieve_comment).getVisibility());

		act.findViewById(R.id.layout_hongbao_info_content).performClick();
		HongbaoPersonalReceiveSettingActivity set = RedPacketUi.started(act, HongbaoPersonalReceiveSettingActivity.class, 9001);
		set.findViewById(R.id.layout_hongbao_receiver_msg).performClick();
		// An empty receiver message is accepted; the receiver info row is found hidden at the end.
		RedPacketUi.edit(set, SimpleEditActivity.class, 5, "");
		int[] rows = { R.id.layout_hongbao_receiver_blue_text, R.id.layout_hongbao_receiver_bottom_text };
		// The rows alternate blue text and bottom text. Passes 0 and 1 turn their wheel to 2 and
		// 3. Passes 2 and 3 reopen the same rows and find 2 and 3 kept.
		for (int i = 0; i < 4; i++) {
			set.findViewById(rows[i % 2]).performClick();
			if (i < 2) {
				RedPacketUi.turn(RedPacketUi.wheels().get(0), 2 + i);
			} else {
				assertEquals(i, RedPacketUi.wheels().get(0).getValue());
			}
			RedPacketUi.confirm();
		}

		set.onBackPressed();
		RedPacketUi.handBack(act, set);
		assertEquals("已存入零钱，可直接提现", text(act, R.id.hongbao_bluetext));
		assertEquals("可用于“钱包-微信红包-我的红包”查看记录", text(act, R.id.hongbao_bottom_text));
		assertEquals(View.GONE, act.findViewById(R.id.layout_hongbao_receiver_info).getVisibility());
		// The comment link opens the editor with request code 4 and is hidden once a comment is
		// set.
		act.findViewById(R.id.tv_recieve_comment).performClick();
		RedPacketUi.edit(act, SimpleEditActivity.class, 4, "谢谢老板");
		assertEquals("谢谢老板", text(act, R.id.hongbao_receiver_user_comment));
		assertEquals(View.GONE, act.findViewById(R.id.tv_recieve_comment).getVisibility());
		// The reply is stored in the received-side setting, read with false.
		assertEquals("谢谢老板", CommonUtils.getPersonalSetting(act, false).receiverMsg);
	}

	/** Opens the picker for the sender and the receiver, leaves it by its back arrow, then saves. */
	static HongbaoPersonalSettingModel backOutOfPickers(Activity set, boolean sent) {
		for (int row : new int[] { R.id.layout_hongbao_sender, R.id.layout_hongbao_receiver }) {
			// Role menu item 0 on each row must start the picker with request code 1; its back
			// arrow hands back the unchanged user.
			RedPacketUi.roleMenu(set, row, 0);
			ContactsActivity picker = RedPacketUi.started(set, ContactsActivity.class, 1);
			picker.findViewById(R.id.iv_nav_back).performClick();
			RedPacketUi.handBack(set, picker);
		}
		set.onBackPressed();
		// The setting is read after back has saved the screen.
		return CommonUtils.getPersonalSetting(set, sent);
	}

	@Test
	public void pickerLeftByBackKeepsTheUsers() {
		Wait.forDefaultUsers();
		Class<?>[] screens = { HongbaoPersonalSentSettingActivity.class, HongbaoPersonalReceiveSettingActivity.class };
		for (int i = 0; i < 2; i++) {
			Activity set = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			HongbaoPersonalSettingModel kept = backOutOfPickers(set, i == 0);
			// Both sides keep the local self default000 as sender and 鹿晗 as receiver.
			assertEquals("default000", kept.senderUserData.getId());
			assertEquals("鹿晗", kept.receiverUserData.getName());
		}
	}

	@Test
	public void savedSettingsReadBackWithTheLocalSelfAndTheDefaultGreeting() throws Exception {
		Wait.forDefaultUsers();
		HongbaoPersonalSentSettingActivity set = Robolectric.buildActivity(HongbaoPersonalSentSettingActivity.class).setup().get();
		set.findViewById(R.id.hongbao_sender_memo).performClick();
		// An empty memo is saved here; when read back it becomes the default greeting.
		RedPacketUi.edit(set, SimpleEditActivity.class, 4, "");
		set.onBackPressed();
		DbUtils db = DbUtils.create(set);
		WXUserEntity self = db.findById(WXUserEntity.class, "default000");
		// The stored self is renamed after saving, and the name read back follows the rename. This
		// shows the sender is looked up by id when read, not kept by name.
		self.setUserName("新的我");
		db.update(self);
		HongbaoPersonalSettingModel read = CommonUtils.getPersonalSetting(set, true);
		assertEquals("新的我", read.senderUserData.getName());
		assertEquals("恭喜发财，大吉大利！", read.senderMemo);
		// The amount was never edited, so the default 1000.00 is read.
		assertEquals("1000.00", read.senderMoney);
	}
}
