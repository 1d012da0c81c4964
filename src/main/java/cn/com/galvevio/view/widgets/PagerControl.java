/*
 * Draws a horizontal row of small filled circles, one per page, and paints the current page's
 * circle again in a highlight color. The constructor reads colors and other settings from styled
 * attributes. setNumPages must come before setCurrentPage, because the page index is checked
 * against the page count. getPageX places each circle using the view width, the density-scaled
 * radius and the page width. Nothing is drawn unless there are at least two pages.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.com.galvevio.view.R;

/**
 * A circle view pager control to indicate current page visually.
 */
public class PagerControl extends View {

	private int numPages;
	private int currentPage;
	/**
	 * This is a raw pixel value until setPageWidth stores a density-scaled one; getPageX and
	 * setCurrentPage read it as is.
	 */
	private int pageWidth = 10;
	private float density = 1f;
	private int circleRadius = 3;
	private int position;
	private Paint barPaint;
	private Paint highlightPaint;
	private int fadeDelay;
	private int fadeDuration;
	private Animation fadeAnimation;
	private float roundRectRadius;

	public PagerControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each value falls back to the default given here when the attribute is absent, and the
		// array is recycled once all reads are done.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerControl);
		int barColor = typedArray.getColor(R.styleable.PagerControl_barColor, 0xaa111111);
		int highlightColor = typedArray.getColor(R.styleable.PagerControl_highlightColor, 0xcc999999);
		fadeDelay = typedArray.getInteger(R.styleable.PagerControl_fadeDelay, 2000);
		fadeDuration = typedArray.getInteger(R.styleable.PagerControl_fadeDuration, 500);
		roundRectRadius = typedArray.getDimension(R.styleable.PagerControl_roundRectRadius, 0);
		typedArray.recycle();

		barPaint = new Paint();
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);

		highlightPaint = new Paint();
		highlightPaint.setColor(highlightColor);
		highlightPaint.setAntiAlias(true);

		fadeAnimation = new AlphaAnimation(1f, 0f);

		// Any context will do, e.g. the themed wrapper a dialog's layout is inflated with.
		Display screen = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		screen.getMetrics(metrics);
		density = metrics.density;
	}

	public PagerControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public int getNumPages() {
		return numPages;
	}

	/**
	 * Sets number of pages that can be scrolled through
	 * 
	 * @param numPages
	 */
	public void setNumPages(int numPages) {
		// Zero is accepted and gives an empty indicator, since onDraw needs more than one page.
		if (numPages < 0) {
			throw new IllegalArgumentException("numPages must be positive");
		}

		this.numPages = numPages;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Sets the highlight color demarcating the current position
	 * 
	 * @param color
	 */
	public void setHighlightColor(int color) {
		// Only the paint changes here, and invalidate is not called, so the new color appears on
		// the next redraw.
		highlightPaint.setColor(color);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
	}

	/**
	 * Used to record the current page
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		// The upper bound is getNumPages, so any call made while the page count is zero throws.
		if (currentPage < 0 || currentPage >= getNumPages()) {
			throw new IllegalArgumentException("currentPage parameter out of bounds");
		}

		if (this.currentPage != currentPage) {
			this.currentPage = currentPage;
			this.position = getPageWidth() * currentPage;
			invalidate();
		}
	}

	/**
	 * @return Returns the page width
	 */
	public int getPageWidth() {
		return pageWidth;
	}

	/**
	 * Sets the width of one page, scaled by the screen density
	 * 
	 * @param pageWidth
	 */
	public void setPageWidth(int pageWidth) {
		// The int cast truncates: with density 1.5 and pageWidth 7, the stored width is 10.
		this.pageWidth = (int) (density * pageWidth);
	}

	/**
	 * Sets current position
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		if (this.position != position) {
			this.position = position;
			invalidate();
		}
	}

	private int getMarginHorizontal() {
		// This inset would center the gaps between pages: width 100, page width 10 and 4 pages
		// give (100 - 30) / 2 = 35.
		return getNumPages() > 1 ? (getWidth() - getPageWidth() * (getNumPages() - 1)) / 2 : 0;
	}

	private int getMarginVertral() {
		return getHeight() / 2;
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
	}

	private int getCircleRadius() {
		return (int) (density * circleRadius);
	}

	private int getPageX(int pageIndex) {
		// startIndex is 1 for an odd page count and 0 for an even one, and it picks which formula
		// below is used.
		int startIndex = numPages % 2;
		if (startIndex == 0) {
			// For an even count, x = width / 2 + i * (2r + pageWidth); with width 100, r 3 and
			// pageWidth 10, pages 0 to 3 sit at 50, 66, 82 and 98.
			int startX = getWidth() / 2 + (0 + pageIndex - startIndex) * 2 * getCircleRadius();
			return startX + (0 + pageIndex - startIndex) * getPageWidth();
		}
		// For an odd count, offsets are measured from page 1; with the same numbers and 3 pages, x
		// is 37, 53 and 69.
		int startX = getWidth() / 2 + (2 * (pageIndex - startIndex) + 1) * getCircleRadius();
		return startX + (pageIndex - startIndex) * getPageWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getNumPages() > 1) {
			for (int i = 0; i < getNumPages(); i++) {
				canvas.drawCircle(getPageX(i), getMarginVertral(), getCircleRadius(), barPaint);
			}
			// This is drawn after the loop so the highlight covers the current page's bar-colored
			// circle.
			canvas.drawCircle(getPageX(currentPage), getMarginVertral(), getCircleRadius(), highlightPaint);
		}
	}
}
