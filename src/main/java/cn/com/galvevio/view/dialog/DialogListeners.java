/*
 * Holds the no-argument click callback type used by BaseDialog's buttons.
 */
package cn.com.galvevio.view.dialog;

/**
 * Listeners of BaseDialog.
 */
public final class DialogListeners {

	public interface OnButtonClickListener {
		void onClick();
	}
}
