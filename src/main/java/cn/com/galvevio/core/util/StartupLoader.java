/*
 * Waits a fixed time on a new thread and then calls the listener through a handler bound to the
 * main looper.
 */
package cn.com.galvevio.core.util;

import android.content.Context;
import android.os.Handler;

/**
 * Splash loader: waits out the splash time off the main thread, then reports on the main thread.
 */
public final class StartupLoader {

	public interface LoadListener {
		void onLoadFinished();
	}

	/** Shortest time the splash screen stays up. */
	private static final long SPLASH_MILLIS = 1000;

	private final Handler handler;
	private final LoadListener listener;

	public StartupLoader(Context context, LoadListener listener) {
		// Bound to the main looper, so the listener runs on the main thread whatever thread calls
		// start.
		this.handler = new Handler(context.getMainLooper());
		this.listener = listener;
	}

	/**
	 * Each call starts a new thread, so calling start twice calls the listener twice.
	 */
	public void start() {
		new Thread("StartupLoader") {
			@Override
			public void run() {
				try {
					// An interrupt ends the wait early, and the listener is still called.
					Thread.sleep(SPLASH_MILLIS);
				} catch (InterruptedException e) {
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onLoadFinished();
					}
				});
			}
		}.start();
	}
}
