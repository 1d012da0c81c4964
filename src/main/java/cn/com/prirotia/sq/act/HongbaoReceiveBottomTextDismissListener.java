/*
 * Click handler holding the settings activity. A click closes the bottom-text picker and leaves
 * bottomTextIndex and receiverBottomTextView as they were, so the earlier choice stays.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class HongbaoReceiveBottomTextDismissListener implements View.OnClickListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceiveBottomTextDismissListener(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Only dismisses bottomTextPicker.
		activity.bottomTextPicker.dismiss();
	}
}
