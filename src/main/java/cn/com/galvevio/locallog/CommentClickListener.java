/*
 * Click handler that records the "newstext_comment" event through EventRecorder for any view it is
 * attached to.
 */
package cn.com.galvevio.locallog;

import android.view.View;

import cn.com.galvevio.locallog.manager.EventRecorder;

final class CommentClickListener implements View.OnClickListener{

	MainActivity activity = null;
	CommentClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		EventRecorder.record("newstext_comment");
	}

}
