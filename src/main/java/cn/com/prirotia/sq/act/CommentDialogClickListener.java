/*
 * Handles the choice made in a comment's options dialog, acting on the comment this listener was
 * built with.
 */
package cn.com.prirotia.sq.act;

import android.content.DialogInterface;

import cn.com.prirotia.sq.model.CommentModle;

final class CommentDialogClickListener implements DialogInterface.OnClickListener {
	
	final CameraRedPacketActivity activity;
	
	final CommentModle comment;
	
	CommentDialogClickListener(CameraRedPacketActivity activity, CommentModle comment) {
		this.activity = activity;
		this.comment = comment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Option 0 opens the time adjustment for the comment. Option 1 removes it from the list
		// and refreshes the list. Other indexes do nothing.
		switch (which) {
		case 0:
			activity.adjustCommentTime(comment);
			break;
		case 1:
			activity.comments.remove(comment);
			activity.refreshCommentList();
			break;
		default:
			break;
		}
	}
}
