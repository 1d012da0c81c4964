/*
 * Watches layout changes of the chat screen to tell whether the soft keyboard is open, by
 * comparing the root view height with the visible window frame. When it is hidden, the voice
 * button icon is restored and any pending additional or emotion panel is shown. When it is open,
 * the emotion box is hidden, the keyboard height is recorded once and the voice button shows the
 * current speaker's logo.
 */
package cn.com.prirotia.sq.act;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.utils.CommonUtils;

final class WechatKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final WechatActivity activity;
    /**
     * Last height difference seen with the keyboard hidden, subtracted so the recorded keyboard
     * height leaves out that base gap.
     */
    int baselineHeightDiff;

    WechatKeyboardLayoutListener(WechatActivity wechatactivity)
    {
        activity = wechatactivity;
        baselineHeightDiff = 0;
    }

    /**
     * heightDiff is the root height minus the visible frame height, which is roughly the keyboard
     * height in pixels.
     */
    @Override
    public final void onGlobalLayout()
    {
        Rect rect = new Rect();
        activity.bottomLayout.getWindowVisibleDisplayFrame(rect);
        int heightDiff = activity.bottomLayout.getRootView().getHeight() - (rect.bottom - rect.top);
        // A small difference between root and visible height means the soft keyboard is hidden.
        if(heightDiff < 150)
        {
            // The icon is reset only when the state changes from shown to hidden.
            if(activity.keyboardShown)
                activity.voiceButton.setImageResource(R.drawable.ic_selector_chatting_setmode_voice_btn);
            activity.keyboardShown = false;
            baselineHeightDiff = heightDiff;
            // If both flags are set, the additional panel wins.
            if(activity.additionalClicked)
            {
                activity.prepareAdditionalPanel();
                activity.showAdditionalPanel();
            } else
            if(activity.emotionClicked)
            {
                activity.prepareEmotionPanel();
                activity.showEmotionPanel();
            }
        } else
        {
            activity.keyboardShown = true;
            // Measured only once, e.g. a difference of 900 with a baseline of 100 gives 800; with
            // no hidden layout seen yet the baseline is 0.
            if(activity.emotionHeight == 0)
                activity.emotionHeight = heightDiff - baselineHeightDiff;
            // The emotion box hides while typing.
            activity.emotionBox.setVisibility(View.GONE);
            if(activity.isOwnSpeaking)
                CommonUtils.showLogo(activity.ownUserData.getLogo(), activity.voiceButton);
            else
                CommonUtils.showLogo(activity.otherUserData.getLogo(), activity.voiceButton);
        }
    }
}
