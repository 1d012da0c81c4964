/*
 * Switches the group screen's navigation bar between transparent and the packet navigation color
 * as the content scrolls.
 */
package cn.com.prirotia.sq.act;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.view.CustomScrollView;

final class WXGroupScrollListener implements CustomScrollView.OnScrollListener
{
    final WXGroupHongbaoActivity activity;

    WXGroupScrollListener(WXGroupHongbaoActivity wxgrouphongbaoactivity)
    {
        activity = wxgrouphongbaoactivity;
    }

    @Override
    public final void onScroll(int scrollY)
    {
        // Past the bar's own height, e.g. 120 px with a 100 px bar, the solid color shows; at or
        // below it the bar is transparent.
        if(scrollY > activity.navLayout.getHeight())
            activity.navLayout.setBackgroundColor(activity.getResources().getColor(R.color.redlucky_nav_bg));
        else
            activity.navLayout.setBackgroundResource(R.color.transparent);
    }
}
