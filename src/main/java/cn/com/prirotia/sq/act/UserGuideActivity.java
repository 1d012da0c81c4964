/*
 * Shows a guide of four full-screen images in a ViewPager with an icon indicator, then opens the
 * main tab. The activity itself listens for page changes. onPageSelected records whether the last
 * page is showing, which decides when the enter button is visible and when dispatchTouchEvent runs
 * the swipe detector. finishGuide stores the app version in preferences, starts the main tab and
 * closes the guide. The back key is swallowed, so it cannot dismiss the guide.
 */
package cn.com.prirotia.sq.act;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.base.act.MyLeftRightGestureListener;
import cn.com.galvevio.core.util.android.AppVersionUtils;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.view.pager.IconPageIndicator;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends AbsBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager pager;
	private Button enterButton;
	/**
	 * Set only by onPageSelected and read by dispatchTouchEvent; it stays false until a page is
	 * selected.
	 */
	private boolean onLastPage;
	private IconPageIndicator indicator;
	private GestureDetector swipeDetector;
	private final int[] guideImages = { R.drawable.user_guide_1,
			R.drawable.user_guide_2, R.drawable.user_guide_3,
			R.drawable.user_guide_4 };
	/**
	 * Holds one ImageView per guide image; the adapter keeps this same list, so its size is the
	 * page count.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_guide);
		this.navbarLayout.setVisibility(View.GONE);
		
		//获取控件
		enterButton = (Button) findViewById(R.id.navcus_enter_btn);
		enterButton.setOnClickListener(this);

		// 添加引导值
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// All pages share one LayoutParams object, and each image is set as the view's background.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setBackgroundResource(guideImages[i]);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			pageViews.add(iv);
		}

		// 加入pager
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new GuidePagerAdapter(pageViews));
		pager.setOnPageChangeListener(this);

		// 加入index
		indicator = (IconPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(this);

		MyLeftRightGestureListener swipeListener = new MyLeftRightGestureListener(
				new UserGuideGestureListener(this));
		swipeDetector = new GestureDetector(getApplicationContext(), swipeListener);
		// The mode is set after the detector is built; this works because the detector keeps the
		// same listener object.
		swipeListener.setGestureExcuteMode(MyLeftRightGestureListener.GestureExcuteMode.OnlyLeftEdge);

	}
	
	@Override
	public void onClick(View view){
		if(view == enterButton){
			finishGuide();
		}
	}
	
    /**
     * 完成引导
     */
    final void finishGuide() {
        // The preference under key_guide_showed_flag is set to the current app version before the
        // main tab starts.
        PreferenceUtils.putString(getApplicationContext(), R.string.key_guide_showed_flag,
                AppVersionUtils.getAppVersion(getApplicationContext()));
        ActivityNavigator.startMainTab(this);
        finish();
    }

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 是否显示进入应用按钮
		onLastPage = position == guideImages.length - 1;
		if (onLastPage) {
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (onLastPage) {
			// The detector is fed only on the last page. When it reports a handled gesture, the
			// event is turned into ACTION_CANCEL before normal dispatch, so the pager and its
			// children see a cancel instead of that event.
			if (swipeDetector.onTouchEvent(ev)) {
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps the guide open, so leaving depends on finishGuide.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*------------------------------------------------------ PageAdapter -----------------------------------------------------------------------------*/
	final class GuidePagerAdapter extends PagerAdapter implements cn.com.galvevio.view.pager.IconPagerAdapter {
		private List<View> pages;

		public GuidePagerAdapter(List<View> pages) {
			// The list is kept by reference, not copied.
			this.pages = pages;
		}

		@Override
		public final int getCount() {
			return pages.size();
		}

		@Override
		public final void startUpdate(View container) {
		}

		/**
		 * Each page view is added to the pager and returned as its own key, which isViewFromObject
		 * then checks by identity.
		 */
		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final Parcelable saveState() {
			return super.saveState();
		}

		@Override
		public final void finishUpdate(View container) {
		}

		@Override
		public final void restoreState(Parcelable state, ClassLoader loader) {
			super.restoreState(state, loader);
		}

		/**
		 * Removes the view stored for that position; it is the same view instantiateItem returned
		 * as the object.
		 */
		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		/**
		 * The index is ignored, so every indicator icon uses the same selector drawable.
		 */
		@Override
		public final int getIconResId(int index) {
			//index为页卡索引
			return R.drawable.user_guide_circle_selector;
		}
	}
}
