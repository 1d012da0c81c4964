// Stand-in for the Umeng push message handler: builds a plain notification with the app icon.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public UmengMessageHandler() {
	}

	/** Called for a message whose display_type is "custom". */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** Called for any other message; the result is posted through NotificationManager. */
	public Notification getNotification(Context context, UMessage msg) {
		return new NotificationCompat.Builder(context).setSmallIcon(getSmallIconId(context, msg))
				.setLargeIcon(getLargeIcon(context, msg)).setContentTitle(msg.title)
				.setContentText(msg.text).setTicker(msg.ticker).setAutoCancel(true)
				.getNotification();
	}

	/** The app icon as a bitmap, or null when it is not a bitmap resource. */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
	}

	public int getSmallIconId(Context context, UMessage msg) {
		return context.getApplicationInfo().icon;
	}
}
