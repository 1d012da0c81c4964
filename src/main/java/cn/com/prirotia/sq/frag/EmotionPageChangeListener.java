/*
 * Keeps noteView in step with the fragment's ViewPager: each selected page index is passed to
 * setCurrIndex, and the two scroll callbacks do nothing.
 */
package cn.com.prirotia.sq.frag;

import android.support.v4.view.ViewPager;

final class EmotionPageChangeListener implements ViewPager.OnPageChangeListener {
	final EmotionFragment fragment;
	EmotionPageChangeListener(EmotionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.noteView.setCurrIndex(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
