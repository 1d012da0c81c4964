package cn.com.prirotia.sq.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class WechatTextWatcher implements TextWatcher
{
    final WechatActivity activity;

    WechatTextWatcher(WechatActivity wechatactivity)
    {
        activity = wechatactivity;
    }

    /**
     * Exactly one of send and additional is shown: 0 is VISIBLE, 8 is GONE. Empty text shows the
     * additional button.
     */
    @Override
    public final void afterTextChanged(Editable editable)
    {
        if(TextUtils.isEmpty(editable.toString()))
        {
            activity.sendButton.setVisibility(8);
            activity.additionalButton.setVisibility(0);
        } else
        {
            activity.sendButton.setVisibility(0);
            activity.additionalButton.setVisibility(8);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
