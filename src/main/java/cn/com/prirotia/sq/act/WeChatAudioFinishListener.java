/*
 * Closes the WeChatAudioSettingActivity on click without setting a result, so the caller sees the
 * default canceled result.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

final class WeChatAudioFinishListener implements View.OnClickListener {
	final WeChatAudioSettingActivity activity;

	WeChatAudioFinishListener(
			WeChatAudioSettingActivity wechataudiosettingactivity) {
		activity = wechataudiosettingactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
