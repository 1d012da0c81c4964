/*
 * Swaps the chat input's send and additional buttons as the text changes.
 */
package cn.com.prirotia.sq.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class WechatTextWatcher implements TextWatcher
{
    final WechatActivity activity;

    WechatTextWatcher(WechatActivity wechatactivity)
    {
        activity = wechatactivity;
    }

    /**
     * Exactly one of send and additional is shown. Empty text shows the additional button.
     */
    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Whitespace-only text counts as not empty, so the send button shows for it.
        if(TextUtils.isEmpty(editable.toString()))
        {
            activity.sendButton.setVisibility(View.GONE);
            activity.additionalButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.additionalButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
