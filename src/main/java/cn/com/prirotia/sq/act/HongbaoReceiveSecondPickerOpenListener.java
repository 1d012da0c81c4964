package cn.com.prirotia.sq.act;

import android.view.View;

final class HongbaoReceiveSecondPickerOpenListener implements View.OnClickListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceiveSecondPickerOpenListener(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Only dismisses blueTextPicker.
		activity.blueTextPicker.dismiss();
	}
}
