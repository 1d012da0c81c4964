/*
 * Clips the image to a rounded rectangle the size of the view before the normal ImageView drawing,
 * so the corners are cut off. Rounding only takes effect after updateCornerRadii has been called;
 * until then drawing is unchanged.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
	private float[] cornerRadii;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void updateCornerRadii() {
		// Eight equal values give every corner the same x and y radius of 5 times the density, for
		// example 10 px at density 2.
		float r = getResources().getDisplayMetrics().density * 5;
		cornerRadii = new float[] { r, r, r, r, r, r, r, r };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cornerRadii != null) {
			Path path = new Path();
			final int w = getWidth();
			final int h = getHeight();
			RectF rect = new RectF(0, 0, w, h);
			path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}
}
