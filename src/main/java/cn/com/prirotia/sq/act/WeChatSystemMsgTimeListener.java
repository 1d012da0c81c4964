/*
 * Receives the picked date, formats it with WeChatSystemMsgSetting.formatTime, keeps it in
 * timeValue and shows it in timeText.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.TimePickerView;

import java.util.Date;

final class WeChatSystemMsgTimeListener implements TimePickerView.OnTimeSelectListener {
	final WeChatSystemMsgSetting setting;

	WeChatSystemMsgTimeListener(WeChatSystemMsgSetting wechatsystemmsgsetting) {
		setting = wechatsystemmsgsetting;
	}

	@Override
	public final void onTimeSelect(Date date) {
		// Exceptions from either step are caught and dropped without a message.
		try {
			setting.timeValue = WeChatSystemMsgSetting.formatTime(date);
			setting.timeText.setText(setting.timeValue);
		} catch (Exception exception) {
		}
	}
}
