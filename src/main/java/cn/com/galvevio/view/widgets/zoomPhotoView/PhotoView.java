/*
 * Converts dp and sp to whole pixels with the given context's display metrics. sp also follows the
 * user's font scale: 10 sp at density 2 and font scale 1.3 gives 26 px.
 */
package cn.com.galvevio.view.widgets.zoomPhotoView;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit helpers.
 */
public final class PhotoView {

	/**
	 * dp to px, rounded.
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	/**
	 * sp to px, rounded.
	 */
	public static int spToPx(Context context, int sp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()));
	}
}
