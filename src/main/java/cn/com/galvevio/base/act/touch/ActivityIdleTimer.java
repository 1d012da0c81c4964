/*
 * Schedules an IdleTask to run a fixed time after the most recent resetTimer call, so activity
 * code can call resetTimer on every user interaction and the task fires only after that much
 * inactivity.
 */
package cn.com.galvevio.base.act.touch;

import android.app.Activity;
import android.os.Handler;

public final class ActivityIdleTimer {
    private Activity  activity = null;
    private boolean   enabled  = true;
    /**
     * 600000 ms is 10 minutes.
     */
    private long      timeoutMillis = 600000; // millisecond

    /**
     * Static, so one Handler is shared by every timer. Its no-argument constructor binds it to the
     * looper of the thread that loads the class. removeCallbacks still touches only this
     * instance's idleTask.
     */
    private static final Handler idleHandler = new Handler( );

    /** idleTask runs once the timeout has elapsed */
    private final IdleTask idleTask = new IdleTask();

    public ActivityIdleTimer(Activity activity)
    {
        this.activity   = activity;
    }

    /** Reschedules the idle task to run timeoutMillis from now. */
    public final void resetTimer() {
        idleHandler.removeCallbacks(idleTask);
        if (enabled) {
            idleHandler.postDelayed(idleTask, timeoutMillis);
        }
    }
    
    private final class IdleTask implements Runnable {

		@Override
		public final void run() {
		}
    }
}
