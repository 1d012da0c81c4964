package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CameraRedPacketTimeSelectListener implements TimePickerView.OnTimeSelectListener {
	
	final CameraRedPacketSettingActivity activity;
	
	CameraRedPacketTimeSelectListener(CameraRedPacketSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSelect(Date date) {
		try {
			// Uses the default locale and time zone. On failure, selectedTime and the view keep
			// their old values.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.selectedTime = sdf.format(date);
			activity.timeTextView.setText(activity.selectedTime);
		} catch (Exception ignore) {
		}
	}
}
