/*
 * Applies the same lifecycle forwarding as the other base activities to the deprecated
 * TabActivity, with the deprecation warning suppressed for the whole class.
 */
package cn.com.galvevio.app;

import android.app.TabActivity;
import android.os.Bundle;

import cn.com.galvevio.locallog.ActivityLogger;

/**
 * TabActivity that forwards its lifecycle to an ActivityLogger.
 */
@SuppressWarnings("deprecation")
public class LogBaseTabActivity extends TabActivity {

	private ActivityLogger logger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created only after super.onCreate returns; every later override assumes it is set.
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
