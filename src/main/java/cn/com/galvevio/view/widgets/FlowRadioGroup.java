/*
 * Finds every RadioButton under it once, after inflation, and gives each one the same watcher.
 * When one becomes checked, the watcher unchecks the rest and passes the checked button's id to
 * the listener. RadioButtons added after inflation are not tracked.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (in nested layouts). Checking
 * one unchecks the others and reports its id.
 */
public class FlowRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(int checkedId);
	}

	private final List<RadioButton> buttons = new ArrayList<RadioButton>();
	private final ButtonWatcher buttonWatcher = new ButtonWatcher();
	private OnCheckedChangeListener listener;

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once the children exist; the search goes depth-first through nested ViewGroups.
		collectButtons(this);
	}

	private void collectButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Each button found has its own checked listener replaced by the shared watcher.
			if (child instanceof RadioButton) {
				buttons.add((RadioButton) child);
				((RadioButton) child).setOnCheckedChangeListener(buttonWatcher);
			} else if (child instanceof ViewGroup) {
				collectButtons((ViewGroup) child);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	private final class ButtonWatcher implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!isChecked) {
				// Unchecks, including those this watcher makes below, stop here, so they neither
				// loop nor reach the listener.
				return;
			}
			for (RadioButton button : buttons) {
				if (button != buttonView) {
					button.setChecked(false);
				}
			}
			if (listener != null) {
				// Reports the view's id, which is View.NO_ID when the button has none.
				listener.onCheckedChanged(buttonView.getId());
			}
		}
	}
}
