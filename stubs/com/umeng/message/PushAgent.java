// Stand-in for the Umeng push agent: keeps the handlers the app registers; no connection to any server.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	UmengMessageHandler messageHandler = new UmengMessageHandler();
	UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	/** Messages are handed on only after enable(). */
	boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
	}

	public void setPushCheck(boolean check) {
	}

	public void setLocalNotificationIntervalLimit(boolean limit) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void enable() {
		enabled = true;
	}
}
