/*
 * Keeps the number label above the audio seek bar in step with its position.
 */
package cn.com.prirotia.sq.act;

import android.widget.LinearLayout;
import android.widget.SeekBar;

final class WeChatAudioSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	final WeChatAudioSettingActivity activity;

	WeChatAudioSeekBarListener(
			WeChatAudioSettingActivity wechataudiosettingactivity) {
		activity = wechataudiosettingactivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Stores the progress on the activity and shifts the label right by progress times
		// pixelsPerStep, e.g. 10 steps at 3.5 px give a 35 px left margin.
		activity.progress = progress;
		// New wrap_content params are built on each change, replacing any the label had.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.leftMargin = (int) (progress * activity.pixelsPerStep);
		activity.numText.setLayoutParams(layoutparams);
		activity.numText.setText((new StringBuilder(""))
				.append(activity.progress).toString());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
