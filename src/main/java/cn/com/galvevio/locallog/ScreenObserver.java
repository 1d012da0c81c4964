/*
 * Watches the screen turning on and off and reports each change to one ScreenListener. The
 * constructor looks up PowerManager.isScreenOn by reflection. startListening registers a
 * ScreenReceiver for the two screen broadcasts and at once reports the current state;
 * stopListening unregisters it, so the two calls must be paired.
 */
package cn.com.galvevio.locallog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.lang.reflect.Method;

public class ScreenObserver {
    private Context context;
    private ScreenReceiver receiver;
    private ScreenListener listener;
    /**
     * Static, so every new observer reassigns it; it stays null if the lookup fails.
     */
    private static Method isScreenOnMethod;

    public ScreenObserver(Context activity) {
        this.context = activity;
        receiver = new ScreenReceiver();
        try {
            isScreenOnMethod = PowerManager.class
                    .getMethod("isScreenOn", new Class[] {});
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Any failure, including a null method from a failed lookup, yields false, so the listener is
     * then told the screen is off.
     */
    private static boolean isScreenOn(PowerManager powerManager) {
        boolean screenOn = false;
        try {
            screenOn = (Boolean) isScreenOnMethod.invoke(powerManager, new Object[]{});
        } catch (Exception e) {
        }
        return screenOn;
    }

    public final void startListening(ScreenListener listener) {
        this.listener = listener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, intentFilter);
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(pm)) {
            if (this.listener != null)
                this.listener.onScreenOn();
        } else if (this.listener != null)
            this.listener.onScreenOff();
    }

    public final void stopListening() {
        context.unregisterReceiver(receiver);
    }

    private final class ScreenReceiver extends BroadcastReceiver {
        private String action = null;

        private ScreenReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            this.action = intent.getAction();
            // Only the two registered actions are handled; any other action is ignored.
            if (Intent.ACTION_SCREEN_ON.equals(this.action))
                ScreenObserver.this.listener.onScreenOn();
            else
 if (Intent.ACTION_SCREEN_OFF.equals(this.action))
                ScreenObserver.this.listener.onScreenOff();
        }
    }

    /**
     * Callbacks run on each matching broadcast and once from startListening.
     */
    public static abstract interface ScreenListener {
        public abstract void onScreenOn();

        public abstract void onScreenOff();
    }
}
