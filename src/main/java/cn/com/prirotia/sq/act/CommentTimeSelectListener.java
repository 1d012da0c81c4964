/*
 * Writes the picked date into the bound comment's commitTime as epoch milliseconds, then redraws
 * the comment list.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.TimePickerView;
import cn.com.prirotia.sq.model.CommentModle;

import java.util.Date;

final class CommentTimeSelectListener implements TimePickerView.OnTimeSelectListener {
	
	final CameraRedPacketActivity activity;

	final CommentModle comment;
	
	CommentTimeSelectListener(CameraRedPacketActivity activity, CommentModle comment) {
		this.activity = activity;
		this.comment = comment;
	}
	
	@Override
	public final void onTimeSelect(Date date) {
		// Exceptions are swallowed; if the refresh throws, the new time is still stored but not
		// shown.
		try {
			comment.commitTime = date.getTime();
			activity.refreshCommentList();
		} catch (Exception ignore) {
		}
	}
}
