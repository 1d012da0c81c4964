/*
 * Notification click handler registered by SqApplication; it keeps the application reference, and
 * its custom-action callback has an empty body.
 */
package cn.com.prirotia.sq;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

final class PushClickHandler extends UmengNotificationClickHandler {

	PushClickHandler(SqApplication application) {
		this.application = application;
	}

	final SqApplication application;

	@Override
	public final void dealWithCustomAction(Context context, UMessage msg) {

	}
}
