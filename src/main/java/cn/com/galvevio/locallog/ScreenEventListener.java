/*
 * Forwards screen-on and screen-off notifications from ScreenObserver to StatManager's onResume
 * and onPause, and does nothing while StatManager has no instance.
 */
package cn.com.galvevio.locallog;

import cn.com.galvevio.locallog.manager.StatManager;

final class ScreenEventListener implements ScreenObserver.ScreenListener{
	ActivityLogger logger = null;
	ScreenEventListener(ActivityLogger logger) {
		this.logger = logger;
	}

	@Override
	public final void onScreenOn() {
		StatManager statManager = StatManager.getInstance();
		if(statManager != null) {
            statManager.onResume();
		}
	}

	@Override
	public final void onScreenOff() {
		StatManager statManager = StatManager.getInstance();
		if(statManager != null) {
            statManager.onPause();
		}
	}

}
