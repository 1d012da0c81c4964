/*
 * Runs on the main thread to show the bitmap decoded from the resource in the camera image; a null
 * bitmap is skipped and the current image stays.
 */
package cn.com.prirotia.sq.act;

import android.graphics.Bitmap;

final class ResourceBitmapUpdateRunnable implements Runnable {
	
	final ResourceBitmapLoadThread loader;
	
	final Bitmap bitmap;
	
	ResourceBitmapUpdateRunnable(ResourceBitmapLoadThread loader, Bitmap bitmap) {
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
