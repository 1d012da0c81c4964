/*
 * Ties one activity's lifecycle callbacks to StatManager session logging and to the
 * LogBaseApplication activity registry. The constructor starts a ScreenObserver, whose
 * ScreenEventListener forwards screen on and off to StatManager, and registers the activity with
 * the application. onDestroy undoes both, so it must be called once for each logger. onStop marks
 * the logger as stopped when StatManager says the app is no longer in the foreground, and the next
 * onResume then starts a new launch. StatManager failures in these lifecycle methods are caught
 * and ignored.
 */
package cn.com.galvevio.locallog;

import android.app.Activity;

import cn.com.galvevio.app.LogBaseApplication;
import cn.com.galvevio.locallog.manager.StatManager;

public final class ActivityLogger {
	private Activity activity = null;
	private String pageName = null;
	/**
	 * Starts true, so the first onResume after construction starts no launch; only a resume after
	 * an onStop that found the app in the background does.
	 */
	private Boolean resumed = true;
    private ScreenObserver screenObserver = null;
	private ScreenObserver.ScreenListener screenListener = null;

    /**
     * Gates startAction in onResume and recordAction in onPause.
     */
    private Boolean reportEnabled = false;
    /**
     * Gates both startLaunch on resume and endSession on stop.
     */
    private Boolean startEnabled = true;

	private Boolean inForeground = false;

    public final void setReportEnabled(Boolean enabled) {
        this.reportEnabled= enabled;
    }

    public final void setPageName(String pname) {
        this.pageName= pname;
    }

    public final void setStartEnabled(Boolean enabled) {
        this.startEnabled = enabled;
    }


	public ActivityLogger(Activity activity) {
		this.activity = activity;
		this.pageName = this.activity.getClass().getSimpleName();

		this.screenObserver = new ScreenObserver(activity);
		this.screenListener = new ScreenEventListener(this);
		this.screenObserver.startListening(screenListener);
		
        final LogBaseApplication app = (LogBaseApplication)this.activity.getApplication();
        if(app != null) {
            app.addActivity(activity);
        }
	}

	public final void onResume() {
		this.inForeground = true;
		try {
			StatManager logger = StatManager.getInstance();
			if (logger != null) {
				// A resume never ends the session (onStop does): resumedLast as isEnd ended the one
				// init had just begun, and !resumedLast would end the one startLaunch begins.
				Boolean resumedLast = resumed;
				if (!resumed) {
					resumed = true;
                    if(startEnabled) {
                        logger.startLaunch(logger.getEnabled());
                    }
				}
                if(reportEnabled) {
                    logger.startAction(false);
                }
			}
		} catch(Exception e) {}
		final LogBaseApplication app = (LogBaseApplication)this.activity.getApplication();
		if(null != app) {
			app.setCurrentActivity(activity);
		}
	}

	public final void onPause() {
		this.inForeground = false;
		if(reportEnabled) {
			try {
				StatManager logger = StatManager.getInstance();
				if (logger != null) {
                    logger.recordAction(pageName);
				}
			} catch(Exception e) {}
		}
	}

	public final void onStop() {
		try {
			StatManager logger = StatManager.getInstance();
			// A stop while another activity keeps the app in the foreground leaves the session
			// open.
			if (logger != null && (!logger.isForeground())) {
				resumed = false;
                if(startEnabled) {
                    logger.endSession();
                }
			}
		} catch(Exception e) {}
	}

	public final void onDestroy() {
		this.screenObserver.stopListening();
		final LogBaseApplication app = (LogBaseApplication)this.activity.getApplication();
        if(app != null) {
            app.removeActivity(activity);
        }
	}
}
