/*
 * Finishes the held SentRedLuckyPersonalActivity on any click, whichever view was clicked, without
 * setting a result.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class SentRedLuckyFinishListener implements View.OnClickListener
{
    final SentRedLuckyPersonalActivity activity;

    SentRedLuckyFinishListener(SentRedLuckyPersonalActivity sentredluckypersonalactivity)
    {
        activity = sentredluckypersonalactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
