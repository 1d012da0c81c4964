/*
 * Callback that receives the new zero-based item index on each wheel change.
 */
package cn.com.galvevio.view.pickerview.listener;

/**
 * Called whenever the wheel of an ItemPickerView moves to another item.
 */
public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
