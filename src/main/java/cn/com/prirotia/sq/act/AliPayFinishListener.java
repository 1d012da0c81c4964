/*
 * Click handler that closes the AliPayBaseSettingActivity it was built with, whichever view was
 * clicked, and sets no result.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class AliPayFinishListener implements View.OnClickListener
{
    final AliPayBaseSettingActivity activity;

    AliPayFinishListener(AliPayBaseSettingActivity alipaybasesettingactivity)
    {
        activity = alipaybasesettingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
