/*
 * Resets the owner activity's window alpha to 1 when the popup closes, undoing the 0.4 dimming
 * applied in PhotoPopupWindow.setSize.
 */
package cn.com.prirotia.sq.popup;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗关闭时恢复窗口透明度
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PhotoPopupWindow owner;

    PopupDismissListener(PhotoPopupWindow widget) {
        owner = widget;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = owner.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        owner.activity.getWindow().setAttributes(lp);
    }
}
