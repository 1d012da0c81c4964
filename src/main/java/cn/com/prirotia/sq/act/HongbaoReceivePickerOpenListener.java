package cn.com.prirotia.sq.act;

import android.view.View;

final class HongbaoReceivePickerOpenListener implements View.OnClickListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceivePickerOpenListener(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Only dismisses blueTextPicker.
		activity.blueTextPicker.dismiss();
	}
}
