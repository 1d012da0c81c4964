/*
 * Push message handler registered by SqApplication. Custom messages are not displayed; each one is
 * posted as a MessageClickTask to be counted as a click. Notifications with builder id 1 are drawn
 * from the notification_view layout with the message title, text and icons. Every other id gets
 * the SDK's default notification.
 */
package cn.com.prirotia.sq;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class PushMessageHandler extends UmengMessageHandler {

	PushMessageHandler(SqApplication application) {
		this.application = application;
	}

	/**
	 * Read by MessageClickTask to reach the application context.
	 */
	final SqApplication application;

	// 自定义消息
	@Override
	public final void dealWithCustomMessage(final Context context,
			final UMessage msg) {
		// 通过Handler统计点击通知事件
		new Handler().post(new MessageClickTask(this, msg));
	}

	@Override
	public final Notification getNotification(final Context context,
			final UMessage msg) {
		switch (msg.builder_id) {
		case 1:

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text, msg.text);
			myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
					getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(R.id.notification_small_icon,
					getSmallIconId(context, msg));
			builder.setContent(myNotificationView).setContentTitle(msg.title)
					.setSmallIcon(getSmallIconId(context, msg))
					.setContentText(msg.text).setTicker(msg.ticker)
					.setAutoCancel(true);

			// The RemoteViews is set on the builder and again on the built notification's
			// contentView field.
			Notification mNotification = builder.getNotification();
			// 手动设置自定义的RemoteViews
			mNotification.contentView = myNotificationView;
			return mNotification;
		default:
			// 其他builder_id使用默认通知
			return super.getNotification(context, msg);
		}
	}
}
