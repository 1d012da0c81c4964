/*
 * Turns a wheel selection into activity state. The position goes to blueTextIndex and the option
 * at that position to receiverBlueTextView, so the stored index and the shown text always change
 * together.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.listener.OnItemSelectedListener;

final class HongbaoReceiveBlueTextSelectListener implements OnItemSelectedListener {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceiveBlueTextSelectListener(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(int position) {
		// Negative positions are ignored; positions past the end throw.
		if (position >= 0) {
			activity.blueTextIndex = position;
			String matched = activity.blueTextOptions[position];
			activity.receiverBlueTextView.setText(matched);
		}
	}
}
