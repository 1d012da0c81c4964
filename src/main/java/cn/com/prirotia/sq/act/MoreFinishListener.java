/*
 * Closes the held MoreActivity on any click it receives, without checking the view or setting a
 * result.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class MoreFinishListener implements View.OnClickListener
{
    final MoreActivity activity;

    MoreFinishListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
