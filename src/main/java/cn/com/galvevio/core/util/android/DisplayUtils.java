/*
 * Converts between dp and pixels and reports the screen size.
 */
package cn.com.galvevio.core.util.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtils {

	/** dp to whole pixels, rounded. */
	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds the result: at density 1.5, 10 dp gives 15 and 11 dp
		// gives 17 (16.5 + 0.5).
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** {width, height} of the screen in pixels. */
	public static int[] getScreenSize() {
		// Uses the system resources, so no Context is needed.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
