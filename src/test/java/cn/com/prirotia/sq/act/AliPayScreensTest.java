/*
 * Drives the Alipay receive and send screens end to end. open() starts a screen from a main tab
 * header button, and edit() plays through the field editor the screen started for result. Each
 * test then checks the shown text and the values written to the screen's shared preferences. Every
 * round trip builds the started activity from the captured intent and calls receiveResult on the
 * host, so the host's result handling runs at once on the test thread. The helpers are
 * package-visible, and ItemEditRulesTest reuses text() and prefs().
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.RedPacketUi;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.user.UserDataLoader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Alipay receive and payment screens, their field editors and the role picker they open. */
@RunWith(RobolectricTestRunner.class)
public class AliPayScreensTest {

	/** Opens an Alipay screen through its Home header button. */
	private static <T extends Activity> T open(int button, Class<T> screen) {
		// The default users must be imported before the screens build, because the receive screen
		// shows the default user's name.
		Wait.forDefaultUsers();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(button).performClick();
		// getNextStartedActivity takes the intent off the queue, so each click is read once. That
		// same intent, with its extras, then builds the screen.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Takes the editor the host has just started, types the input, saves, and hands the result back. */
	static <T extends SimpleEditActivity> T edit(Activity host, Class<T> editor, String input) {
		// Call this right after the click that starts the editor; the intent is taken from the
		// host's queue of activities started for result.
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(editor.getName(), started.intent.getComponent().getClassName());
		T edit = Robolectric.buildActivity(editor, started.intent).setup().get();
		((EditText) edit.findViewById(R.id.alipay_edit)).setText(input);
		edit.findViewById(R.id.alipay_save).performClick();
		// A refused input leaves the editor open, so this assertion fails on any value the editor
		// does not accept.
		assertTrue(edit.isFinishing());
		// Hands the editor's result code and data to the host under the original request, as the
		// system does when the editor returns.
		shadowOf(host).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		return edit;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs(Activity activity, String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void receiveScreenShowsAndSavesEachField() {
		AliPayReceiveActivity act = open(R.id.top_main_m, AliPayReceiveActivity.class);
		// The default trade price shows an explicit plus sign and two decimals.
		assertEquals("+100.00", text(act, R.id.alipay_trade_price));
		assertEquals(UserDataLoader.getDefaultUser(act).getName(), text(act, R.id.alipay_nick_name));
		assertEquals(View.GONE, act.findViewById(R.id.alipay_payment_detail_layout).getVisibility());

		act.findViewById(R.id.alipay_trade_price).performClick();
		// The input 12.5 becomes +12.50 on the signed trade field and 12.50 on the unsigned
		// payment field. The signed form is the one stored under trade_price.
		edit(act, AliPayReceiveItemSettingActivity.class, "12.5");
		assertEquals("+12.50", text(act, R.id.alipay_trade_price));
		assertEquals("12.50", text(act, R.id.alipay_payment_price));
		assertEquals("+12.50", prefs(act, "alipay_receive").getString("trade_price", null));
		act.findViewById(R.id.alipay_opposite_accout_layout).performClick();
		edit(act, AliPayReceiveItemSettingActivity.class, "zhang@example.com");
		act.findViewById(R.id.alipay_reason_layout).performClick();
		edit(act, AliPayReceiveItemSettingActivity.class, "房租");
		assertEquals("zhang@example.com", text(act, R.id.alipay_opposite_accout));
		assertEquals("房租", text(act, R.id.alipay_reason));

		act.findViewById(R.id.alipay_create_time_layout).performClick();
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		// The time editor shows its picker dialog as soon as it is built, so the latest dialog is
		// that picker.
		TimeItemSettingActivity time = Robolectric.buildActivity(TimeItemSettingActivity.class, started.intent).setup().get();
		Dialog picker = ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = RedPacketUi.wheels();
		// The wheels run year, month, day, hour, minute. Only the year (index 0) and minute (index
		// 4) change, so the preset 02-08 12 stays and the result is 2020-02-08 12:05.
		assertEquals(2016, wheels.get(0).getValue());
		wheels.get(0).setValue(2020);
		wheels.get(4).setValue(5);
		// button1 is the dialog's positive button. The time editor still needs its own save click
		// before it returns a result.
		picker.findViewById(android.R.id.button1).performClick();
		time.findViewById(R.id.item_save).performClick();
		shadowOf(act).receiveResult(started.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
		assertEquals("2020-02-08 12:05", text(act, R.id.alipay_create_time));
		assertEquals("2020-02-08 12:05", prefs(act, "alipay_receive").getString("createTime", null));

		act.findViewById(R.id.alipay_more).performClick();
		// The more button only shows a hint toast.
		assertEquals(act.getString(R.string.alipay_more_hint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendScreenKeepsPriceNegativeAndShowsPaymentDetail() {
		// top_main_r opens the send screen. Unlike the receive screen, it shows the payment detail
		// row from the start.
		AliPaySendActivity act = open(R.id.top_main_r, AliPaySendActivity.class);
		assertEquals(View.VISIBLE, act.findViewById(R.id.alipay_payment_detail_layout).getVisibility());
		assertEquals("100.00", text(act, R.id.alipay_payment_price));

		act.findViewById(R.id.alipay_payment_detail_layout).performClick();
		edit(act, AliPaySendItemSettingActivity.class, "余额宝");
		assertEquals("余额宝", text(act, R.id.alipay_payment_detail));
		// Editing a different field leaves the trade price negative.
		assertEquals("-100.00", text(act, R.id.alipay_trade_price));

		act.findViewById(R.id.alipay_trade_price).performClick();
		edit(act, AliPaySendItemSettingActivity.class, "0.5");
		// On the send screen, 0.5 is stored and shown as -0.50, while the payment field shows the
		// unsigned 0.50.
		assertEquals("-0.50", prefs(act, "alipay_send").getString("trade_price", null));
		assertEquals("-0.50", text(act, R.id.alipay_trade_price));
		assertEquals("0.50", text(act, R.id.alipay_payment_price));
	}

	@Test
	public void changeRolePicksAnotherPayerFromContacts() {
		AliPayReceiveActivity act = open(R.id.top_main_m, AliPayReceiveActivity.class);
		act.findViewById(R.id.alipay_person_layout).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, 0, 0);
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(ContactsActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);

		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, started.intent).setup().get();
		// The contacts list fills in off the main thread; its 11 rows are the imported default
		// users.
		Wait.until(() -> contacts.contactsList.getAdapter() != null && contacts.contactsList.getAdapter().getCount() == 11);
		// The picker does not return a tap on the current user default000. If that user is in row
		// 0, row 1 is picked instead.
		int pick = "default000".equals(contacts.contacts.get(0).getId()) ? 1 : 0;
		UserData chosen = contacts.contacts.get(pick);
		contacts.contactsList.getWrappedList().performItemClick(null, pick, 0);
		assertTrue(contacts.isFinishing());
		shadowOf(act).receiveResult(started.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());

		// This proves the pick is a different user, so the name checks below show a real change.
		assertNotEquals(UserDataLoader.getDefaultUser(act).getName(), chosen.getName());
		assertEquals(chosen.getName(), text(act, R.id.alipay_nick_name));
		assertEquals(chosen.getId(), prefs(act, "alipay_receive").getString("nick_id", null));
		// A freshly built screen shows the chosen name, so the choice is read back from storage
		// rather than held only by the first instance.
		AliPayReceiveActivity again = Robolectric.buildActivity(AliPayReceiveActivity.class).setup().get();
		assertEquals(chosen.getName(), text(again, R.id.alipay_nick_name));
	}

	@Test
	public void editRoleRenamesThePayer() {
		AliPaySendActivity act = open(R.id.top_main_r, AliPaySendActivity.class);
		act.findViewById(R.id.alipay_person_layout).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, 1, 1);
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(UserEditActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(6, started.requestCode);

		UserEditActivity user = Robolectric.buildActivity(UserEditActivity.class, started.intent).setup().get();
		user.findViewById(R.id.rlty_user_name).performClick();
		// The name row opens a plain SimpleEditActivity inside the user editor; tv_confirm then
		// saves and finishes the user editor.
		edit(user, SimpleEditActivity.class, "新名字");
		user.findViewById(R.id.tv_confirm).performClick();
		shadowOf(act).receiveResult(started.intent, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
		// Idling runs any work posted while the result was handled, so the views are up to date
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("新名字", text(act, R.id.alipay_nick_name));
		assertEquals("新名字", prefs(act, "alipay_send").getString("nick_name", null));
		// Renaming keeps the payer's id default000 and changes only the stored name.
		assertEquals("default000", prefs(act, "alipay_send").getString("nick_id", null));
	}

	@Test
	@Config(qualifiers = "de")
	public void priceStaysParseableWhereTheDecimalSeparatorIsAComma() {
		AliPayReceiveActivity act = open(R.id.top_main_m, AliPayReceiveActivity.class);
		act.findViewById(R.id.alipay_trade_price).performClick();
		edit(act, AliPayReceiveItemSettingActivity.class, "0.5");
		act.findViewById(R.id.alipay_reason_layout).performClick();
		edit(act, AliPayReceiveItemSettingActivity.class, "房租");
		assertEquals("+0.50", prefs(act, "alipay_receive").getString("trade_price", null));
	}
}
