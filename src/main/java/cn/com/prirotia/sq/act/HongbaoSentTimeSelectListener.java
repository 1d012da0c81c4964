/*
 * Shows the picked date in the sent-settings activity's receiver message time view as month-day
 * and 24-hour time, with no year; for example, March 5 at 14:07 becomes 03-05 14:07.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class HongbaoSentTimeSelectListener implements TimePickerView.OnTimeSelectListener {
	
	final HongbaoPersonalSentSettingActivity activity;
	
	HongbaoSentTimeSelectListener(HongbaoPersonalSentSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSelect(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String dateStr = sdf.format(date);
		activity.receiverMsgTimeView.setText(dateStr);
	}
}
