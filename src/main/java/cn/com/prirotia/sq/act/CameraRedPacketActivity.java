/*
 * Builds the packet card from picPath, description, lookTimes, time and user. Tapping the card
 * sends all five to CameraRedPacketSettingActivity. Its result replaces them, redraws the card
 * through showPacket and decodes the picture on a background thread. Comments are typed in
 * inputEdit, which also takes emoticons as inline images. Each send adds a CommentModle with the
 * current senderUser, and refreshCommentList then rebuilds every row. The helper classes built
 * with this activity work through its package-private members.
 */
package cn.com.prirotia.sq.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.view.pickerview.TimePickerView;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.frag.EmotionFragment;
import cn.com.prirotia.sq.model.CommentModle;
import cn.com.prirotia.sq.model.EmotionObject;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.view.EmotionView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 相机红包: the picture (turned 45 degrees), its sender, viewer count, description and time, edited
 * in CameraRedPacketSettingActivity, and the comments typed below it.
 */
public class CameraRedPacketActivity extends AbsBaseActivity
		implements View.OnClickListener, EmotionView.OnEmotionClickListener {

	/** Not 1, 6, 100 or 101, which the setting screen's pickers use. */
	private static final int REQUEST_SETTING = 2;

	/**
	 * Empty means no picture has been chosen, and loadBitmapFromFile then shows the placeholder
	 * drawable.
	 */
	private String picPath = "";

	private String description = "";

	private String lookTimes = "1";

	/**
	 * Starts at the current minute, formatted in the default locale and time zone.
	 */
	private String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

	/** Sender of the red packet. */
	private UserData user;

	/** Author of the next comment, loaded by CameraRedPacketTextWatcher on first input. */
	UserData senderUser;

	ImageView senderButton;

	ImageView emojiButton;

	TextView sendButton;

	ImageView cameraImage;

	List<CommentModle> comments = new ArrayList<CommentModle>();

	private EditText inputEdit;

	private View emotionBox;

	private LinearLayout commentList;

	private EditMenuPop senderMenu;

	private EmotionFragment emotionFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cameraredpacket);
		navbarLayout.setVisibility(View.VISIBLE);
		titleView.setText("相机红包");
		titleView.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.ic_more_back);
		leftButton.setVisibility(View.VISIBLE);
		// leftButton is matched by reference in onClick, before the id switch.
		leftButton.setOnClickListener(this);

		findViewById(R.id.camera_content).setOnClickListener(this);
		cameraImage = (ImageView) findViewById(R.id.camera_image);
		commentList = (LinearLayout) findViewById(R.id.comment_list);
		inputEdit = (EditText) findViewById(R.id.comment_input);
		inputEdit.addTextChangedListener(new CameraRedPacketTextWatcher(this));
		senderButton = (ImageView) findViewById(R.id.comment_sender);
		senderButton.setOnClickListener(this);
		emojiButton = (ImageView) findViewById(R.id.comment_emoji);
		emojiButton.setOnClickListener(this);
		sendButton = (TextView) findViewById(R.id.comment_send);
		sendButton.setOnClickListener(this);
		emotionBox = findViewById(R.id.emotion_box);
		emotionFragment = new EmotionFragment();
		emotionFragment.setEmotionClickListener(this);

		// showPacket reads user at once, so this must come first.
		user = UserDataLoader.getDefaultUser(getApplicationContext());
		showPacket();
		// Decodes the placeholder off the main thread, before any setting result exists.
		new ResourceBitmapLoadThread(this).start();
	}

	private void showPacket() {
		CommonUtils.showLogo(user.getLogo(), (ImageView) findViewById(R.id.camera_sender_logo));
		((TextView) findViewById(R.id.camera_sender_name)).setText(user.getName());
		((TextView) findViewById(R.id.camera_description)).setText(description);
		((TextView) findViewById(R.id.camera_looktimes)).setText(lookTimes + "人看过");
		((TextView) findViewById(R.id.camera_time)).setText(time);
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.camera_content:
			Intent intent = new Intent(this, CameraRedPacketSettingActivity.class);
			// Passes the current values so the setting screen opens filled in. user goes as a
			// Serializable extra.
			intent.putExtra("picPath", picPath);
			intent.putExtra("description", description);
			intent.putExtra("lookTimes", lookTimes);
			intent.putExtra("time", time);
			intent.putExtra("user", user);
			startActivityForResult(intent, REQUEST_SETTING);
			break;
		case R.id.comment_sender:
			// The popup is built on first use and then reused. senderUser may still be null if
			// nothing has been typed and no author has been picked.
			if (senderMenu == null)
				senderMenu = new EditMenuPop(this);
			senderMenu.showForUser(senderUser);
			break;
		case R.id.comment_emoji:
			// Toggles the panel. Showing it hides the soft keyboard first, so the panel and the
			// keyboard do not both take space.
			if (emotionBox.getVisibility() == View.VISIBLE) {
				emotionBox.setVisibility(View.GONE);
			} else {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				emotionBox.setVisibility(View.VISIBLE);
				// The fragment is attached only once; later openings only make the box visible.
				// commitAllowingStateLoss lets the transaction run even after the state is saved.
				if (!emotionFragment.isAdded()) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.emotion_box, emotionFragment).commitAllowingStateLoss();
				}
			}
			break;
		case R.id.comment_send:
			// The idle send button adds nothing; senderUser is set once anything is typed.
			if (inputEdit.length() > 0) {
				// Copies text and spans into a SpannedString, so clearing inputEdit next does not
				// empty the comment, and emoticon images are kept.
				comments.add(new CommentModle(senderUser, new SpannedString(inputEdit.getText())));
				inputEdit.setText("");
				refreshCommentList();
			}
			break;
		}
	}

	/**
	 * An emoticon goes in at the caret as one image character; the delete cell removes the
	 * character before the caret.
	 */
	@Override
	public final void onEmotionClick(EmotionObject e) {
		Editable text = inputEdit.getText();
		int caret = inputEdit.getSelectionStart();
		// With no selection, getSelectionStart returns -1, so the caret is treated as the end of
		// the text.
		if (caret < 0) {
			caret = text.length();
		}
		if (e.mResId == R.drawable.delete_emoticon) {
			// Nothing happens at the start of the text. Each emoticon is a single replacement
			// character, so one delete removes a whole emoticon.
			if (caret > 0) {
				text.delete(caret - 1, caret);
			}
		} else {
			// fromHtml turns the img tag into one object-replacement character with an image span.
			// e.mText is the src handed to EmotionImageGetter for the drawable.
			text.insert(caret, Html.fromHtml("<img src=\"" + e.mText + "\"/>",
					new EmotionImageGetter(this, e), null));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen or a missing intent leaves every value as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Results with code 1 or 6 reach the second branch only when intent-flag is absent or -1,
		// since -1 is also its default.
		if (requestCode == REQUEST_SETTING) {
			// All five values are replaced; an extra missing from the result becomes null.
			picPath = data.getStringExtra("picPath");
			description = data.getStringExtra("description");
			lookTimes = data.getStringExtra("lookTimes");
			time = data.getStringExtra("time");
			user = (UserData) data.getSerializableExtra("user");
			showPacket();
			// An empty path falls back to the placeholder in loadBitmapFromFile.
			new BitmapLoadThread(this, picPath).start();
		} else if ((requestCode == 1 || requestCode == 6)
				&& data.getIntExtra("intent-flag", -1) == -1) {
			// The role menu changes the author of the comments typed from now on.
			senderUser = (UserData) data.getSerializableExtra("intent-obj");
			// The button shows the new author's logo before anything is sent.
			CommonUtils.showLogo(senderUser.getLogo(), senderButton);
		}
	}

	final void refreshCommentList() {
		// Rebuilds all rows from scratch, so deletions and time edits show up.
		commentList.removeAllViews();
		commentList.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// 8 dp is the spacing unit. At density 2 it is 16 px, which gives 64 px avatars and 8 px
		// vertical row padding.
		int unit = (int) (getResources().getDisplayMetrics().density * 8);
		for (CommentModle comment : comments) {
			LinearLayout row = new LinearLayout(this);
			row.setPadding(unit, unit / 2, unit, unit / 2);
			ImageView logo = new ImageView(this);
			row.addView(logo, new LinearLayout.LayoutParams(unit * 4, unit * 4));
			CommonUtils.showLogo(comment.userData.getLogo(), logo);
			LinearLayout texts = new LinearLayout(this);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(unit, 0, 0, 0);
			addText(texts, comment.userData.getName(), Color.parseColor("#576B95"));
			addText(texts, comment.commentContent, Color.BLACK);
			// commitTime is read as epoch milliseconds and shown without the year.
			addText(texts, format.format(new Date(comment.commitTime)), Color.GRAY);
			row.addView(texts);
			// The listener holds the comment object itself, not a position, so the options act on
			// that comment even after others are removed.
			row.setOnLongClickListener(new CommentLongClickListener(this, comment));
			commentList.addView(row);
		}
	}

	private static void addText(ViewGroup parent, CharSequence text, int color) {
		TextView view = new TextView(parent.getContext());
		view.setText(text);
		view.setTextColor(color);
		parent.addView(view);
	}

	/**
	 * Long press on a comment: 0 changes its time, 1 deletes it (CommentDialogClickListener).
	 */
	final void showCommentOptions(CommentModle comment) {
		new AlertDialog.Builder(this)
				.setItems(new String[] { "修改时间", "删除" },
						new CommentDialogClickListener(this, comment))
				.show();
	}

	final void adjustCommentTime(CommentModle comment) {
		TimePickerView timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
		// The picker opens on the comment's current commitTime, and CommentTimeSelectListener gets
		// the comment to change.
		timePicker.setTime(new Date(comment.commitTime));
		timePicker.setOnTimeSelectListener(new CommentTimeSelectListener(this, comment));
		timePicker.show();
	}

	/**
	 * Runs on BitmapLoadThread: the picture at path, or the placeholder when path is empty, turned
	 * 45 degrees. Null if it cannot be decoded.
	 */
	final Bitmap loadBitmapFromFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return loadBitmapFromResource(R.drawable.user_guide_1);
		}
		// Sampled down to about the view width, as the setting screen does.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Before layout the width is 0, so it is raised to 1 to keep the division defined.
		int width = Math.max(cameraImage.getWidth(), 1);
		// Divides the shorter side by the view width, with 1 as the minimum. A 4000 by 3000 photo
		// in a 720 px view gives 3000 / 720 = 4.
		options.inSampleSize = Math.max(Math.min(options.outWidth, options.outHeight) / width, 1);
		options.inJustDecodeBounds = false;
		// Null when the file is missing or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : rotateBitmap(bitmap, 45);
	}

	/**
	 * Runs on ResourceBitmapLoadThread: the drawable turned 45 degrees, or null.
	 */
	final Bitmap loadBitmapFromResource(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		return bitmap == null ? null : rotateBitmap(bitmap, 45);
	}

	/**
	 * Returns a rotated copy and recycles the input; the same as the setting screen's.
	 */
	static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
		return CameraRedPacketSettingActivity.rotateBitmap(bitmap, rotation);
	}
}
