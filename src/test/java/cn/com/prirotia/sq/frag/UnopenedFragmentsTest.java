/*
 * Hosts single fragments in BaseFragmentActivity, naming each by its class name under
 * "intent-fragment-type" with a title under "intent-title", and checks what each one does. The
 * utilities grid must open the in-app browser. The received personal screen must take a comment
 * through SimpleEditActivity and store it. The sent personal screen must reread its money text
 * after its settings screen returns. Personal settings are stored as Gson JSON under preference
 * keys, so tests can rewrite them before a host is built or before a result is delivered.
 */
package cn.com.prirotia.sq.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.galvevio.base.act.browser.InnerBrowserActivity;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.act.BaseFragmentActivity;
import cn.com.prirotia.sq.act.HongbaoPersonalSentSettingActivity;
import cn.com.prirotia.sq.act.SimpleEditActivity;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.utils.CommonUtils;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Fragments nothing in the app opens, hosted the way ActivityNavigator hosts fragments. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedFragmentsTest {

	/**
	 * Waits for default users before every host build, so each fragment starts on the same stored
	 * data.
	 */
	private static BaseFragmentActivity host(Class<? extends Fragment> fragment) {
		Wait.forDefaultUsers();
		return Robolectric.buildActivity(BaseFragmentActivity.class, new Intent()
				.putExtra("intent-title", "t").putExtra("intent-fragment-type", fragment.getName())).setup().get();
	}

	@Test
	public void utilsGridOpensTheInAppBrowser() {
		BaseFragmentActivity host = host(UtilsFragment.class);
		GridView grid = (GridView) host.findViewById(R.id.gv_main);
		// Clicking position 0 with a null view is enough to trigger the grid's item click
		// listener. The started intent must name the browser, with 度娘 and the Baidu address as its
		// extras.
		grid.performItemClick(null, 0, 0);
		Intent browser = shadowOf(host).getNextStartedActivity();
		assertEquals(InnerBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("度娘", browser.getStringExtra("param_title"));
		assertEquals("http://www.baidu.com", browser.getStringExtra("url"));
	}

	@Test
	public void receivedPersonalTakesACommentWhenItHasNone() {
		Wait.forDefaultUsers();
		// The stored receiver setting is loaded, its message emptied and saved back as JSON before
		// the fragment is built. The fragment therefore starts with no comment: the nav bar and
		// the receiver info must be hidden.
		HongbaoPersonalSettingModel stored = CommonUtils.getPersonalSetting(RuntimeEnvironment.getApplication(), false);
		stored.receiverMsg = "";
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "HONGBAO_PERSONAL_RECEIVER_DATA", new Gson().toJson(stored));
		BaseFragmentActivity host = host(ReceivedRedLuckyPersonalFragment.class);
		assertEquals(View.GONE, host.getNavbarLayout().getVisibility());
		View prompt = host.findViewById(R.id.tv_recieve_comment);
		assertEquals(View.GONE, host.findViewById(R.id.layout_hongbao_receiver_info).getVisibility());

		prompt.performClick();
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		SimpleEditActivity edit = Robolectric.buildActivity(SimpleEditActivity.class, started.intent).setup().get();
		((EditText) edit.findViewById(R.id.alipay_edit)).setText("谢谢老板");
		edit.findViewById(R.id.alipay_save).performClick();
		// Saving in the editor sets its result. Handing that result back must fill in the comment,
		// hide the prompt and persist the message, as the next three asserts check.
		shadowOf(host).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("谢谢老板", text(host, R.id.hongbao_receiver_user_comment));
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals("谢谢老板", CommonUtils.getPersonalSetting(host, false).receiverMsg);

		// The fragment's own back button must finish the host activity.
		host.findViewById(R.id.ib_nav_back).performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	public void sentPersonalShowsThePacketAndOpensItsSettings() {
		BaseFragmentActivity host = host(SentRedLuckyPersonalFragment.class);
		// The default sent data shows one packet of 1000.00 with the comment 春节快乐！.
		assertEquals("1个红包共1000.00元", text(host, R.id.hongbao_money_desc));
		assertEquals("春节快乐！", text(host, R.id.hongbao_receiver_user_comment));
		host.findViewById(R.id.layout_hongbao_info_content).performClick();
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(HongbaoPersonalSentSettingActivity.class.getName(), started.intent.getComponent().getClassName());

		// The stored sent setting is changed directly to 8.88, then RESULT_OK arrives with a null
		// intent. The new text can only come from preferences, so the fragment must reread them on
		// that result.
		HongbaoPersonalSettingModel stored = CommonUtils.getPersonalSetting(host, true);
		stored.senderMoney = "8.88";
		PreferenceUtils.putString(host, "HONGBAO_PERSONAL_SENT_DATA", new Gson().toJson(stored));
		shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals("1个红包共8.88元", text(host, R.id.hongbao_money_desc));
	}

	/**
	 * Takes the activity as a parameter because each test builds its own host, unlike
	 * MineFragmentTest's helper, which reads a field.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
