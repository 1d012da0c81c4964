/*
 * Supplies the drawable for inline images when HTML text is rendered, returning its bound
 * emotion's resource whatever source is asked for.
 */
package cn.com.prirotia.sq.act;

import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.com.prirotia.sq.model.EmotionObject;

final class EmotionImageGetter implements Html.ImageGetter {
	
	final CameraRedPacketActivity activity;

	final EmotionObject emotion;
	
	EmotionImageGetter(CameraRedPacketActivity activity, EmotionObject emotion) {
		this.activity = activity;
		this.emotion = emotion;
	}
	
	@Override
	public final Drawable getDrawable(String source) {
		Drawable drawable;
		drawable = activity.getResources().getDrawable(emotion.mResId);
		// Bounds are set to the intrinsic size because a drawable left with empty bounds would
		// draw with no size.
		drawable.setBounds(0, 0,
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}
}
