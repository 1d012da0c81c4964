// Stand-in for the Umeng push service base: hands a message (Intent extra "body", JSON) to the handlers registered with PushAgent.
package com.umeng.message;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.common.message.Log;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * On the main thread, as the SDK calls its handlers: a "custom" message goes to
 * dealWithCustomMessage, any other is posted as the handler's getNotification, whose click comes
 * back here (extra "click") for the click handler.
 */
public class UmengBaseIntentService extends IntentService {

	private static final String EXTRA_CLICK = "click";
	private static int lastNotificationId;

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	protected void onMessage(Context context, Intent intent) {
		final Context app = context.getApplicationContext();
		final String body = intent.getStringExtra("body");
		final boolean click = intent.getBooleanExtra(EXTRA_CLICK, false);
		final UMessage msg;
		try {
			msg = new UMessage(new JSONObject(body));
		} catch (Exception e) {
			Log.e("UmengBaseIntentService", "not a message: " + body);
			return;
		}
		final Intent clickIntent = new Intent(app, getClass()).putExtra("body", body).putExtra(EXTRA_CLICK, true);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				PushAgent agent = PushAgent.getInstance(app);
				if (click) {
					agent.clickHandler.handleClick(app, msg);
				} else if (agent.enabled && "custom".equals(msg.display_type)) {
					agent.messageHandler.dealWithCustomMessage(app, msg);
				} else if (agent.enabled) {
					Notification notification = agent.messageHandler.getNotification(app, msg);
					int id = ++lastNotificationId;
					notification.contentIntent = PendingIntent.getService(app, id, clickIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
				}
			}
		});
	}
}
