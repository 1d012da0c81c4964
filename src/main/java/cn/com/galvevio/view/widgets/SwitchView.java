/*
 * Draws a round-ended track and a circular thumb. The thumb's place and the track's colour both
 * follow thumbPosition, which runs from 0 (off) to 1 (on). The logical state is held in opened,
 * and a tap reports from it. thumbPosition only follows opened: setOpened sets it at once, and
 * toggleSwitch moves it with a 200 ms ValueAnimator. Both first cancel any running animation, so
 * the last call wins.
 */
package cn.com.galvevio.view.widgets;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap does not change it: it asks the listener, with toggleToOn when off and
 * toggleToOff when on, and the listener decides (toggleSwitch, or setOpened on rebinding).
 */
public class SwitchView extends View {

	public interface OnStateChangedListener {
		void toggleToOn();

		void toggleToOff();
	}

	private static final int COLOR_OFF = 0xFFE5E5E5;
	private static final int COLOR_ON = 0xFF4BD763;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean opened = false;
	/** Thumb position, 0 = off to 1 = on. */
	private float thumbPosition = 0;
	private ValueAnimator animator;
	private OnStateChangedListener listener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 52 by 32 dp unless the parent's spec forces another size. At density 2 that is
		// 104 by 64 px.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float radius = h / 2;
		track.set(0, 0, getWidth(), h);
		// Blends linearly between COLOR_OFF and COLOR_ON by thumbPosition, so the colour changes
		// in step with the thumb.
		paint.setColor((Integer) new ArgbEvaluator().evaluate(thumbPosition, COLOR_OFF, COLOR_ON));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The thumb centre moves from radius to width minus radius. With width 104 and height 64,
		// it sits at 32 when off and at 32 + 40 = 72 when on. A radius of radius - 2 leaves a 2 px
		// rim of track around it.
		canvas.drawCircle(radius + thumbPosition * (getWidth() - h), radius, radius - 2, paint);
	}

	/**
	 * Sets the state at once, without telling the listener.
	 */
	public void setOpened(boolean opened) {
		if (animator != null) {
			animator.cancel();
		}
		this.opened = opened;
		thumbPosition = opened ? 1 : 0;
		invalidate();
	}

	/**
	 * Sets the state, moving the thumb over.
	 */
	public void toggleSwitch(boolean open) {
		if (animator != null) {
			animator.cancel();
		}
		// opened changes before the animation runs, so a tap during the slide already reports from
		// the new state.
		opened = open;
		// Starts from the current thumbPosition, so a reversal mid-slide continues from where the
		// thumb is instead of jumping to an end.
		animator = ValueAnimator.ofFloat(thumbPosition, open ? 1 : 0);
		animator.setDuration(200);
		animator.addUpdateListener(new ThumbMover());
		animator.start();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// Still calls any OnClickListener, but leaves the state unchanged; only the listener's
		// response can change it.
		super.performClick();
		if (listener != null) {
			if (opened) {
				listener.toggleToOff();
			} else {
				listener.toggleToOn();
			}
		}
		return true;
	}

	private final class ThumbMover implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			thumbPosition = (Float) animation.getAnimatedValue();
			invalidate();
		}
	}
}
