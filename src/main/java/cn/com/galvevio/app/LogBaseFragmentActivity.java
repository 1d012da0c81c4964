/*
 * FragmentActivity base that creates an ActivityLogger in onCreate and passes resume, pause, stop
 * and destroy to it after the framework has handled each step.
 */
package cn.com.galvevio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.com.galvevio.locallog.ActivityLogger;

/**
 * FragmentActivity that forwards its lifecycle to an ActivityLogger.
 */
public class LogBaseFragmentActivity extends FragmentActivity {

	private ActivityLogger logger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The logger is null until here, so the later lifecycle forwards depend on onCreate having
		// run.
		logger = new ActivityLogger(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
