/*
 * Image-loader displayer that shows each loaded bitmap cut to a circle. display wraps the bitmap
 * in a CircleDrawable and sets it on the ImageView. The drawable paints with a shader made from
 * the bitmap, rescales that shader each time its bounds change, and draws a single anti-aliased
 * circle.
 */
package cn.com.galvevio.base.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 圆角图片显示
 */

public final class CircleBitmapDisplayer implements BitmapDisplayer {
    /**
     * 加载图片圆角大小
     */
    protected final int borderWidth = 0;

    public CircleBitmapDisplayer() {
    }

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageView-backed targets are accepted; any other target gets
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        } else {
            // borderWidth is the constant 0, so the radius comes out as the full half of the
            // shorter side.
            imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
        }
    }

    /**
     * 圆角实现类
     */
    public final class CircleDrawable extends Drawable {
        /**
         * 加载图片对应圆角大小
         */
        protected final int borderWidth;
        /**
         * 画笔
         */
        protected final Paint paint;
        /**
         * 加载Bitmap
         */
        protected Bitmap bitmap;
        /**
         * 圆形半径
         */
        protected float radius;
        /**
         * 着色器
         */
        protected final BitmapShader shader;

        public CircleDrawable(Bitmap bitmap, int borderWidth) {
            this.borderWidth = borderWidth;
            this.bitmap = bitmap;
            // CLAMP stretches the edge pixels wherever the scaled bitmap does not reach.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        protected final void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            Rect boundsCopy = getBounds();

            if (boundsCopy != null) {
                Matrix shaderMatrix = new Matrix();
                // The larger of the two factors is used, so the bitmap covers the bounds both
                // ways. Example: bounds 100x200 and a 50x50 bitmap give xScale 2 and yScale 4;
                // scale 4 makes the image 200x200, and the 100 pixels past the right edge are cut
                // off.
                float xScale = (float) boundsCopy.width() / bitmap.getWidth();
                float yScale = (float) boundsCopy.height() / bitmap.getHeight();
                float scale = xScale > yScale ? xScale : yScale;
                shaderMatrix.postScale(scale, scale);
                shader.setLocalMatrix(shaderMatrix);
            }

            Rect boundsCopy2 = getBounds();
            // Half the shorter side minus the border; for the 100x200 bounds above that is 50 - 0
            // = 50.
            radius = boundsCopy2.width() < boundsCopy2.height() ? (boundsCopy2.width() / 2.0F - borderWidth) : (boundsCopy2.height() / 2.0F - borderWidth);
        }

        public final void draw(Canvas canvas) {
            Rect boundsCopy = getBounds();
            // The centre is half the bounds' size from the canvas origin, so the 100x200 example
            // draws a circle of radius 50 at (50, 100).
            canvas.drawCircle(boundsCopy.width() / 2.0F, boundsCopy.height() / 2.0F, radius, paint);
        }

        public final int getOpacity() {
            // Translucent, so pixels outside the circle stay see-through.
            return PixelFormat.TRANSLUCENT;
        }

        public final void setAlpha(int alpha) {
            // Alpha and color filter act on the paint, so they apply to the shaded circle.
            paint.setAlpha(alpha);
        }

        public final void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
