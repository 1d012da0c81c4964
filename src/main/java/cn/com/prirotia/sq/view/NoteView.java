/*
 * Draws a row of equal circles for a pager. Callers set the radius, the gap and the count, then
 * move the highlight with setCurrIndex. Radius, gap and count change the measured size and so
 * request a new layout; the index change only redraws.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page in a centred row, the current page's dot darker. Radius and
 * the gap between dots are in pixels.
 */
public class NoteView extends View {

    private int noteCount;
    private int currIndex;
    private int noteRadius;
    private int notePadding;
    /**
     * Until initColors is called both paints keep Paint's default colour, so every dot looks the
     * same.
     */
    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoteRadius(int noteRadius) {
        this.noteRadius = noteRadius;
        requestLayout();
    }

    public void setNotePadding(int notePadding) {
        this.notePadding = notePadding;
        requestLayout();
    }

    /**
     * Light grey dots, dark grey for the current page.
     */
    public void initColors() {
        notePaint.setColor(0xFFD3D3D3);
        currPaint.setColor(0xFF8A8A8A);
        invalidate();
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
        requestLayout();
        invalidate();
    }

    public void setCurrIndex(int currIndex) {
        // There is no range check: an index outside 0 to noteCount-1 leaves every dot light.
        this.currIndex = currIndex;
        invalidate();
    }

    private int getRowWidth() {
        // Example: 3 dots of radius 4 with a gap of 6 give 3*(8+6)-6 = 36 px, because the trailing
        // gap is removed.
        return noteCount > 0 ? noteCount * (2 * noteRadius + notePadding) - notePadding : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this size unless the parent's spec is exact or smaller.
        setMeasuredDimension(
                resolveSize(getRowWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * noteRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at the centre of the first dot so the row is centred; a 100 px view with a 36 px
        // row gives x = 32 + 4 = 36.
        float x = (getWidth() - getRowWidth()) / 2f + noteRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < noteCount; i++) {
            canvas.drawCircle(x, y, noteRadius, i == currIndex ? currPaint : notePaint);
            x += 2 * noteRadius + notePadding;
        }
    }
}
