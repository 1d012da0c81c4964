/*
 * Drives the main tab screen under Robolectric, switches to the Mine tab and checks its user row,
 * version row, feedback row and agreement row. Each test starts from openMineTab, which waits for
 * the default users before it builds the activity, so the user name shown comes from stored data.
 * The editing test walks a chain of results by hand. The main activity starts the user editor for
 * a result, and the editor starts a name editor. Each result is then fed back with receiveResult,
 * innermost first.
 */
package cn.com.prirotia.sq.frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.core.util.assets.AssetFileReader;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.act.BaseFragmentActivity;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.UserEditActivity;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;

import com.umeng.fb.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Mine tab: the own user and the version; editing the own user; feedback and agreement rows. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	/**
	 * Main tab activity built fresh for each test; text() reads its views, so it must be set
	 * before any test body runs.
	 */
	private MainTabActivity main;

	@Before
	public void openMineTab() {
		// Stored default users are awaited first because the user name assertions read what the
		// Mine tab loads from them.
		Wait.forDefaultUsers();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Clicking the tab's radio button switches to the Mine tab. The wait below holds until the
		// fragment's user row is in the view tree, and only then may a test look up its views.
		main.findViewById(R.id.rb_mine).performClick();
		Wait.until(() -> main.findViewById(R.id.rlty_user) != null);
	}

	@Test
	public void showsOwnUserAndVersionAndEditsTheOwnUser() throws Exception {
		assertEquals("截图神器", text(R.id.tv_user_name));
		// The expected version text is built from the package's versionName at run time, so the
		// assertion follows whatever version the build declares.
		assertEquals("版本号：v" + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
				text(R.id.tv_version));

		main.findViewById(R.id.rlty_user).performClick();
		// The click must start the editor for a result. The request code and the UserData carried
		// under "intent-obj" (id default000) are checked before the editor is built from that same
		// intent.
		IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10001, edit.requestCode);
		assertEquals("default000", ((UserData) edit.intent.getSerializableExtra("intent-obj")).getId());
		UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class, edit.intent).setup().get();
		editor.findViewById(R.id.rlty_user_name).performClick();
		IntentForResult name = shadowOf(editor).getNextStartedActivityForResult();
		// The name editor's reply is handed back by hand with RESULT_OK and the new name under
		// "intent-obj", the same extra key the editor receives its input under.
		shadowOf(editor).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("intent-obj", "小明"));
		editor.findViewById(R.id.tv_confirm).performClick();
		// Confirming sets the editor's result, and passing its code and intent back to the main
		// activity lets the Mine tab react. The asserts then check both the shown name and the
		// database row for default000.
		shadowOf(main).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		assertEquals("小明", text(R.id.tv_user_name));
		assertEquals("小明", DbUtils.create(main).findById(WXUserEntity.class, "default000").getUserName());
	}

	@Test
	public void feedbackAndAgreementRowsOpenTheirScreens() {
		// The feedback row is checked only by the started component's class name; the feedback
		// screen itself is never built.
		main.findViewById(R.id.rlty_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.rlty_agreement).performClick();
		Intent agreement = shadowOf(main).getNextStartedActivity();
		// The agreement intent builds the real host activity. Its title is compared with 用户使用协议
		// and its text view with the asset userProtocol.txt, read through the same reader.
		BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, agreement).setup().get();
		assertEquals("用户使用协议", screen.getTitleView().getText().toString());
		TextView protocol = (TextView) screen.findViewById(R.id.layout_userprotocol_txt);
		assertEquals(AssetFileReader.readText(screen, "userProtocol.txt"), protocol.getText().toString());
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if no such
	 * view is in the main activity.
	 */
	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void agreementScreenTurnedShowsItsTextOnce() {
		main.findViewById(R.id.rlty_agreement).performClick();
		Intent agreement = shadowOf(main).getNextStartedActivity();
		// recreate() tears the host down and rebuilds it as a configuration change would. The main
		// layout must then hold exactly one child, so restoring must not add the fragment a second
		// time.
		BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, agreement).setup().recreate().get();
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.com_basemain_main_layout)).getChildCount());
	}
}
