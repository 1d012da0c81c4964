/*
 * Receives the date chosen in the time picker, keeps it on the TimeItemSettingActivity as text and
 * shows it in its edit field.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class TimeItemPickerListener implements TimePickerView.OnTimeSelectListener {
	final TimeItemSettingActivity activity;

	TimeItemPickerListener(TimeItemSettingActivity timeitemsettingactivity) {
		activity = timeitemsettingactivity;
	}

	@Override
	public final void onTimeSelect(Date date) {
		try {
			// The text is to the minute in 24-hour form, so seconds are dropped; any exception is
			// swallowed without a message.
			activity.selectedTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm"))
					.format(date);
			activity.editText.setText(activity.selectedTime);
		} catch (Exception exception) {
		}
	}
}
