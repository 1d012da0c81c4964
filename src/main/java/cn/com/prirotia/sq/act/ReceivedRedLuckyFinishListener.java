/*
 * Click handler that finishes the ReceivedRedLuckyPersonalActivity passed to its constructor; the
 * clicked view is not inspected and no result is returned.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class ReceivedRedLuckyFinishListener implements View.OnClickListener
{
    final ReceivedRedLuckyPersonalActivity activity;

    ReceivedRedLuckyFinishListener(ReceivedRedLuckyPersonalActivity receivedredluckypersonalactivity)
    {
        activity = receivedredluckypersonalactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
