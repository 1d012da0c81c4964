/*
 * Holds one process-wide single-thread executor that runs JsonGetRequest objects in the order they
 * are added.
 */
package cn.com.galvevio.core.volley.a;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cn.com.galvevio.core.volley.toolbox.JsonGetRequest;

/**
 * The request queue: runs requests one after another on a background thread.
 */
public final class RequestQueue {

	private static ExecutorService queue;

	/** Starts the queue; the application calls it once. */
	public static synchronized void start(Context context) {
		// Later calls find the queue already set and do nothing.
		if (queue == null) {
			queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "volley");
					// A daemon thread does not keep the process alive on its own.
					t.setDaemon(true);
					return t;
				}
			});
		}
	}

	/** The queue; {@link #start(Context)} must have run. */
	public static synchronized ExecutorService getQueue() {
		if (queue == null) {
			// So calling add before start throws this instead of dropping the request.
			throw new IllegalStateException("request queue not started");
		}
		return queue;
	}

	/** Adds a request to the queue; the tag is not used. */
	public static void add(JsonGetRequest request, Object tag) {
		// Each request runs only after all earlier ones finish, including their time waiting on
		// the network.
		getQueue().execute(request);
	}
}
