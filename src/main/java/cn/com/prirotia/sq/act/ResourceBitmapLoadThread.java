/*
 * Decodes a fixed drawable resource off the main thread, then posts it to the activity's main
 * looper with a 50 ms delay so ResourceBitmapUpdateRunnable can display it.
 */
package cn.com.prirotia.sq.act;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.com.prirotia.sq.R;

final class ResourceBitmapLoadThread extends Thread {
	
	final CameraRedPacketActivity activity;
	
	final int resId;
	
	ResourceBitmapLoadThread(CameraRedPacketActivity activity) {
		this.activity = activity;
		this.resId = R.drawable.user_guide_1;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap = activity.loadBitmapFromResource(resId);
		Handler handler = new Handler(activity.getMainLooper());
		handler.postDelayed(new ResourceBitmapUpdateRunnable(this, bitmap), 50L);
	}
}
