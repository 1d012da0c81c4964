package cn.com.prirotia.sq.act;

import android.view.View;

final class WheelItemCancelClickListener implements View.OnClickListener {
	
	final WheelItemSettingActivity activity;
	
	WheelItemCancelClickListener(WheelItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Leaves confirmedText unchanged, so the dismiss callback restores the last confirmed text.
		activity.pickerView.dismiss();
	}
}
