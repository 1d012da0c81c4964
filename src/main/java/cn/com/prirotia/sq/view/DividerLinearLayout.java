/*
 * A LinearLayout that draws a 1dp divider-colored line along its top and bottom edges. It pads
 * itself by that height at top and bottom so children are laid out between the lines rather than
 * over them.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.com.galvevio.core.util.android.DisplayUtils;
import cn.com.prirotia.sq.R;

public class DividerLinearLayout extends LinearLayout {

    private int dividerHeight = DisplayUtils.dipToPx(getContext(), 1.0F);

    private Paint topDividerPaint;
    private Paint bottomDividerPaint;

    public DividerLinearLayout(Context context) {
        this(context, null);
    }

    public DividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Replaces all padding, including any left or right padding given in XML, because it runs
        // after super has applied the attributes.
        setPadding(0, dividerHeight, 0, dividerHeight);
        // ViewGroups skip onDraw by default; clearing this flag lets the divider lines be drawn.
        setWillNotDraw(false);

        topDividerPaint = new Paint();
        topDividerPaint.setStrokeWidth(dividerHeight);
        topDividerPaint.setColor(context.getResources().getColor(R.color.divider));
        bottomDividerPaint = new Paint();
        bottomDividerPaint.setStrokeWidth(dividerHeight);
        bottomDividerPaint.setColor(context.getResources().getColor(R.color.divider));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each line is centred half a divider height in from its edge, so a stroke dividerHeight
        // thick exactly covers the top or bottom padding strip.
        canvas.drawLine(0, dividerHeight / 2f, getWidth(), dividerHeight / 2f, topDividerPaint);
        canvas.drawLine(0, getHeight() - dividerHeight / 2f, getWidth(), getHeight() - dividerHeight / 2f, bottomDividerPaint);
    }

}
