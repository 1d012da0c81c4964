/*
 * Draws and touches the view library's widgets in a Robolectric activity with native graphics, so
 * pixels drawn to a Bitmap can be checked. draw() lays a view out at a given size and renders it
 * into a fresh ARGB bitmap, and touch() sends a single-pointer event at y 1. The drawing tests
 * compare single pixels or whole bitmaps. The interactive tests check what listeners, progress
 * bars and loaded images show after the simulated input.
 */
package cn.com.galvevio.view.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.galvevio.base.display.CircleBitmapDisplayer;
import cn.com.galvevio.view.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.data.FocusItem;
import cn.com.prirotia.sq.view.FocusImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The library's widgets that the app doesn't use, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own activity.
	 */
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void drawnWidgetsClipAndMarkAsTheySay() {
		RoundedImageView rounded = new RoundedImageView(act);
		rounded.setImageDrawable(new ColorDrawable(Color.RED));
		rounded.updateCornerRadii();
		Bitmap shot = draw(rounded, 40, 40);
		// A transparent corner pixel and a red centre show that the red drawable is drawn clipped
		// to the rounded shape.
		assertEquals(0, shot.getPixel(0, 0));
		assertEquals(Color.RED, shot.getPixel(20, 20));

		Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ImageView circle = new ImageView(act);
		// The displayer sets a drawable on the ImageView through ImageViewAware. The ImageView is
		// never laid out, so the drawable gets explicit bounds and is drawn straight into a 40x40
		// bitmap.
		new CircleBitmapDisplayer().display(red, new ImageViewAware(circle), LoadedFrom.NETWORK);
		shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Drawable drawable = circle.getDrawable();
		drawable.setBounds(0, 0, 40, 40);
		drawable.draw(new Canvas(shot));
		// Pixel (3,3) is about 24 pixels from the centre (20,20), outside the inscribed circle of
		// radius 20, so it must be transparent.
		assertEquals(0, shot.getPixel(3, 3));
		assertEquals(Color.RED, shot.getPixel(20, 20));

		PagerControl pages = new PagerControl(act, null);
		pages.setBarColor(Color.BLUE);
		pages.setHighlightColor(Color.RED);
		pages.setNumPages(2);
		pages.setCurrentPage(1);
		shot = draw(pages, 200, 20);
		// With two pages at 200x20 and page 1 current, x 100 must show the bar colour and x 116
		// the highlight colour.
		assertEquals(Color.BLUE, shot.getPixel(100, 10));
		assertEquals(Color.RED, shot.getPixel(116, 10));
		// as a dialog's layout makes it: on a themed wrapper of the activity
		new PagerControl(new ContextThemeWrapper(act, android.R.style.Theme_Dialog), null);
	}

	@Test
	public void slipButtonSlidesOnAndOff() {
		SlipButton slip = new SlipButton(act, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.slipOnBackground, "@drawable/default_gold")
				.addAttribute(R.attr.slipOffBackground, "@drawable/default_user_logo")
				.addAttribute(R.attr.slipCursorDrawable, "@drawable/c2c_hongbao_icon").build());
		// The off picture is kept first. A drag from x 1 to x 70 across the 72-pixel width must
		// change it, and a tap from 1 to 2 must bring back the identical off picture.
		Bitmap off = draw(slip, 72, 72);
		touch(slip, MotionEvent.ACTION_DOWN, 1);
		touch(slip, MotionEvent.ACTION_UP, 70);
		assertFalse(draw(slip, 72, 72).sameAs(off));
		touch(slip, MotionEvent.ACTION_DOWN, 1);
		touch(slip, MotionEvent.ACTION_UP, 2);
		assertTrue(draw(slip, 72, 72).sameAs(off));
		// on by hand, then off from code
		touch(slip, MotionEvent.ACTION_DOWN, 1);
		touch(slip, MotionEvent.ACTION_UP, 70);
		// setCheck(false) after switching on by hand must redraw exactly the first off picture.
		slip.setCheck(false);
		assertTrue(draw(slip, 72, 72).sameAs(off));
	}

	@Test
	public void interactiveWidgetsPassOnWhatTheUserDoes() {
		WmtRatingBar rating = new WmtRatingBar(act);
		rating.setNumStars(5);
		rating.setOnRatingBarChange(new WmtRatingBar.RatingBarChangeListener() {
		});
		// At 100 pixels wide with five stars, a drag that ends at x 99 must give a rating within
		// 0.5 of 5.
		rating.layout(0, 0, 100, 20);
		touch(rating, MotionEvent.ACTION_DOWN, 10);
		touch(rating, MotionEvent.ACTION_MOVE, 99);
		touch(rating, MotionEvent.ACTION_UP, 99);
		assertEquals(5f, rating.getRating(), 0.5f);

		AlphabetListView alphabet = new AlphabetListView(act, null);
		final int[] clicked = { -1 };
		// The listener field is set directly; a click at position 1 of the inner ListView must
		// reach it with that position.
		alphabet.itemClickListener = (parent, view, position, id) -> clicked[0] = position;
		ListView list = (ListView) alphabet.getChildAt(0);
		list.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, new String[] { "A", "B" }));
		list.performItemClick(null, 1, 1);
		assertEquals(1, clicked[0]);

		ProgressWebView web = new ProgressWebView(act, null);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, web.getProgressbar().getProgress());
		// Scrolling 50 pixels down must move the progress bar's layout y to 50, and progress 100
		// must hide the bar.
		web.scrollTo(0, 50);
		assertEquals(50, ((AbsoluteLayout.LayoutParams) web.getProgressbar().getLayoutParams()).y);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, web.getProgressbar().getVisibility());

		FocusImageView focus = new FocusImageView(act);
		focus.setData(new Gson().fromJson("{img:'drawable://" + R.drawable.c2c_received_icon + "',title:'t'}", FocusItem.class));
		ImageView image = (ImageView) focus.findViewById(R.id.FocusItem_Image);
		Wait.until(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);
	}

	private static Bitmap draw(View view, int width, int height) {
		view.layout(0, 0, width, height);
		Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	private static void touch(View view, int action, float x) {
		// Down time and event time are both 0 for every event, and metaState is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 1, 0));
	}
}
