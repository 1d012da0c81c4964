/*
 * Bottom-anchored popup with a photo button and a cancel button. The photo button opens either the
 * clipping screen or the photo picker for a result and then closes the popup. While the popup is
 * up, the host activity window is dimmed to alpha 0.4, and PopupDismissListener restores it on
 * close.
 */
package cn.com.prirotia.sq.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.galvevio.view.popup.PopupWindows;
import cn.com.prirotia.sq.R;

import com.photoselector.ui.PhotoClipActivity;
import com.photoselector.ui.PhotoSelectorActivity;

public final class PhotoPopupWindow extends PopupWindows implements View.OnClickListener{

    Activity activity;

    private Button photoButton, cancelButton;

    /**
     * 裁剪的模式
     */
    private int clipMode;

    /**
     * A clipMode of 100 selects the clipping screen, and any other value selects the picker.
     */
    public PhotoPopupWindow(Activity activity, int clipMode) {
        super(activity);
        this.activity = activity;
        this.clipMode = clipMode;
    }

    @Override
    protected View createContentView() {
        // context is a field inherited from PopupWindows.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_get_photo, null);
        photoButton = (Button) view.findViewById(R.id.btn_photo);
        cancelButton = (Button) view.findViewById(R.id.btn_cancle);
        photoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected void setSize() {
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_window_anim_style);
        // The dimming is applied here and undone by PopupDismissListener when the popup closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_photo:
            if(clipMode == 100) {
                Intent intent = new Intent(activity, PhotoClipActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request codes 100 and 101 come back to the activity's onActivityResult, which
                // has to tell the two screens apart by them.
                activity.startActivityForResult(intent, 100);
            } else {
                Intent intent = new Intent(activity, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivityForResult(intent, 101);
            }
            super.dismiss();
            break;
        case R.id.btn_cancle:
            super.dismiss();
            break;
        default:
            break;
        }
    }

    public void showAt(View v) {
        show();
        // show() from PopupWindows runs before the window is placed at the bottom centre of v's
        // window.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
