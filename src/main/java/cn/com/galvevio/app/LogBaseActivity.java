/*
 * Base activity that hands each lifecycle step to an ActivityLogger and lets subclasses record
 * named events through EventRecorder, printing the outcome when debug output is on. The logger
 * exists only from onCreate on, so every other member relies on onCreate having run first.
 */
package cn.com.galvevio.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.com.galvevio.locallog.ActivityLogger;
import cn.com.galvevio.locallog.manager.EventRecorder;

/**
 * Activity that forwards its lifecycle to an ActivityLogger and records events through it.
 */
public class LogBaseActivity extends Activity {

	private ActivityLogger logger;
	private boolean debugEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate, so setLogEnabled called before this point would find logger
		// still null.
		logger = new ActivityLogger(this);
	}

	/**
	 * Turns the page reports (resume/pause actions) of this activity on or off.
	 */
	protected final void setLogEnabled(boolean enabled) {
		logger.setReportEnabled(enabled);
	}

	/**
	 * Records a custom event; with debug on it is also written to the log.
	 */
	protected final void logEvent(String eventId) {
		Boolean recorded = EventRecorder.record(eventId);
		if (debugEnabled) {
			// The result is a Boolean object, so if record returns null the message shows "null".
			Log.d(getClass().getSimpleName(), "event " + eventId + " recorded: " + recorded);
		}
	}

	protected final void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each override runs the framework method first and only then the logger.
		logger.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		logger.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		logger.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logger.onDestroy();
	}
}
