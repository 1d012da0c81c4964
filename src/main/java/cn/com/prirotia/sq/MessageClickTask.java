/*
 * Runnable that reports a push message as clicked to the push SDK's tracker, using the application
 * context it reaches through the handler that created it.
 */
package cn.com.prirotia.sq;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

final class MessageClickTask implements Runnable {

	MessageClickTask(PushMessageHandler handler, UMessage msg) {
		this.handler = handler;
		this.msg = msg;
	}

	final PushMessageHandler handler;
	final UMessage msg;

	@Override
	public final void run() {
		// 统计消息点击
		UTrack.getInstance(
				handler.application.getApplicationContext()).trackMsgClick(msg);
	}

}
