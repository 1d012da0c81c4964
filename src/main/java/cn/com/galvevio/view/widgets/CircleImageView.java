/*
 * Intercepts the drawable setters and replaces a BitmapDrawable that holds a bitmap with a
 * CircleDrawable built from that bitmap, before handing it to ImageView.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.galvevio.base.display.CircleBitmapDisplayer;

/**
 * ImageView that shows its bitmap clipped to a circle (CircleBitmapDisplayer's CircleDrawable).
 * Drawables that are not bitmaps, or already circles, are shown as given.
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A BitmapDrawable with no bitmap passes through unchanged.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			drawable = new CircleBitmapDisplayer().new CircleDrawable(((BitmapDrawable) drawable).getBitmap(), 0);
		}
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		// Routed through setImageDrawable so resource images get the same wrapping; id 0 clears
		// the image.
		setImageDrawable(resId == 0 ? null : getResources().getDrawable(resId));
	}
}
