/*
 * Keeps the adapter, the selected index and the listeners in fields, so any of them may be set
 * before the wheel exists. fillWheel copies the adapter and the selection onto the wheel once both
 * the wheel and an adapter are present. show() builds the wheel and the button bar if they are
 * still missing and then opens the dialog. Wheel moves update the stored index, so a later refill
 * or show keeps the user's choice.
 */
package cn.com.galvevio.view.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import cn.com.galvevio.view.pickerview.adapter.WheelAdapter;
import cn.com.galvevio.view.pickerview.listener.OnDismissListener;
import cn.com.galvevio.view.pickerview.listener.OnItemSelectedListener;

/**
 * One-wheel picker over a WheelAdapter. Every move of the wheel is reported to the
 * OnItemSelectedListener at once. The confirm / cancel listeners, when set, replace the buttons'
 * default (dismiss); they are looked up at click time. The selection may be set before the
 * adapter.
 */
public class ItemPickerView extends BasePickerView {

	private NumberPicker wheel;
	private WheelAdapter adapter;
	/**
	 * Index into the adapter; it is also the value shown on the wheel, since wheel values run from
	 * 0.
	 */
	private int selectedPosition = 0;
	private OnItemSelectedListener itemSelectedListener;
	private View.OnClickListener confirmClickListener;
	private View.OnClickListener cancelClickListener;

	public ItemPickerView(Context context) {
		super(context);
	}

	/**
	 * Builds the wheel once.
	 */
	public void initWheel() {
		if (wheel != null) {
			return;
		}
		// Starts with the single value 0; fillWheel sets the real range once an adapter is known.
		wheel = addWheel(0, 0);
		wheel.setOnValueChangedListener(new WheelChange());
		fillWheel();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Refills at once when the wheel already exists; otherwise initWheel fills it later.
		fillWheel();
	}

	private void fillWheel() {
		if (wheel == null || adapter == null) {
			return;
		}
		String[] labels = new String[adapter.getItemsCount()];
		for (int i = 0; i < labels.length; i++) {
			// Each item's label is its String.valueOf form, e.g. the integer 5 becomes "5".
			labels[i] = String.valueOf(adapter.getItem(i));
		}
		// The old labels go first, as the wheel checks them against the new range.
		wheel.setDisplayedValues(null);
		// Values run from 0 to count minus 1, e.g. three items give 0..2, labelled by
		// labels[0..2].
		wheel.setMaxValue(labels.length - 1);
		wheel.setDisplayedValues(labels);
		wheel.setValue(selectedPosition);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		if (wheel != null) {
			wheel.setValue(position);
		}
	}

	public void setSelection(int position) {
		setSelectedPosition(position);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	public void setOnConfirmClickListener(View.OnClickListener listener) {
		confirmClickListener = listener;
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		cancelClickListener = listener;
	}

	/**
	 * The callback runs on every dismiss, whichever way the picker is closed.
	 */
	public void setOnDismissListener(OnDismissListener callback) {
		// Each call replaces the dialog's previous dismiss listener.
		dialog.setOnDismissListener(new DismissForwarder(callback));
	}

	@Override
	public void show() {
		initWheel();
		initButtons();
		super.show();
	}

	@Override
	void onConfirm(View button) {
		if (confirmClickListener != null) {
			// The listener gets the button view and must call dismiss() itself if the picker
			// should close.
			confirmClickListener.onClick(button);
		} else {
			dismiss();
		}
	}

	@Override
	void onCancel(View button) {
		if (cancelClickListener != null) {
			cancelClickListener.onClick(button);
		} else {
			dismiss();
		}
	}

	private final class WheelChange implements NumberPicker.OnValueChangeListener {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Kept so that a later fillWheel restores this position instead of an earlier one.
			selectedPosition = newVal;
			if (itemSelectedListener != null) {
				itemSelectedListener.onItemSelected(newVal);
			}
		}
	}

	private static final class DismissForwarder implements DialogInterface.OnDismissListener {
		private final OnDismissListener callback;

		DismissForwarder(OnDismissListener callback) {
			this.callback = callback;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			callback.onDismiss();
		}
	}
}
