package cn.com.prirotia.sq.act;

import android.view.View;

final class HongbaoSentPickerOpenListener2 implements View.OnClickListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoSentPickerOpenListener2(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Only dismisses bottomTextPicker.
		activity.bottomTextPicker.dismiss();
	}
}
