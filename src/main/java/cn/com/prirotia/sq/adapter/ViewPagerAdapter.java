/*
 * Feeds a ViewPager from a list of page views that only grows, through addView. instantiateItem
 * attaches the view at a position to the pager at child index 0 and returns that view as the page
 * key, and destroyItem detaches it again. Because the key is the view itself, isViewFromObject is
 * a plain identity check. No paging state is saved or restored.
 */
package cn.com.prirotia.sq.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    /**
     * 增加一个 view。
     */
    public final void addView(View view) {
        views.add(view);
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The container is cast to ViewPager, so this adapter only works when it is attached to a
     * ViewPager.
     */
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public final void finishUpdate(View container) {}

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public final Parcelable saveState() {
        // Returning null means nothing is saved, which matches the empty restoreState.
        return null;
    }

    @Override
    public final void startUpdate(View container) {}
}
