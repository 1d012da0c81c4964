/*
 * Runs on the main thread to show a loaded bitmap in the activity's camera image; a null bitmap
 * leaves the current image unchanged.
 */
package cn.com.prirotia.sq.act;

import android.graphics.Bitmap;

final class BitmapUpdateRunnable implements Runnable {
	
	final BitmapLoadThread loader;
	
	final Bitmap bitmap;
	
	BitmapUpdateRunnable(BitmapLoadThread loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		if (bitmap != null) {
			loader.activity.cameraImage.setImageBitmap(bitmap);
		}
	}
}
