/*
 * Receives push messages through the Umeng base service, parses the "body" extra as JSON into a
 * UMessage, and logs its raw text, custom content, title and text.
 */
package cn.com.prirotia.sq.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String logTag = MyPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		// A missing or malformed body lands in the catch, which only logs the exception message.
		try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			Log.d(logTag, "message=" + message); // 消息体
			Log.d(logTag, "custom=" + msg.custom); // 自定义消息的内容
			Log.d(logTag, "title=" + msg.title); // 通知标题
			Log.d(logTag, "text=" + msg.text); // 通知内容
		} catch (Exception e) {
			Log.e(logTag, e.getMessage());
		}

	}
}
