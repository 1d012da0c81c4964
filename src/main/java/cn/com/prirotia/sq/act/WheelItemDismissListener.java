/*
 * On dismissal, puts the activity's confirmedText back into editText and moves pickerView to the
 * option that matches it. A cancelled pick therefore leaves both the field and the wheel on the
 * last committed value. Nothing here changes confirmedText; only the activity does.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.listener.OnDismissListener;

final class WheelItemDismissListener implements OnDismissListener {
	
	final WheelItemSettingActivity activity;
	
	WheelItemDismissListener(WheelItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		// Runs on every dismiss, both confirm and cancel, and restores the committed text.
		activity.editText.setText(activity.confirmedText);
		int index = 0;
		final int optionsSize = activity.options.length;
		// With no break, the last duplicate wins; no match selects 0. A null confirmedText throws.
		for (int i = 0; i < optionsSize; i++) {
			String anchor = activity.options[i];
			if (activity.confirmedText.equals(anchor)) {
				index = i;
			}
		}
		activity.pickerView.setSelection(index);
	}
}
