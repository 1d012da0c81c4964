/*
 * Touch listener for WXGroupHongbaoActivity that reacts only to the back button, calling
 * onNavBackTouchUp when the finger lifts.
 */
package cn.com.prirotia.sq.act;

import android.view.MotionEvent;
import android.view.View;

import cn.com.prirotia.sq.R;

final class WXGroupHongbaoTouchListener implements View.OnTouchListener
{
    final WXGroupHongbaoActivity activity;

    WXGroupHongbaoTouchListener(WXGroupHongbaoActivity wxgrouphongbaoactivity)
    {
        activity = wxgrouphongbaoactivity;
    }

    /**
     * The handler runs on ACTION_UP, so once per release.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(view.getId())
        {
        case R.id.ib_nav_back:
            if(motionevent.getAction() == MotionEvent.ACTION_UP)
                activity.onNavBackTouchUp();
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as a click
        // listener, still runs.
        return false;
    }
}
