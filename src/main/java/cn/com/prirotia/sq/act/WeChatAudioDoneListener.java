/*
 * On the done click, returns the seek bar position to the caller as the voice duration and closes
 * the audio setting screen.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WeChatAudioDoneListener implements View.OnClickListener {
	final WeChatAudioSettingActivity activity;

	WeChatAudioDoneListener(
			WeChatAudioSettingActivity wechataudiosettingactivity) {
		activity = wechataudiosettingactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, WechatActivity.class);
		// The key is spelled durtion and the value is a string, e.g. progress 15 is sent as "15".
		intent.putExtra("durtion",
				String.valueOf(activity.seekBar.getProgress()));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
