/*
 * Draws the view's image clipped to a rounded speech-bubble outline with a small arrow on the left
 * edge (direction 0) or on the right edge (any other value), then traces a grey outline over it.
 * Each image setter and each size change stores a bitmap and calls updateShader. That method
 * builds a clamped BitmapShader, scaled to cover the view, together with the fill and stroke
 * paints. onDraw then builds the bubble path inside the padding, fills it with that shader and
 * strokes it. Drawables become bitmaps through drawableToBitmap.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import cn.com.prirotia.sq.R;

public class BubbleImageView extends ImageView {
    /**
     * ARGB_8888 keeps an alpha channel, so transparent parts of a drawable rendered by
     * drawableToBitmap stay transparent in the shader.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private Paint fillPaint;
    private Paint strokePaint;
    private BitmapShader shader;
    private Bitmap bitmap;

    private int bitmapWidth;
    private int bitmapHeight;

    private Rect bounds;
    private Matrix matrix;
    /**
     * Field initialisers run after the ImageView constructor, so getContext() inside dpToPx
     * already works. cornerRadius is the full width and height of each corner arc's bounding box.
     */
    private int cornerRadius = dpToPx(10);

    /**
     * arrowOffset is the distance from the bubble's top to where the arrow starts, arrowSize is
     * the arrow's vertical span, and arrowWidth is how far it reaches sideways. With the defaults
     * the arrow runs from 16dp to 26dp below the top.
     */
    private int arrowOffset = dpToPx(16);
    private int arrowWidth = dpToPx(6);
    private int arrowSize = dpToPx(10);
    private int arrowPadding = -arrowSize / 2;
    private ColorFilter colorFilter;
    /**
     * onDraw draws the left-arrow shape for 0 and the right-arrow shape for every other value.
     */
    private int direction = 0x0;
    /**
     * Feeds only the arrow-tip geometry in onDraw; the stroke paint gets its own fixed width in
     * updateShader.
     */
    private int strokeWidth = dpToPx(1);

    public BubbleImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Reads the R.styleable.BubbleImageView attributes. Without attrs the dp defaults stay.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
            // getDimension returns pixels as a float, and the int cast truncates them, so 10.7px
            // becomes 10.
            cornerRadius = (int) typedArray.getDimension(R.styleable.BubbleImageView_cornerRadius, cornerRadius);

            arrowSize = (int) typedArray.getDimension(R.styleable.BubbleImageView_arrowSize, arrowSize);
            arrowPadding = (int) typedArray.getDimension(R.styleable.BubbleImageView_arrowSpacing, arrowPadding);

            arrowOffset = (int) typedArray.getDimension(R.styleable.BubbleImageView_arrowOffset, arrowOffset);
            arrowWidth = (int) typedArray.getDimension(R.styleable.BubbleImageView_arrowReach, arrowWidth);
            direction = typedArray.getInt(R.styleable.BubbleImageView_direction, direction);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable, nor until updateShader has had a bitmap and made
        // fillPaint and strokePaint.
        if (getDrawable() != null && fillPaint != null) {
            // Right and bottom are in the view's own coordinates: the width or height minus the
            // padding on that side.
            float left = getPaddingLeft();
            float top = getPaddingTop();
            float right = getRight() - getLeft() - getPaddingRight();
            float bottom = getBottom() - getTop() - getPaddingBottom();

            final RectF canvasSize = new RectF(left, top, right, bottom);
            Path path = new Path();
            // The left-arrow shape starts at the top edge just past the top-left arc and runs
            // clockwise. The body's left edge sits arrowWidth in from the padding, which leaves
            // room for the arrow.
            if (direction == 0) {
                path.moveTo(canvasSize.left + cornerRadius + arrowWidth, canvasSize.top);
                path.lineTo(canvasSize.right - cornerRadius, canvasSize.top);
                path.arcTo(new RectF(canvasSize.right - cornerRadius, canvasSize.top, canvasSize.right, canvasSize.top + cornerRadius), 270, 90);
                path.lineTo(canvasSize.right, canvasSize.bottom - cornerRadius);
                path.arcTo(new RectF(canvasSize.right - cornerRadius, canvasSize.bottom - cornerRadius, canvasSize.right, canvasSize.bottom), 0, 90);
                path.lineTo(canvasSize.left + cornerRadius + arrowWidth, canvasSize.bottom);
                path.arcTo(new RectF(canvasSize.left + arrowWidth, canvasSize.bottom - cornerRadius, canvasSize.left + cornerRadius + arrowWidth, canvasSize.bottom), 90, 90);
                // Integer arithmetic throughout. With density-1 defaults (arrowWidth 6,
                // strokeWidth 1, arrowSize 10) this gives temp = 12/10 = 1, innerLen = 4 and
                // outerLen = 6, so the tip is a 1px-wide arc between 4px and 6px below the arrow's
                // start.
                int temp = 2 * arrowWidth * strokeWidth / arrowSize;
                int innerLen = arrowSize / 2 - strokeWidth;
                int outerLen = arrowSize / 2 + strokeWidth;
                // The left side is walked upward: from the bottom-left arc up to the arrow's lower
                // end, out to the tip, then back in at arrowOffset.
                path.lineTo(canvasSize.left + arrowWidth, canvasSize.top + arrowOffset + arrowSize);
                path.lineTo(canvasSize.left + temp, canvasSize.top + arrowOffset + outerLen);
                path.arcTo(new RectF(canvasSize.left, canvasSize.top + arrowOffset + innerLen, canvasSize.left + temp, canvasSize.top + arrowOffset + outerLen), 0, (int) Math.tan(2 * arrowSize / arrowWidth));
                path.lineTo(canvasSize.left + temp, canvasSize.top + arrowOffset + innerLen);
                path.lineTo(canvasSize.left + arrowWidth, canvasSize.top + arrowOffset);
                // This arc brings the path back to its starting point at the top-left corner.
                path.arcTo(new RectF(canvasSize.left + arrowWidth, canvasSize.top, canvasSize.left + cornerRadius + arrowWidth, canvasSize.top + cornerRadius), 180, 90);
                path.close();
            } else {
                // A mirror of the left shape: the body's right edge sits arrowWidth in from the
                // padding. The arrow is walked downward along the right side, from arrowOffset to
                // arrowOffset + arrowSize.
                path.moveTo(canvasSize.left + cornerRadius, canvasSize.top);
                path.lineTo(canvasSize.right - cornerRadius - arrowWidth, canvasSize.top);
                path.arcTo(new RectF(canvasSize.right - cornerRadius - arrowWidth, canvasSize.top, canvasSize.right - arrowWidth, canvasSize.top + cornerRadius), 270, 90);
                int temp = 2 * arrowWidth * strokeWidth / arrowSize;
                int innerLen = arrowSize / 2 - strokeWidth;
                int outerLen = arrowSize / 2 + strokeWidth;
                path.lineTo(canvasSize.right - arrowWidth, canvasSize.top + arrowOffset);
                path.lineTo(canvasSize.right - temp, canvasSize.top + arrowOffset + innerLen);
                path.arcTo(new RectF(canvasSize.right - temp, canvasSize.top + arrowOffset + innerLen, canvasSize.right, canvasSize.top + arrowOffset + outerLen), 180, (int) Math.tan(2 * arrowSize / arrowWidth));
                path.lineTo(canvasSize.right - temp, canvasSize.top + arrowOffset + outerLen);
                path.lineTo(canvasSize.right - arrowWidth, canvasSize.top + arrowOffset + arrowSize);
                path.lineTo(canvasSize.right - arrowWidth, canvasSize.bottom - cornerRadius);
                path.arcTo(new RectF(canvasSize.right - cornerRadius - arrowWidth, canvasSize.bottom - cornerRadius, canvasSize.right - arrowWidth, canvasSize.bottom), 0, 90);
                path.lineTo(canvasSize.left + cornerRadius, canvasSize.bottom);
                path.arcTo(new RectF(canvasSize.left, canvasSize.bottom - cornerRadius, canvasSize.left + cornerRadius, canvasSize.bottom), 90, 90);
                path.lineTo(canvasSize.left, canvasSize.top + cornerRadius);
                path.arcTo(new RectF(canvasSize.left, canvasSize.top, canvasSize.left + cornerRadius, canvasSize.top + cornerRadius), 180, 90);
                path.close();
            }
            // The fill is drawn first and the stroke second, so the grey outline lies over the
            // image's edge.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cover scale depends on the view's size, so the shader is rebuilt on each resize.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The drawable exists only after super has resolved the resource, so it is read back
        // through getDrawable() afterwards.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly, with no copy drawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // A ColorDrawable, or a shape without an intrinsic size, has no size to render at. A
            // single pixel holds its color, and CLAMP tiling spreads it over the whole bubble.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable, or a shape without an intrinsic size, has no size to render at,
                // so a single pixel holds its color, and CLAMP tiling extends it over the bubble.
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap, so the drawable is rendered to fill it exactly.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        if (bitmap != null) {
            // CLAMP repeats the edge pixels past the bitmap's border, which matters for the
            // one-pixel bitmaps made for colors.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            fillPaint = new Paint();
            if (colorFilter != null) {
                fillPaint.setColorFilter(colorFilter);
            }
            fillPaint.setAntiAlias(true);
            fillPaint.setShader(shader);

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            // The outline is always opaque grey and 1px wide, whatever strokeWidth holds.
            strokePaint.setARGB(255, 188, 188, 188);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1.0F);

            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            matrix = new Matrix();
            matrix.set(null);
            // The bounds use the whole view, including padding.
            bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

            float dx = 0;
            float dy = 0;

            final float scale;
            // Center-crop scaling. For a 200x100 bitmap in a 100x100 view, 200*100 > 100*100, so
            // scale = 100/100 = 1 and dx = (100 - 200) / 2 = -50. The image fills the height and
            // is cropped equally on both sides.
            if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
                scale = (float) bounds.height() / (float) bitmapHeight;
                dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
            } else {
                scale = (float) bounds.width() / (float) bitmapWidth;
                dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
            }

            matrix.setScale(scale, scale);
            // Adding 0.5 and truncating rounds positive offsets; for -50 it gives (int)(-49.5) =
            // -49.
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            shader.setLocalMatrix(matrix);
            // Requests a redraw so onDraw picks up the new paints.
            invalidate();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Stored, and applied to the shown image by rebuilding the paints.
        colorFilter = cf;
        updateShader();
    }

    /**
     * The result is truncated: at density 1.5, 10dp gives 15px, and 1dp gives 1px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
