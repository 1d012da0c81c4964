/*
 * No-argument callback forwarded from the picker dialog's dismissal.
 */
package cn.com.galvevio.view.pickerview.listener;

/**
 * Called whenever an ItemPickerView is dismissed, whichever button or key closed it.
 */
public interface OnDismissListener {
	void onDismiss();
}
