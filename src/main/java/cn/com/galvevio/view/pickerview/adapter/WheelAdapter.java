/*
 * Contract for the item count and the items a wheel shows, plus a reverse lookup.
 */
package cn.com.galvevio.view.pickerview.adapter;

/**
 * Items of an ItemPickerView wheel.
 */
public interface WheelAdapter<T> {
	int getItemsCount();

	T getItem(int index);

	int indexOf(T item);
}
