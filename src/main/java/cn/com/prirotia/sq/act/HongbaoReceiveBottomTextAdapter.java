/*
 * Gives a wheel picker the activity's bottomTextOptions. It reads the field on every call, so a
 * reassigned array shows at once. indexOf returns the first position whose text equals the item,
 * so with duplicate options the later copies are never chosen. A non-String item throws
 * ClassCastException.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.adapter.WheelAdapter;

/**
 * The wheel reads activity.bottomTextOptions directly.
 */
final class HongbaoReceiveBottomTextAdapter implements WheelAdapter {
	
	final HongbaoPersonalReceiveSettingActivity activity;
	
	HongbaoReceiveBottomTextAdapter(HongbaoPersonalReceiveSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getItemsCount() {
		return activity.bottomTextOptions.length;
	}
	
	@Override
	public final Object getItem(int position) {
		return activity.bottomTextOptions[position];
	}
	
	@Override
	public final int indexOf(Object item) {
		// Returns 0 when nothing matches; a null item throws NullPointerException.
		int matched = 0;
		String text = (String) item;
		final int size = activity.bottomTextOptions.length;
		for (int i = 0; i < size; i++) {
			if (text.equals(activity.bottomTextOptions[i])) {
				matched = i;
				break;
			}
		}
		return matched;
	}
}
