/*
 * Turns a wheel selection into activity state. The position goes to bottomTextIndex and the option
 * at that position to receiverBottomTextView, so the stored index and the shown text always change
 * together.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.listener.OnItemSelectedListener;

final class HongbaoReceiveBottomTextSelectListener implements OnItemSelectedListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceiveBottomTextSelectListener(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(int position) {
		// Negative positions are ignored; positions past the end throw.
		if (position >= 0) {
			activity.bottomTextIndex = position;
			String matched = activity.bottomTextOptions[position];
			activity.receiverBottomTextView.setText(matched);
		}
	}
}
