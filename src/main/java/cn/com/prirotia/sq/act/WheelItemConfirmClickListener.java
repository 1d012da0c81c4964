package cn.com.prirotia.sq.act;

import android.view.View;

final class WheelItemConfirmClickListener implements View.OnClickListener {
	
	final WheelItemSettingActivity activity;
	
	WheelItemConfirmClickListener(WheelItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Commits before dismissing, because the dismiss callback writes confirmedText back.
		activity.confirmedText = activity.pendingText;
		activity.pickerView.dismiss();
	}
}
