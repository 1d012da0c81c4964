/*
 * Wraps one PopupWindow created up front; its content and size are applied only when show() runs.
 * Subclasses call super.show() before placing the window themselves, while setOnDismissListener
 * and dismiss act directly on that window.
 */
package cn.com.galvevio.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the library's popups. show() prepares the window (content from createContentView, size
 * from setSize, focusable and dismissed by an outside touch); the subclass then places it, e.g.
 * with popupWindow.showAtLocation. Nothing is built in the constructor, so subclass fields set
 * after super(...) are ready when createContentView and setSize run.
 */
public abstract class PopupWindows {

	protected Context context;

	protected PopupWindow popupWindow;

	public PopupWindows(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
	}

	protected abstract View createContentView();

	protected abstract void setSize();

	protected void show() {
		popupWindow.setContentView(createContentView());
		// Runs after the content view is set, so the subclass sizes a window that already has its
		// content.
		setSize();
		// A focusable popup receives key events, so the back key closes it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background is needed for the outside touch to dismiss the window.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
