/*
 * Click handler holding the settings activity. A click closes the blue-text picker and leaves
 * blueTextIndex and receiverBlueTextView as they were, so the earlier choice stays.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class HongbaoReceiveBlueTextDismissListener implements View.OnClickListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceiveBlueTextDismissListener(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Only dismisses blueTextPicker.
		activity.blueTextPicker.dismiss();
	}
}
