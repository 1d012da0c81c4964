/*
 * A RatingBar that can hold an optional listener of the empty RatingBarChangeListener type, while
 * rating and touch handling stay with RatingBar. Each of the three constructors only passes its
 * arguments up.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class WmtRatingBar extends RatingBar {
	private RatingBarChangeListener listener;

	public WmtRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WmtRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WmtRatingBar(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (listener != null) {
				getRating();
			}
			break;
		default:
			break;
		}
		// Every event, moves included, still reaches RatingBar, which updates the rating from the
		// touch.
		return super.onTouchEvent(event);
	}

	public void setOnRatingBarChange(RatingBarChangeListener listener) {
		this.listener = listener;
	}

	public interface RatingBarChangeListener {

	}
}
