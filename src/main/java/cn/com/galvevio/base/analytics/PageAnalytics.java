package cn.com.galvevio.base.analytics;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public final class PageAnalytics {

	/**
	 * Page name is the fragment's simple class name, so renaming the class changes the tracked
	 * page.
	 */
	public static void trackPageStart(Fragment fragment) {
		MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
	}

	/**
	 * Ends the page that trackPageStart began, under the same name.
	 */
	public static void trackPageEnd(Fragment fragment) {
		MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
	}
}
