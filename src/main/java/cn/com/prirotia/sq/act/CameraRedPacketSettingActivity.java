/*
 * Lets the user set the picture, sender, people count, description and time for a camera red
 * packet, starting from values the caller passes as intent extras and returning them under the
 * same keys when saved. The picture is decoded in onWindowFocusChanged, once the image view has a
 * width. It is redrawn each time focus returns. onActivityResult swaps in a new photo path or a
 * new sender, and the next focus change draws the result. The image view's tag holds the path that
 * save reports back, so drawing must happen before save for a new photo to be returned.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.view.pickerview.TimePickerView;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.PhotoHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CameraRedPacketSettingActivity extends AbsBaseActivity
		implements View.OnClickListener {

	private ImageButton backButton;

	private TextView saveButton;

	private View pictureLayout;

	private ImageView pictureView;

	private View senderLayout;

	private EditMenuPop senderMenu;

	private TextView senderNameView;

	private ImageView senderPicView;

	private EditText peopleCountEdit;

	private EditText descriptionEdit;

	private View timeLayout;

	private TimePickerView timePicker;

	/**
	 * Path of the picture to draw; when empty, the bundled guide drawable is shown instead and an
	 * empty path is saved.
	 */
	private String picPath;

	private UserData senderUser;

	/**
	 * Stays true for a picture passed in by the caller or for the default drawable, which both get
	 * an extra 45 degree turn when drawn; a photo picked here sets it to false and is drawn
	 * upright.
	 */
	private boolean rotatePicture = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cameraredpacket_setting);
		getNavbarLayout().setVisibility(View.GONE);

		backButton = (ImageButton) findViewById(R.id.titlebar_back);
		backButton.setOnClickListener(this);

		saveButton = (TextView) findViewById(R.id.titlebar_save);
		saveButton.setOnClickListener(this);

		pictureLayout = findViewById(R.id.layout_choosepic);
		pictureLayout.setOnClickListener(this);
		pictureView = (ImageView) findViewById(R.id.choosepicture);
		// The tag is the picture path that save returns, so it starts empty and is only set to a
		// path once that file has been decoded and shown.
		pictureView.setTag("");

		senderLayout = findViewById(R.id.layout_sender);
		senderLayout.setOnClickListener(this);
		senderNameView = (TextView) findViewById(R.id.sender_name);
		senderPicView = (ImageView) findViewById(R.id.sender_pic);

		peopleCountEdit = (EditText) findViewById(R.id.people_count);
		descriptionEdit = (EditText) findViewById(R.id.edit_description);

		timeTextView = (TextView) findViewById(R.id.choosetime_text);
		timeLayout = findViewById(R.id.layout_choosetime);
		timeLayout.setOnClickListener(this);

		// The extras use the same keys that the save branch of onClick writes, so a saved result
		// can be passed straight back in to reopen the screen.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			picPath = extras.getString("picPath");
			if (!TextUtils.isEmpty(picPath)) {
				rotatePicture = true;
			}
			String description = extras.getString("description");
			String peopleCount = extras.getString("lookTimes");
			String time = extras.getString("time");
			senderUser = (UserData) extras.getSerializable("user");
			peopleCountEdit.setText(peopleCount);
			descriptionEdit.setText(TextUtils.isEmpty(description) ? ""
					: description);
			timeTextView.setText(time);
			// A null or missing user is replaced with the default user here, so senderUser is
			// non-null after this call.
			fillSender(senderUser);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PhotoHelper.getInstance().dismissPopup();
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {

		super.onWindowFocusChanged(focus);

		// Decoding waits for focus because pictureView.getWidth() is only known after layout;
		// regaining focus after the photo picker closes draws the newly picked picPath.
		if (focus) {

			if (!TextUtils.isEmpty(picPath)) {

				String file = picPath;

				if (!TextUtils.isEmpty(file)) {

					int rotation = readRotation(file);

					BitmapFactory.Options options = new BitmapFactory.Options();

					// This first pass fills only outWidth and outHeight and allocates no pixels.
					options.inJustDecodeBounds = true;

					Bitmap bitmap = BitmapFactory.decodeFile(file, options);

					int width = options.outWidth;

					int height = options.outHeight;

					int size;

					int viewWidth = pictureView.getWidth();

					// The sample size is the shorter side divided by the view width, using integer
					// division; for example, a 3000x4000 photo in a 600 pixel wide view gives 3000
					// / 600 = 5, and a picture narrower than the view gives 0, which is raised to
					// 1 below.
					if (width > height)
						size = height / viewWidth;

					else
						size = width / viewWidth;

					if (size <= 0)
						size = 1;

					options.inJustDecodeBounds = false;

					options.inSampleSize = size;

					bitmap = BitmapFactory.decodeFile(file, options);
					// A file that is gone or cannot be decoded leaves the picture and its tag as
					// they are.
					if (bitmap == null)
						return;

					// The EXIF turn is applied first so the picture is upright; the optional 45
					// degree turn is applied on top of that.
					bitmap = rotateBitmap(bitmap, rotation);
					if (rotatePicture) {
						bitmap = CameraRedPacketActivity.rotateBitmap(bitmap, 45);
						pictureView.setImageBitmap(bitmap);
						pictureView.setTag(file);
					} else {
						pictureView.setImageBitmap(bitmap);
						pictureView.setTag(file);
					}
				}
			} else {
				// With no picture chosen, the guide drawable is scaled by the same shorter-side
				// rule and always tilted 45 degrees.
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = true;
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_guide_1, options);
				int width = options.outWidth;
				int height = options.outHeight;

				int size;
				int viewWidth = pictureView.getWidth();
				if (width > height)
					size = height / viewWidth;
				else
					size = width / viewWidth;
				if (size <= 0)
					size = 1;
				options.inJustDecodeBounds = false;

				options.inSampleSize = size;

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_guide_1, options);

				bitmap = CameraRedPacketActivity.rotateBitmap(bitmap, 45);

				pictureView.setImageBitmap(bitmap);
				// An empty tag makes save return an empty picPath, so the default drawable is
				// never reported as a chosen file.
				pictureView.setTag("");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A non-empty path means the result came from the photo flow that PhotoHelper started; any
		// other result falls through to the sender checks.
		String filePath = PhotoHelper.getInstance().handleResult(requestCode,
				resultCode, data);

		if (!TextUtils.isEmpty(filePath)) {
			this.picPath = filePath;
			// The new photo is drawn without the 45 degree tilt on the next focus change.
			rotatePicture = false;
		} else if (resultCode == RESULT_OK) {

			// Requests 1 and 6 are handled the same way: the returned user becomes the sender only
			// when no intent-flag came back.
			if (requestCode == 1) {
				UserData user = (UserData) data
						.getSerializableExtra("intent-obj");
				int flag = data.getIntExtra("intent-flag", -1);
				if (flag == -1) {
					senderUser = user;
					fillSender(user);
				}

			} else if (requestCode == 6) {
				UserData user = (UserData) data
						.getSerializableExtra("intent-obj");
				int flag = data.getIntExtra("intent-flag", -1);

				if (flag == -1) {
					senderUser = user;
					fillSender(user);
				}
			}
		}
	}

	String selectedTime;

	TextView timeTextView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_choosepic:
			PhotoHelper.getInstance().showPopup(this,
					getWindow().getDecorView(), 100);
			break;
		case R.id.layout_sender:
			if (senderMenu == null)
				senderMenu = new EditMenuPop(this);
			senderMenu.showForUser(senderUser);
			break;
		case R.id.titlebar_save:
			// The returned picPath is read from the view tag rather than from picPath, so it is
			// whatever was last drawn successfully.
			String pic = (String) pictureView.getTag();
			String description = descriptionEdit.getText().toString();
			String time = timeTextView.getText().toString();
			String peopleCount = peopleCountEdit.getText().toString();
			// An empty people count is saved as "1".
			if (TextUtils.isEmpty(peopleCount)) {
				peopleCount = "1";
			}
			Intent returnData = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("picPath", pic);
			bundle.putString("lookTimes", peopleCount);
			bundle.putString("description", description);
			bundle.putString("time", time);
			bundle.putSerializable("user", senderUser);
			returnData.putExtras(bundle);
			setResult(RESULT_OK, returnData);
			finish();
			break;
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.layout_choosetime:
			if (timePicker == null) {
				timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
				// The picker is built once; a time text that fails to parse leaves the picker's
				// own defaults, and the error is ignored.
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					Date originDate = sdf
							.parse(timeTextView.getText().toString());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(originDate);
					// The selectable years run from the year before the shown time through the
					// year of the shown time; for example, a shown date in year Y allows Y-1 to Y.
					timePicker.setRange(calendar.get(Calendar.YEAR) - 1,
							calendar.get(Calendar.YEAR));
					timePicker.setTime(originDate);
				} catch (Exception e) {
				}
				timePicker.initWheels();
				timePicker.initButtons();
				timePicker
						.setOnTimeSelectListener(new CameraRedPacketTimeSelectListener(this));
			}
			timePicker.show();
			break;
		}
	}

	private void fillSender(UserData user) {
		if (user == null) {
			// 未指定时使用默认用户
			user = UserDataLoader.getDefaultUser(getApplicationContext());
		}
		senderUser = user;
		CommonUtils.showLogo(senderUser.getLogo(), senderPicView);
		senderNameView.setText(senderUser.getName());
	}

	/**
	 * Maps the EXIF orientation to 90, 180 or 270 degrees; every other value, including mirrored
	 * orientations and read errors, gives 0.
	 */
	private static int readRotation(final String path) {

		ExifInterface exif = null;
		int rotation = 0;

		try {

			exif = new ExifInterface(path);

			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (ori) {

			case ExifInterface.ORIENTATION_ROTATE_90:

				rotation = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:

				rotation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:

				rotation = 270;
				break;

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rotation;
	}

	/**
	 * Returns a rotated copy and recycles the input, so the caller must use only the returned
	 * bitmap; if memory runs out, the unrotated input is returned and kept.
	 */
	static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {

		Matrix matrix = new Matrix();

		matrix.postRotate(rotation);

		Bitmap rotated = null;

		try {

			rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

		} catch (OutOfMemoryError err) {
		}

		if (rotated == null) {

			rotated = bitmap;
		}

		// Bitmap.createBitmap can hand back the same object, as it can for a 0 degree turn, and
		// recycling it then would destroy the result.
		if (bitmap != rotated) {

			bitmap.recycle();
		}

		return rotated;
	}

}
