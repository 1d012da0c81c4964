/*
 * Binds group records like its parent, then shows a self tag on the current user's records. It
 * always shows the message and the time, and replaces an empty message with the leave text.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.core.util.StringUtil;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;

import java.util.List;

public final class SelfRedLuckyGroupAdapter extends
		RedLuckyGroupAdapter {
	
	public SelfRedLuckyGroupAdapter(Context context, List<RedLuckyGroupEntity> list) {
		super(context, list);
	}

	@Override
	protected void bindEntity(RedLuckyGroupEntity entity, RedLuckyGroupViewHolder holder) {
		// The base binding runs first so the settings below override its visibility choices.
		super.bindEntity(entity, holder);
		holder.selfTag
				.setVisibility(entity.getUserId().equals(
						currentUser.getId()) ? View.VISIBLE
						: View.GONE);
		
		String message = entity.getMsg();
		if(StringUtil.isEmpty(message)) {
			message = context.getString(R.string.wxgroup_leave_msg);
		}
		
		holder.messageView.setVisibility(View.VISIBLE);
		holder.timeLayout.setVisibility(View.VISIBLE);
		holder.messageView.setText(message);
		
	}

}
