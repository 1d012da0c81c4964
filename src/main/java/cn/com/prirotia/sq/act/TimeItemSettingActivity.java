/*
 * Lets the user pick a date and time for an item and stores the result in SharedPreferences. It
 * fills in the hooks of BaseItemSettingActivity. initViews builds the picker preset from the
 * item's text, and loadItem seeds selectedTime from that same text. showPicker opens the picker,
 * and saveItem writes the field's text and returns selectedTime to the caller.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.view.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeItemSettingActivity extends BaseItemSettingActivity {

	private TimePickerView timePicker;
	String selectedTime;

	@Override
	protected final void initViews() {
		super.initViews();
		// 设置时间选择弹出层
		timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
		try {
			// Item text that does not match "yyyy-MM-dd HH:mm" is ignored, and the picker keeps
			// its own default time.
			Date currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.parse(item.getText());
			timePicker.setTime(currentTime);
		} catch (Exception e) {
		}
		timePicker.initWheels();
		timePicker.initButtons();
		timePicker.setOnTimeSelectListener(new TimeItemPickerListener(this));
	}

	@Override
	protected final void loadItem() {
		super.loadItem();
		selectedTime = item.getText();
	}

	@Override
	protected final String getInputText() {
		return editText.getText().toString();
	}

	@Override
	protected final void showPicker() {
		timePicker.show();
	}

	@Override
	protected final void saveItem() {
		String text = getInputText();
		// Empty input saves nothing and leaves the screen open. The value stored is the field's
		// text, while the result carries selectedTime; the two are separate fields.
		if (!StringUtil.isEmpty(text)) {
			SharedPreferences preferences = getSharedPreferences(
					item.getShared(), MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String key = item.getKey();
			editor.putString(key, getInputText());
			// commit writes synchronously, so the value is stored before the screen finishes.
			editor.commit();
			Intent resultData = new Intent();
			resultData.putExtra("intent-obj", selectedTime);
			setResult(Activity.RESULT_OK, resultData);
			finish();
		}
	}

}
