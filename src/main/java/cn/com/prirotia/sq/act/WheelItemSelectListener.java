package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.listener.OnItemSelectedListener;

final class WheelItemSelectListener implements OnItemSelectedListener {
	
	final WheelItemSettingActivity activity;
	
	WheelItemSelectListener(WheelItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(int position) {
		// Only the pending text changes here; confirmedText is set on confirm.
		activity.pendingText = activity.options[position];
		activity.editText.setText(activity.pendingText);
	}
}
