/*
 * Shows a seek bar with a number label whose left margin is progress times pixelsPerStep;
 * pixelsPerStep splits the usable track width into 60 steps. The done button, back icon and seek
 * bar changes are each handled by a separate listener class that gets this activity.
 */
package cn.com.prirotia.sq.act;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.R;

public class WeChatAudioSettingActivity extends AbsBaseActivity {
	TextView numText;
	SeekBar seekBar;
	private DisplayMetrics displayMetrics;
	private double screenWidth;
	double pixelsPerStep;
	int progress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.navbarLayout.setVisibility(View.GONE);
		setContentView(R.layout.activity_wechat_audio_setting);

		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		// Usable width is the screen width minus the padding on both sides minus 51dp rounded to
		// pixels. Example: 1080 px, 30 px padding, density 3 gives 1080 - 60 - 153 = 867, about
		// 14.45 px per step.
		pixelsPerStep = (screenWidth - getResources().getDimensionPixelSize(R.dimen.audio_seekbar_padding) * 2 - (int) (51 * getResources().getDisplayMetrics().density + 0.5f))
				/ 60.0;
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		numText = (TextView) findViewById(R.id.num_tv);
		findViewById(R.id.btn_wechat_audio_setting_ok).setOnClickListener(new WeChatAudioDoneListener(this));
		findViewById(R.id.iv_goback).setOnClickListener(new WeChatAudioFinishListener(this));
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(seekListener);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (pixelsPerStep * progress);
		numText.setLayoutParams(params);
		numText.setText(String.valueOf(+progress));
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new WeChatAudioSeekBarListener(this);
}
