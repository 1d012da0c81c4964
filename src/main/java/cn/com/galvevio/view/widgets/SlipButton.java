/*
 * Draws an on/off switch from three bitmaps: an on background, an off background and a sliding
 * cursor. Touch events update thumbX and the checked state. onDraw works out the background and
 * the cursor position from thumbX, pressed, checked and the one-shot checkChanged flag, then
 * clamps the cursor inside the track. setCheck changes the state from code without any touch.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.galvevio.view.R;

public class SlipButton extends View implements View.OnTouchListener {

	private Bitmap onBitmap;// 开关打开时的图片资源
	private Bitmap offBitmap;// 开关关闭时的图片资源
	private Bitmap cursorBitmap;// 开关中间滑动点的图片资源
	private Rect onCursorRect;// 处在ON的状态时候游标所在的区域
	private Rect offCursorRect;// 处在OFF的状态时候游标所在的区域
	/**
	 * This is set only by setCheck(true); onDraw then forces the on picture once and clears it.
	 */
	private boolean checkChanged;
	private boolean checked = false;// 是否在左右状态
	private boolean pressed = false;// 是否按下状态
	private boolean notifyOnChange = false;
	private float thumbX;// 当前X值
	private float downX;// 按下时候的X值
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();// 画笔

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlipButton);
		int onResId = typedArray.getResourceId(R.styleable.SlipButton_slipOnBackground, 0);
		int offResId = typedArray.getResourceId(R.styleable.SlipButton_slipOffBackground, 0);
		int cursorResId = typedArray.getResourceId(R.styleable.SlipButton_slipCursorDrawable, 0);
		typedArray.recycle();

		// All three drawables are required; if any one is missing, construction throws.
		if (0 == onResId || 0 == offResId || 0 == cursorResId) {
			throw new RuntimeException("slipButton must be set slipOnBackground slipOffBackground slipCursorDrawable");
		}

		onBitmap = BitmapFactory.decodeResource(getResources(), onResId);
		offBitmap = BitmapFactory.decodeResource(getResources(), offResId);
		cursorBitmap = BitmapFactory.decodeResource(getResources(), cursorResId);

		// The off rest position is the left edge and the on rest position is the right edge of the
		// off bitmap; for example, width 80 and a 30 px cursor give an on rect starting at 50.
		this.offCursorRect = new Rect(0, 0, cursorBitmap.getWidth(), cursorBitmap.getHeight());
		this.onCursorRect = new Rect(offBitmap.getWidth() - cursorBitmap.getWidth(), 0, offBitmap.getWidth(),
				cursorBitmap.getHeight());
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cursorLeft;
		// 画图片处理
		if (thumbX < (onBitmap.getWidth() / 2)) {// 处于关的状态
			int realLeft = onBitmap.getWidth() - cursorBitmap.getWidth();
			canvas.drawBitmap(offBitmap, matrix, paint);
			cursorLeft = offCursorRect.left;
		} else {
			int realLeft = onBitmap.getWidth() - cursorBitmap.getWidth();
			canvas.drawBitmap(onBitmap, matrix, paint);
			cursorLeft = realLeft;
		}
		// 滑动点处理
		if (pressed) // 按下状态
		{
			if (thumbX >= onBitmap.getWidth()) {// 滑到右边的时候
				cursorLeft = onBitmap.getWidth() - (cursorBitmap.getWidth() / 2);
			} else if (thumbX < 0) {// 滑到左边的时候
				cursorLeft = 0;
			} else {
				// While pressed, the cursor is centered under the finger: thumbX 60 with a 30 px
				// cursor puts its left edge at 45.
				cursorLeft = thumbX - (cursorBitmap.getWidth() / 2);
			}
		} else { // 弹开状态
			// Once released, the cursor snaps to the rest position of the current state.
			if (checked) {
				cursorLeft = onCursorRect.left;
				canvas.drawBitmap(onBitmap, matrix, paint);
			} else
				cursorLeft = offCursorRect.left;
		}
		if (checkChanged) {
			canvas.drawBitmap(onBitmap, matrix, paint);
			cursorLeft = onCursorRect.left;
			checkChanged = checkChanged ? false : true;
		}
		// 滑动点处理结束
		// 是否越界处理
		if (cursorLeft < 0) {
			cursorLeft = 0;
		} else if (cursorLeft > onBitmap.getWidth() - cursorBitmap.getWidth()) {
			cursorLeft = onBitmap.getWidth() - cursorBitmap.getWidth();
		}
		canvas.drawBitmap(cursorBitmap, cursorLeft, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// A press outside the on bitmap's bounds is not consumed and causes no redraw.
			if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
				return false;
			}
			pressed = true;
			downX = event.getX();
			thumbX = downX;
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			boolean lastChecked = checked;
			if (thumbX >= onBitmap.getWidth() / 2) {
				thumbX = onBitmap.getWidth() - cursorBitmap.getWidth() / 2;
				checked = true;
			} else {
				thumbX = thumbX - cursorBitmap.getWidth() / 2;
				checked = false;
			}
			if (notifyOnChange && (lastChecked != checked)) {
			}
			break;

		case MotionEvent.ACTION_UP:
			pressed = false;
			// The final state depends on where the finger lifts. For on, thumbX becomes 80 - 15 =
			// 65, which is past the halfway point, so the on picture is drawn.
			if (event.getX() >= onBitmap.getWidth() / 2) {
				thumbX = onBitmap.getWidth() - cursorBitmap.getWidth() / 2;
				checked = true;
			} else {
				thumbX = thumbX - cursorBitmap.getWidth() / 2;
				checked = false;
			}
			break;
		default:
			break;
		}

		// Every other action, including ones not handled above, triggers a redraw and consumes the
		// event.
		invalidate();
		return true;
	}

	public void setCheck(boolean check){
		// There is no invalidate here, so the new state shows on the next redraw.
		checkChanged = check;
		checked = check;
		// onDraw picks the background by thumbX, so it goes to the end that matches the state.
		thumbX = check ? onBitmap.getWidth() - cursorBitmap.getWidth() / 2 : 0;
	}
}
