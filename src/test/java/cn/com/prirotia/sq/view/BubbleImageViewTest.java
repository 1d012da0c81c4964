/*
 * Draws a BubbleImageView into an off-screen bitmap and reads its centre pixel, to check that the
 * image set on it actually reaches the canvas. NATIVE graphics mode makes Robolectric render real
 * pixels, which the pixel checks depend on.
 */
package cn.com.prirotia.sq.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Bubble image: the image set is drawn inside the bubble. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleImageViewTest {

	private final BubbleImageView view = new BubbleImageView(RuntimeEnvironment.getApplication());

	/** Lays the view out at 100x100 px, draws it and returns its centre pixel. */
	private int centre() {
		// The view is never measured or attached, so layout alone sets its 100 by 100 bounds
		// before drawing.
		view.layout(0, 0, 100, 100);
		Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		// Only the centre is sampled, so the bubble's edges and corners are not checked.
		return shot.getPixel(50, 50);
	}

	@Test
	public void imageFromAFileUriIsDrawn() throws Exception {
		// A 10 by 10 red PNG goes in the cache dir; drawn at 100 by 100, the view must still cover
		// the centre with it.
		Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		view.setImageURI(Uri.fromFile(file));
		assertEquals(Color.RED, centre());
	}

	@Test
	public void shapeWithoutIntrinsicSizeIsDrawn() {
		// A GradientDrawable with no size set reports an intrinsic width and height of -1. The
		// view must therefore draw it without relying on an intrinsic size.
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.BLUE);
		view.setImageDrawable(shape);
		assertEquals(Color.BLUE, centre());
	}
}
