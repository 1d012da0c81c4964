/*
 * Feeds the activity's options array to the wheel picker through a count, a get by index and a
 * reverse lookup.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.adapter.WheelAdapter;

final class WheelItemPickerAdapter implements WheelAdapter {
	
	final WheelItemSettingActivity activity;
	
	WheelItemPickerAdapter(WheelItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getItemsCount() {
		return activity.options.length;
	}
	
	@Override
	public final Object getItem(int position) {
		return activity.options[position];
	}
	
	@Override
	public final int indexOf(Object item) {
		// Text not found in the options maps to index 0, and for duplicate entries the first match
		// wins.
		int matched = 0;
		String text = (String) item;
		final int size = activity.options.length;
		for (int i = 0; i < size; i++) {
			if (text.equals(activity.options[i])) {
				matched = i;
				break;
			}
		}
		return matched;
	}
}
