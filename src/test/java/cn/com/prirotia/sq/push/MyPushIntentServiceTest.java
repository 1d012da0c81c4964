/*
 * Delivers push messages to MyPushIntentService as the system would and checks what the handlers
 * registered by SqApplication do with them. A builder_id of 1 must give a notification using the
 * notification_view layout, and any other builder must give the default style. A custom message
 * must be reported clicked through UTrack and must add no notification. ShadowUTrack takes the
 * place of UTrack and records those messages in a static list that is cleared before each test;
 * instrumentedPackages lets Robolectric shadow that library class.
 */
package cn.com.prirotia.sq.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push: a message arriving at the push service reaches the handlers SqApplication registers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyPushIntentServiceTest.ShadowUTrack.class, instrumentedPackages = "com.umeng.message")
public class MyPushIntentServiceTest {

	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The shadow notification manager records every posted notification, so tests can count
		// and inspect them.
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The clicked list is static and shared across tests, so it is emptied before each one.
		ShadowUTrack.clicked.clear();
	}

	/** Starts the service with the message as the system would, and waits for the worker thread. */
	private void arrive(String body) {
		Intent intent = new Intent(app, MyPushIntentService.class).putExtra("body", body);
		// Starts the service with flags 0 and start id 1. The message is handled on a worker
		// thread, so callers must wait for its effects.
		Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void builderOneMessageShowsCustomNotification() {
		arrive("{\"display_type\":\"notification\",\"builder_id\":1,\"title\":\"红包\",\"text\":\"收到一个红包\",\"ticker\":\"t\"}");
		// Waits because the notification is posted from the service's worker thread, not during
		// startCommand.
		Wait.until(() -> notifications.size() == 1);
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
		// The RemoteViews are inflated so the title, the text and both icon images that the custom
		// layout must fill can be read.
		View view = n.contentView.apply(app, null);
		assertEquals("红包", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("收到一个红包", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
		assertNotNull(((ImageView) view.findViewById(R.id.notification_large_icon)).getDrawable());
		assertNotNull(((ImageView) view.findViewById(R.id.notification_small_icon)).getDrawable());
		assertEquals(R.drawable.ic_launcher, n.icon);
		assertEquals("t", n.tickerText.toString());
	}

	@Test
	public void otherBuilderGetsDefaultNotificationAndCustomMessageIsReportedClicked() {
		arrive("{\"display_type\":\"notification\",\"builder_id\":0,\"title\":\"标题\",\"text\":\"内容\"}");
		Wait.until(() -> notifications.size() == 1);
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("标题", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Either no content view or one with another layout shows that the default builder was
		// used.
		assertTrue(n.contentView == null || n.contentView.getLayoutId() != R.layout.notification_view);

		arrive("{\"display_type\":\"custom\",\"custom\":\"c1\"}");
		Wait.until(() -> ShadowUTrack.clicked.size() == 1);
		assertEquals("c1", ShadowUTrack.clicked.get(0).custom);
		// The custom message must leave the notification count at one.
		assertEquals(1, notifications.size());
	}

	/** Keeps the messages the app reports clicked. */
	@Implements(UTrack.class)
	public static class ShadowUTrack {
		/**
		 * Static so tests can read the recorded messages without a handle on the shadow instance.
		 */
		static final List<UMessage> clicked = new ArrayList<UMessage>();

		@Implementation
		protected void trackMsgClick(UMessage msg) {
			clicked.add(msg);
		}
	}
}
