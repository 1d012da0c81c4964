/*
 * Tests the camera red packet screen: the picture it shows turned by 45 degrees, the settings
 * screen it opens for result, and typed comments with an emoticon and their long-press menu. A
 * last case opens the settings screen with a missing picture file. Picture checks read
 * Robolectric's bitmap description string, which records the source and each transformation
 * instead of real pixels, so matching on the path and "rotate 45.0" proves both the file and the
 * turn.
 */
package cn.com.prirotia.sq.act;

import static cn.com.prirotia.sq.RedPacketUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.RedPacketUi;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.EmotionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Camera red packet: the turned picture, its settings screen, and typed comments. */
@RunWith(RobolectricTestRunner.class)
public class CameraRedPacketActivityTest {

	static CameraRedPacketActivity open() {
		return Robolectric.buildActivity(CameraRedPacketActivity.class, RedPacketUi.openTile(10010)).setup().get();
	}

	/** Waits until the view shows the picture from source turned 45 degrees. */
	static void waitTurned(ImageView view, String source) {
		Wait.until(() -> {
			// The picture is loaded and turned asynchronously, so each poll also moves the main
			// looper's clock on by 50 ms to run delayed posts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Anything other than a bitmap drawable, including no drawable yet, counts as an empty
			// description, so the wait goes on.
			String shown = view.getDrawable() instanceof BitmapDrawable
					? shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription() : "";
			return shown.contains(source) && shown.contains("rotate 45.0");
		});
	}

	/** Text k (0 author, 1 comment, 2 time) of the first comment row. */
	static CharSequence comment(ViewGroup list, int k) {
		// Child 0 of the list is the first comment row. Inside it, child 1 holds the author, text
		// and time in that order.
		return ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(k)).getText();
	}

	@Test
	public void showsPlaceholderThenWhatItsSettingsReturn() throws Exception {
		CameraRedPacketActivity act = open();
		// Before any setting is saved, the placeholder guide drawable is shown.
		waitTurned(act.cameraImage, "drawable/user_guide_1");
		assertEquals(UserDataLoader.getDefaultUser(act).getName(), text(act, R.id.camera_sender_name));
		assertEquals("1人看过", text(act, R.id.camera_looktimes));

		act.findViewById(R.id.camera_content).performClick();
		// Clicking the content area must start the settings screen with request code 2.
		CameraRedPacketSettingActivity set = RedPacketUi.started(act, CameraRedPacketSettingActivity.class, 2);
		((EditText) set.findViewById(R.id.people_count)).setText("25");
		((EditText) set.findViewById(R.id.edit_description)).setText("看看我");
		set.findViewById(R.id.layout_choosepic).performClick();
		shadowOf(set.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
		// btn_photo in the popup starts the clip step for result. A real PNG is written, so the
		// settings screen has a readable file at photoPath.
		IntentForResult clip = shadowOf(set).getNextStartedActivityForResult();
		File photo = new File(set.getCacheDir(), "clip.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(set).receiveResult(clip.intent, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo.getPath()));
		// The settings screen gets window focus before saving, as a shown window would have.
		set.onWindowFocusChanged(true);
		set.findViewById(R.id.titlebar_save).performClick();
		RedPacketUi.handBack(act, set);
		assertEquals("25人看过", text(act, R.id.camera_looktimes));
		assertEquals("看看我", text(act, R.id.camera_description));
		// The shown picture's source lies under files/photo, not the cache file written above, and
		// it is turned as well.
		waitTurned(act.cameraImage, new File(set.getFilesDir(), "photo").getPath());
	}

	@Test
	public void typedCommentWithEmoticonGetsNewTimeThenIsRemoved() throws Exception {
		CameraRedPacketActivity act = open();
		EditText input = (EditText) act.findViewById(R.id.comment_input);
		input.setText("好看");
		// The cursor sits after the two characters, where the emoticon goes. Text in the box makes
		// the sender button visible.
		input.setSelection(2);
		assertEquals(View.VISIBLE, act.senderButton.getVisibility());
		// The author is chosen through the role menu and the contacts picker; the returned name is
		// the author expected below.
		RedPacketUi.roleMenu(act, R.id.comment_sender, 0);
		String author = RedPacketUi.pickContact(act, -1, UserDataLoader.getDefaultUser(act).getName());
		act.emojiButton.performClick();
		// Idling lets the emoticon box lay out its items before one is looked up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.emotion_box).findViewWithTag(EmotionManager.getInstance().getEmotionList().get(0)).performClick();
		act.sendButton.performClick();

		ViewGroup list = (ViewGroup) act.findViewById(R.id.comment_list);
		assertEquals(1, list.getChildCount());
		assertEquals(author, comment(list, 0).toString());
		Spanned said = (Spanned) comment(list, 1);
		assertTrue(said.toString().startsWith("好看"));
		// The emoticon is held as exactly one image span after the typed text.
		assertEquals(1, said.getSpans(0, said.length(), ImageSpan.class).length);
		assertEquals("", input.getText().toString());

		list.getChildAt(0).performLongClick();
		// Long-press menu item 0 edits the time; item 1, further down, deletes the comment.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The wheels run year, month, day, hour, minute. The row shows only MM-dd HH:mm, so 2020
		// does not appear in 05-06 07:08.
		int[] time = { 2020, 5, 6, 7, 8 };
		for (int i = 0; i < 5; i++) {
			RedPacketUi.turn(RedPacketUi.wheels().get(i), time[i]);
		}
		RedPacketUi.confirm();
		assertEquals("05-06 07:08", comment(list, 2).toString());
		list.getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, list.getChildCount());
		// Once its last comment is removed, the list is hidden.
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void settingsOpenWithAPictureThatIsGoneAndReturnNone() {
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraRedPacketSettingActivity.class).putExtra("picPath", gone.getPath());
		CameraRedPacketSettingActivity set = Robolectric.buildActivity(CameraRedPacketSettingActivity.class, intent).setup().get();
		set.onWindowFocusChanged(true);
		set.findViewById(R.id.titlebar_save).performClick();
		// A picture file that does not exist comes back as an empty path, not as the path passed
		// in.
		assertEquals("", shadowOf(set).getResultIntent().getStringExtra("picPath"));
	}
}
