/*
 * Switches the comment input's controls between an active look and an idle look as its text
 * becomes non-empty or empty. Only afterTextChanged does any work; the other two callbacks are
 * empty.
 */
package cn.com.prirotia.sq.act;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;

final class CameraRedPacketTextWatcher implements TextWatcher {
	
	final CameraRedPacketActivity activity;
	
	CameraRedPacketTextWatcher(CameraRedPacketActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			// The default user is loaded on the first non-empty text and kept in senderUser, so
			// later edits reuse it instead of loading it again.
			if (activity.senderUser == null) {
				activity.senderUser = UserDataLoader.getDefaultUser(activity.getApplicationContext());
			}
			activity.senderButton.setVisibility(View.VISIBLE);
			CommonUtils.showLogo(activity.senderUser.getLogo(), activity.senderButton);
			activity.emojiButton.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
			activity.sendButton.setBackgroundResource(R.drawable.ic_selector_emo_sendbtn);
			activity.sendButton.setTextColor(Color.parseColor("#ffffff"));
		} else {
			// Empty text hides the sender button and restores the normal emoji icon, the idle send
			// background and the grey text colour.
			activity.senderButton.setVisibility(View.GONE);
			activity.emojiButton.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
			activity.sendButton.setBackgroundResource(R.drawable.shape_cameraredpacket_comment_send_bg);
			activity.sendButton.setTextColor(Color.parseColor("#454545"));
		}
	}
}
