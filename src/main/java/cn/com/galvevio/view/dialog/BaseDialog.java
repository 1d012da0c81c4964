/*
 * Builds its whole layout in code: a vertical column holding the title, the message and a row of
 * buttons. All three buttons are always created, and only those that match the type are shown.
 * Setters write straight into the views it holds. Every button's click goes through ButtonClick,
 * which runs the optional listener and then closes the dialog.
 */
package cn.com.galvevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a title, a message and either one button (type 1) or a positive and a
 * negative button (type 2). The views exist from construction, so texts may be set after show().
 * A button click calls its listener, then dismisses. Button ids: android.R.id.button3 (single),
 * button1 (positive), button2 (negative).
 */
public class BaseDialog extends Dialog {

	private final TextView titleText;
	private final TextView messageText;
	private final Button singleButton;
	private final Button positiveButton;
	private final Button negativeButton;

	public BaseDialog(Context context, int type) {
		super(context);
		// The layout carries its own title view, so the window's title bar is removed; this
		// request has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 density-independent pixels in pixels, e.g. 32 at density 2.0; used as padding around
		// the content and above and below the message.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		titleText = new TextView(context);
		titleText.setId(android.R.id.title);
		titleText.setTextSize(18);
		messageText = new TextView(context);
		messageText.setId(android.R.id.message);
		messageText.setPadding(0, pad, 0, pad);
		root.addView(titleText);
		root.addView(messageText);
		LinearLayout buttons = new LinearLayout(context);
		root.addView(buttons);
		// In this order of adding, the negative button sits to the left of the positive one; a
		// type other than 1 or 2 leaves all three hidden.
		singleButton = addButton(buttons, android.R.id.button3, type == 1);
		negativeButton = addButton(buttons, android.R.id.button2, type == 2);
		positiveButton = addButton(buttons, android.R.id.button1, type == 2);
		setContentView(root);
	}

	private Button addButton(LinearLayout parent, int id, boolean visible) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Zero width with weight 1 makes the visible buttons share the row equally; GONE buttons
		// take no space.
		parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// Installed up front so that a button with no listener set still dismisses the dialog.
		setButtonListener(button, null);
		return button;
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	public void setMessageText(String message) {
		messageText.setText(message);
	}

	/**
	 * A null text leaves that button's text as it is.
	 */
	public void setButtonTexts(String single, String positive, String negative) {
		if (single != null) {
			singleButton.setText(single);
		}
		if (positive != null) {
			positiveButton.setText(positive);
		}
		if (negative != null) {
			negativeButton.setText(negative);
		}
	}

	public void setSingleButtonListener(DialogListeners.OnButtonClickListener listener) {
		setButtonListener(singleButton, listener);
	}

	public void setPositiveButtonListener(DialogListeners.OnButtonClickListener listener) {
		setButtonListener(positiveButton, listener);
	}

	public void setNegativeButtonListener(DialogListeners.OnButtonClickListener listener) {
		setButtonListener(negativeButton, listener);
	}

	/**
	 * Replaces the button's previous click handler; a null listener just dismisses.
	 */
	private void setButtonListener(Button button, DialogListeners.OnButtonClickListener listener) {
		button.setOnClickListener(new ButtonClick(listener));
	}

	private final class ButtonClick implements View.OnClickListener {
		private final DialogListeners.OnButtonClickListener listener;

		ButtonClick(DialogListeners.OnButtonClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onClick();
			}
			// Dismissal always follows the listener, so a listener cannot keep the dialog open.
			dismiss();
		}
	}
}
