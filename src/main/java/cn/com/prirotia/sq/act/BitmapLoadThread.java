/*
 * Decodes a bitmap from the given file path off the main thread, then posts the result to the
 * activity's main looper so BitmapUpdateRunnable can display it.
 */
package cn.com.prirotia.sq.act;

import android.graphics.Bitmap;
import android.os.Handler;

final class BitmapLoadThread extends Thread {
	
	final CameraRedPacketActivity activity;
	
	final String path;
	
	BitmapLoadThread(CameraRedPacketActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap = activity.loadBitmapFromFile(path);
		Handler handler = new Handler(activity.getMainLooper());
		handler.post(new BitmapUpdateRunnable(this, bitmap));
	}
}
