/*
 * Drives the chat screen end to end under Robolectric. Each test opens it from the main tab's
 * header button and works its input bar and its "+" panel. It then builds the setting screens that
 * panel starts, straight from the intent the chat recorded, and hands their results back by hand
 * with back or receiveResult. Checks read the adapter's newest message and a freshly inflated row
 * for it. The shared field chat is set only by open, so every test that touches the chat must call
 * open first, and the main looper is idled wherever a click leaves queued work.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.EmotionObject;
import cn.com.prirotia.sq.model.WeChatAudioObj;
import cn.com.prirotia.sq.model.WeChatHongbaoObj;
import cn.com.prirotia.sq.model.WeChatImageObj;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;

import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.ui.UseCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The chat screen's jobs, each run from the screen as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatActivityTest {

	/**
	 * Null until open runs, so every helper that reads it needs open called first; a second open
	 * replaces it with a new screen.
	 */
	private WechatActivity chat;

	/** Opens the chat from the Home header's left button and waits for its conversation. */
	private void open() {
		Wait.forDefaultUsers();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.top_main_l).performClick();
		// The chat is built from the exact intent the header click recorded, so it receives
		// whatever extras the main tab put there.
		chat = Robolectric.buildActivity(WechatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The conversation is polled for rather than read at once, so last() never runs against an
		// empty adapter.
		Wait.until(() -> chat.adapter.getCount() > 0);
	}

	/** Taps an entry of the "+" panel and returns the intent it starts for a result. */
	private Intent plus(int entry) {
		chat.findViewById(R.id.iv_additional_view).performClick();
		// Idling lets queued layout run, so the height check sees the panel after it has opened.
		idle();
		assertTrue(chat.emotionBox.getHeight() > 0);
		chat.findViewById(entry).performClick();
		// The returned intent is both what the test builds the next screen from and the request it
		// later answers with back or receiveResult.
		return shadowOf(chat).getNextStartedActivityForResult().intent;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished screen's result back to the one that started it. */
	private static void back(Activity to, Intent request, Activity from) {
		// A screen that did not finish has no final result; the assertion stops a click that left
		// it open from passing an empty result on.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private WeChatObj last() {
		// New messages are checked at the end of the adapter, so the newest is at count - 1; with
		// no rows this index would be -1.
		return chat.adapter.getItem(chat.adapter.getCount() - 1);
	}

	private View lastRow() {
		// Passing a null convertView inflates a new row, so it reflects the model's state at the
		// time of the call rather than an older on-screen row.
		return chat.adapter.getView(chat.adapter.getCount() - 1, null, chat.listView);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The text of a view in the newest message's row. */
	private String shown(int id) {
		return text(lastRow().findViewById(id));
	}

	private static void idle() {
		// Runs every task queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typesTextAndFacesOnEitherSideAndDeletesAMessage() {
		open();
		EditText input = (EditText) chat.findViewById(R.id.et_input);
		chat.findViewById(R.id.iv_emotion).performClick();
		idle();
		// before any keyboard has shown, the panel keeps the layout's height
		assertTrue(chat.emotionBox.getHeight() > 0);
		ViewPager pages = (ViewPager) chat.findViewById(R.id.vp_emotion);
		assertEquals(5, pages.getAdapter().getCount());
		ViewGroup page = (ViewGroup) pages.getChildAt(0);
		View face = ((ViewGroup) page.getChildAt(0)).getChildAt(0);
		// The delete key is the last cell of the first page's third row; the first face is the
		// first cell of its first row.
		ViewGroup lastRow = (ViewGroup) page.getChildAt(2);
		View delete = lastRow.getChildAt(lastRow.getChildCount() - 1);
		// The face's tag carries its text code, which is what a tap puts into the input.
		String code = ((EmotionObject) face.getTag()).mText;
		face.performClick();
		face.performClick();
		// Two faces then one delete leave exactly one code, so delete removes a whole face code at
		// once.
		delete.performClick();
		assertEquals(code, input.getText().toString());
		// typed letters go one at a time
		input.append("ok");
		// These two presses remove "k" and then "o", so the face typed earlier survives.
		delete.performClick();
		delete.performClick();
		assertEquals(code, input.getText().toString());
		chat.findViewById(R.id.btn_wechat_send).performClick();
		assertEquals("", input.getText().toString());
		Spanned shown = (Spanned) ((TextView) lastRow().findViewById(R.id.tv_wechat_contant_text_right)).getText();
		// The sent text shows as exactly one ImageSpan, so the code is drawn as an image again in
		// the right-hand row.
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);

		// After this tap the next text is sent from the other side: it is stored with mDataBelong
		// 1 and shown in the left text view.
		chat.findViewById(R.id.iv_voice).performClick();
		input.setText("在吗");
		chat.findViewById(R.id.btn_wechat_send).performClick();
		assertEquals(1, last().mDataBelong);
		assertEquals("在吗", shown(R.id.tv_wechat_contant_text_left));

		int count = chat.adapter.getCount();
		// The long-click listener is called directly for the last position; the dialog's delete
		// entry removes that message, so the face message becomes last again.
		chat.listView.getOnItemLongClickListener().onItemLongClick(chat.listView, null, count - 1, count - 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_long_click_delete).performClick();
		assertEquals(count - 1, chat.adapter.getCount());
		assertEquals(code, last().mContent);
	}

	@Test
	public void insertsATurnedCameraPhotoAndAPictureFromThePicturesFolder() throws Exception {
		open();
		Intent shoot = plus(R.id.ll_share_xiaoshipin);
		// Building the camera screen leaves temp.jpg in the external cache dir, which is read back
		// so the Exif block can be spliced in.
		UseCameraActivity camera = start(UseCameraActivity.class, shoot);
		File temp = new File(chat.getExternalCacheDir(), "temp.jpg");
		byte[] jpeg = Files.readAllBytes(temp.toPath());
		try (FileOutputStream out = new FileOutputStream(temp)) {
			// a photo taken sideways: Exif orientation 6 after the start marker
			out.write(jpeg, 0, 2);
			out.write(new byte[] { -1, -31, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1,
					1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0 });
			// The first two bytes go out first, the block follows, and the remaining bytes of the
			// original file are written unchanged.
			out.write(jpeg, 2, jpeg.length - 2);
		}
		// On the camera result the chat adds an image message whose file is a copy in its internal
		// cache dir, not the external file.
		back(chat, shoot, camera);
		String copy = ((WeChatImageObj) last()).mImagePath;
		assertEquals(chat.getCacheDir(), new File(copy).getParentFile());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// inJustDecodeBounds fills only outWidth and outHeight, so no pixels are decoded.
		BitmapFactory.decodeFile(copy, size);
		// 640 x 480 halved to fit the 320 x 470 screen, then turned upright
		assertEquals(240, size.outWidth);
		assertEquals(320, size.outHeight);

		Intent pick = plus(R.id.ll_share_pic);
		// The gallery entry is a plain ACTION_PICK, so any media store URI can answer it.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// A 200 x 100 JPEG is inserted into the media store so the picked URI leads to real image
		// data.
		Uri uri = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (OutputStream out = chat.getContentResolver().openOutputStream(uri)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		String path = ((WeChatImageObj) last()).mImagePath;
		// The message stores an existing file path under Pictures rather than the content URI.
		assertTrue(path, path.contains("Pictures") && new File(path).exists());
		ImageView shown = (ImageView) lastRow().findViewById(R.id.iv_wechat_content_pic_right);
		// The row shows a bitmap 100 wide, not the source's 200, so the picture is displayed
		// scaled.
		assertEquals(100, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	/** Enters an amount on the red packet screen and taps OK; a screen that closes hands its result back. */
	private WeChatHongbaoSettingActivity redPacket(String money) {
		Intent request = plus(R.id.ll_share_hongbao);
		WeChatHongbaoSettingActivity setting = start(WeChatHongbaoSettingActivity.class, request);
		((EditText) setting.findViewById(R.id.et_wechat_hongbao_setting_money)).setText(money);
		setting.findViewById(R.id.btn_ok).performClick();
		// A rejected amount keeps the screen open; then nothing is handed back and the caller
		// checks isFinishing itself.
		if (setting.isFinishing()) {
			back(chat, request, setting);
		}
		return setting;
	}

	@Test
	public void sendsARedPacketWithTheDefaultTextAndATapMarksItReceived() {
		open();
		redPacket("8.8");
		WeChatHongbaoObj packet = (WeChatHongbaoObj) last();
		// A zero delta requires an exact match: the text 8.8 must parse to the same float as the
		// literal 8.8f.
		assertEquals(8.8f, packet.mMoney, 0f);
		// No message was typed, so the packet row shows the default red packet text.
		assertEquals(chat.getString(R.string.default_hongbao_msg), shown(R.id.tv_wechat_hongbao_msg));

		// The row is kept so the second tap lands on the same view.
		View packetRow = lastRow();
		packetRow.findViewById(R.id.ll_wechat_hongbao).performClick();
		assertTrue(packet.isReceived);
		// A tap on one's own packet marks it received and appends a system line naming the other
		// user.
		assertEquals("鹿晗领取了你的红包", shown(R.id.tv_wechat_text_msg));
		int count = chat.adapter.getCount();
		packetRow.findViewById(R.id.ll_wechat_hongbao).performClick();
		// A second tap on a packet already received adds no message.
		assertEquals(count, chat.adapter.getCount());
	}

	@Test
	public void sendsATransferAndATapAddsTheReceiptOnTheOtherSide() {
		open();
		Intent request = plus(R.id.ll_share_zhuanzhang);
		WeChatHongbaoSettingActivity setting = start(WeChatHongbaoSettingActivity.class, request);
		((EditText) setting.findViewById(R.id.et_wechat_hongbao_setting_money)).setText("100");
		((EditText) setting.findViewById(R.id.et_wechat_hongbao_setting_msg)).setText("房租");
		setting.findViewById(R.id.btn_ok).performClick();
		back(chat, request, setting);
		WeChatZhuanzhangObj sent = (WeChatZhuanzhangObj) last();
		assertTrue(sent.isSend);
		View sentRow = lastRow();
		// The amount 100 is shown with a yuan sign and two decimals.
		assertEquals("￥100.00", text(sentRow.findViewById(R.id.tv_zhuangzhang_money)));
		assertEquals("房租", text(sentRow.findViewById(R.id.tv_wechat_hongbao_msg)));

		// Tapping the sent transfer marks it received and appends a receipt from the other side,
		// with isSend false, mDataBelong 1 and the default receipt text.
		sentRow.findViewById(R.id.ll_wechat_hongbao).performClick();
		WeChatZhuanzhangObj receipt = (WeChatZhuanzhangObj) last();
		assertTrue(sent.isReceived);
		assertFalse(receipt.isSend);
		assertEquals(1, receipt.mDataBelong);
		assertEquals(chat.getString(R.string.default_receive_zhuanzhang), shown(R.id.tv_wechat_hongbao_msg));
		int count = chat.adapter.getCount();
		sentRow.findViewById(R.id.ll_wechat_hongbao).performClick();
		// Once received, a further tap adds nothing.
		assertEquals(count, chat.adapter.getCount());
	}

	@Test
	public void addsAVoiceBubbleAndAPickedTimeLine() {
		open();
		Intent request = plus(R.id.ll_share_yuyinshuru);
		WeChatAudioSettingActivity audio = start(WeChatAudioSettingActivity.class, request);
		((SeekBar) audio.findViewById(R.id.seekBar1)).setProgress(25);
		// The seek bar's progress is the duration in seconds, echoed as text in num_tv.
		assertEquals("25", text(audio.findViewById(R.id.num_tv)));
		audio.findViewById(R.id.btn_wechat_audio_setting_ok).performClick();
		back(chat, request, audio);
		assertEquals(25, ((WeChatAudioObj) last()).mDuration);
		assertEquals("25\"", shown(R.id.tv_wechat_voice));
		// 60 + 10 x 5 + 10 x 3 + 5 x 2 dp at density 1
		assertEquals(150, lastRow().findViewById(R.id.ll_audio).getLayoutParams().width);

		request = plus(R.id.ll_share_system);
		WeChatSystemMsgSetting system = start(WeChatSystemMsgSetting.class, request);
		system.findViewById(R.id.layout_choosetime).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The year picker is found by position: from the positive button up two parents, then the
		// first child of that parent's second child; a change in the dialog's layout breaks this
		// lookup.
		NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.button1)
				.getParent().getParent()).getChildAt(1)).getChildAt(0);
		// Two years back puts the time outside the current year, so the label starts with the
		// year.
		int then = Calendar.getInstance().get(Calendar.YEAR) - 2;
		year.setValue(then);
		picker.findViewById(android.R.id.button1).performClick();
		String label = text(system.findViewById(R.id.choosetime_text));
		assertTrue(label, label.startsWith(then + "年"));
		system.findViewById(R.id.btn_ok).performClick();
		back(chat, request, system);
		// A system line is stored with mDataType 0 and shows the chosen label unchanged.
		assertEquals(0, last().mDataType);
		assertEquals(label, shown(R.id.tv_wechat_text_msg));

		// Calendar month 2 is March since months count from 0, and 05:06 falls in the 凌晨 period,
		// so the full form reads year, 03月04日, then 凌晨05:06.
		assertEquals(then + "年03月04日 凌晨05:06", WeChatSystemMsgSetting.formatTime(new GregorianCalendar(then, 2, 4, 5, 6).getTime()));
	}

	@Test
	public void changesTheOtherUserAndTheBackgroundThenClearsTheHistory() throws Exception {
		open();
		// The person icon starts the settings screen for a result; it is opened three times, once
		// for each change.
		chat.findViewById(R.id.iv_wechat_person).performClick();
		Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
		WeChatPersonSettingActivity setting = start(WeChatPersonSettingActivity.class, request);
		setting.findViewById(R.id.layout_sender).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
		// The first entry of the sender menu starts the contacts picker.
		menu.performItemClick(null, 0, 0);
		Intent pickRequest = shadowOf(setting).getNextStartedActivityForResult().intent;
		ContactsActivity contacts = start(ContactsActivity.class, pickRequest);
		// More than one contact is needed so a user other than the current other user can be
		// picked.
		Wait.until(() -> contacts.contactsAdapter.getCount() > 1);
		// Skips row 0 when it holds the default other user's name, so the pick is a real change.
		int pos = "鹿晗".equals(((UserData) contacts.contactsAdapter.getItem(0)).getName()) ? 1 : 0;
		String name = ((UserData) contacts.contactsAdapter.getItem(pos)).getName();
		// Calling onItemClick directly makes the contacts screen finish with the tapped user as
		// its result.
		contacts.onItemClick(null, null, pos, pos);
		back(setting, pickRequest, contacts);
		assertEquals(name, text(setting.findViewById(R.id.sender_name)));
		setting.findViewById(R.id.btn_ok).performClick();
		// The result travels in two hops, contacts to settings and then settings to chat.
		back(chat, request, setting);
		assertEquals(name, chat.otherNameView.getText().toString());

		// A 40 x 60 JPEG is written to the public Pictures folder so the photo selector has an
		// image to list.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "bg.jpg"))) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		chat.findViewById(R.id.iv_wechat_person).performClick();
		request = shadowOf(chat).getNextStartedActivityForResult().intent;
		setting = start(WeChatPersonSettingActivity.class, request);
		setting.findViewById(R.id.btn_wechat_set_backgroud).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_photo).performClick();
		pickRequest = shadowOf(setting).getNextStartedActivityForResult().intent;
		PhotoSelectorActivity photos = start(PhotoSelectorActivity.class, pickRequest);
		((ListView) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		back(setting, pickRequest, photos);
		back(chat, request, setting);
		// Height 60 matches the written image, so the list background was loaded from that file.
		assertEquals(60, ((BitmapDrawable) chat.listView.getBackground()).getBitmap().getHeight());

		chat.findViewById(R.id.iv_wechat_person).performClick();
		request = shadowOf(chat).getNextStartedActivityForResult().intent;
		setting = start(WeChatPersonSettingActivity.class, request);
		setting.findViewById(R.id.btn_wechat_clean).performClick();
		back(chat, request, setting);
		assertEquals(0, chat.adapter.getCount());
	}

	@Test
	public void firstOpenShowsTheDefaultConversationOnceAndClosingKeepsMessagesAndUsers() {
		open();
		// Nine rows make up the default conversation shown on first open.
		assertEquals(9, chat.adapter.getCount());
		assertEquals("鹿晗", chat.otherNameView.getText().toString());
		// The isFirst flag in the shenqi preferences is false after the first open, so a later
		// open does not add the defaults again.
		assertFalse(chat.getSharedPreferences("shenqi", 0).getBoolean("isFirst", true));
		((EditText) chat.findViewById(R.id.et_input)).setText("再见");
		chat.findViewById(R.id.btn_wechat_send).performClick();
		UserData me = new UserData();
		me.setName("我");
		UserData her = new UserData();
		her.setName("小红");
		chat.findViewById(R.id.iv_wechat_person).performClick();
		// The person-setting request is answered directly with two new users, without building
		// that screen.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("userdata_own", me).putExtra("userdata_other", her));
		chat.findViewById(R.id.iv_wechat_goback).performClick();

		// A new chat screen is opened; ten rows show the nine defaults were not added again and
		// the sent message was kept.
		open();
		// The other user's name is waited for, since it shows only once the stored users have
		// loaded.
		Wait.until(() -> "小红".equals(chat.otherNameView.getText().toString()));
		assertEquals(10, chat.adapter.getCount());
		assertEquals("再见", last().mContent);
		assertEquals("我", chat.ownUserData.getName());
	}

	@Test
	@Config(qualifiers = "de")
	public void aRedPacketAmountKeepsItsPointOnACommaLocale() {
		// Under the German locale the decimal separator is a comma, yet an amount typed with a
		// point must still parse to 8.8.
		open();
		redPacket("8.8");
		assertEquals(8.8f, ((WeChatHongbaoObj) last()).mMoney, 0f);
	}

	@Test
	public void aLonePointAsRedPacketAmountKeepsTheSettingOpen() {
		open();
		// "." holds no digits, so no amount is returned and the setting screen stays open.
		assertFalse(redPacket(".").isFinishing());
	}

	@Test
	public void aCameraPhotoReturnedWithoutDataIsAdded() {
		open();
		Intent shoot = plus(R.id.ll_share_xiaoshipin);
		start(UseCameraActivity.class, shoot);
		// With a null result intent the chat must still add an image, taken from the non-empty
		// file the camera screen wrote.
		shadowOf(chat).receiveResult(shoot, Activity.RESULT_OK, null);
		assertTrue(new File(((WeChatImageObj) last()).mImagePath).length() > 0);
	}

	@Test
	public void systemTimeLabelsCountLocalDays() {
		TimeZone zone = TimeZone.getDefault();
		long day = 86400000L, now = System.currentTimeMillis();
		// ahead of UTC by half of what is left of the UTC day: the local day began before the UTC one
		TimeZone.setDefault(new SimpleTimeZone((int) ((day - now % day) / 2), "ahead"));
		try {
			Calendar time = new GregorianCalendar();
			time.set(Calendar.HOUR_OF_DAY, 0);
			time.set(Calendar.MINUTE, 0);
			time.set(Calendar.SECOND, 0);
			// Local midnight today gets the short form with only the period and time.
			assertEquals("凌晨00:00", WeChatSystemMsgSetting.formatTime(time.getTime()));
			time.add(Calendar.DATE, -7);
			String label = WeChatSystemMsgSetting.formatTime(time.getTime());
			// A week back, the label adds month and day before the time.
			assertTrue(label, label.matches(".*\\d\\d月\\d\\d日 凌晨00:00"));
		} finally {
			// The default zone is shared by the whole JVM, so it is restored even when an
			// assertion fails.
			TimeZone.setDefault(zone);
		}
	}
}
