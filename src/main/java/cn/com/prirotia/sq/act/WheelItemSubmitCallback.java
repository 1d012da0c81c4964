package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.listener.OnDismissListener;

final class WheelItemSubmitCallback implements OnDismissListener {
	
	final WheelItemSettingActivity activity;
	
	WheelItemSubmitCallback(WheelItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		// Runs on every dismiss, both confirm and cancel, and restores the committed text.
		activity.editText.setText(activity.startText);
		int index = 0;
		final int optionsSize = activity.options.length;
		// With no break, the last duplicate wins; no match selects 0. A null startText throws.
		for (int i = 0; i < optionsSize; i++) {
			String anchor = activity.options[i];
			if (activity.startText.equals(anchor)) {
				index = i;
			}
		}
		activity.pickerView.setSelection(index);
	}
}
