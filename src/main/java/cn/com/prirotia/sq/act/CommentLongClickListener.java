/*
 * On a long press, opens the options for the bound comment and returns true, so the long click is
 * consumed and no regular click follows.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

import cn.com.prirotia.sq.model.CommentModle;

final class CommentLongClickListener implements View.OnLongClickListener {
	
	final CameraRedPacketActivity activity;
	
	final CommentModle comment;
	
	CommentLongClickListener(CameraRedPacketActivity activity, CommentModle comment) {
		this.activity = activity;
		this.comment = comment;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		activity.showCommentOptions(comment);
		return true;
	}
}
