/*
 * Owns a titleless Dialog pinned to the bottom of the window at full width. Its content is a
 * vertical column with a row of wheels and, once initButtons runs, a button bar placed above that
 * row. Subclasses add wheels through addWheel and decide what confirm and cancel do; both buttons
 * share one click handler that dispatches on the view id. The dialog exists from construction, so
 * subclasses may set dialog listeners at any time.
 */
package cn.com.galvevio.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A bottom dialog with a row of wheels (one NumberPicker per column) under a cancel / confirm bar.
 * Buttons: android.R.id.button1 confirms, android.R.id.button2 cancels.
 */
abstract class BasePickerView {

	final Context context;
	final Dialog dialog;
	private final LinearLayout rootLayout;
	private final LinearLayout wheelLayout;
	/**
	 * Guards initButtons so that repeated show() calls do not stack extra bars.
	 */
	private boolean buttonsReady = false;

	BasePickerView(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		wheelLayout = new LinearLayout(context);
		rootLayout.addView(wheelLayout);
		dialog.setContentView(rootLayout);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	final NumberPicker addWheel(int min, int max) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		// Keeps the picker's text field from taking focus, so scrolling the wheel does not open
		// the keyboard.
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Each wheel gets an equal share of the row's width.
		wheelLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * Adds the cancel / confirm bar above the wheels; later calls do nothing.
	 */
	public void initButtons() {
		if (buttonsReady) {
			return;
		}
		buttonsReady = true;
		LinearLayout bar = new LinearLayout(context);
		// Added first, so the cancel button sits on the left.
		addButton(bar, android.R.id.button2, "\u53d6\u6d88");
		addButton(bar, android.R.id.button1, "\u786e\u5b9a");
		// Index 0 puts the bar above the wheel row no matter when it is added.
		rootLayout.addView(bar, 0);
	}

	private void addButton(LinearLayout bar, int id, String text) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new ButtonClick());
		bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	abstract void onConfirm(View button);

	abstract void onCancel(View button);

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private final class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any id other than button1 counts as cancel.
			if (v.getId() == android.R.id.button1) {
				onConfirm(v);
			} else {
				onCancel(v);
			}
		}
	}
}
