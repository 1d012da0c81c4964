/*
 * Closes WeChatHongbaoSettingActivity on click without a result, so no amount or message reaches
 * the caller.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class WeChatHongbaoFinishListener implements View.OnClickListener
{
    final WeChatHongbaoSettingActivity activity;

    WeChatHongbaoFinishListener(WeChatHongbaoSettingActivity wechathongbaosettingactivity)
    {
        activity = wechathongbaosettingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
