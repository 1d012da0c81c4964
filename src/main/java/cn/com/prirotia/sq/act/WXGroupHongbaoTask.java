/*
 * Group packet generation task bound to WXGroupHongbaoActivity; once the base class has handled
 * the result list, the activity refreshes its records.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;

import cn.com.prirotia.sq.task.GenerateRedLuckyGroupTask;

import java.util.List;

final class WXGroupHongbaoTask extends GenerateRedLuckyGroupTask {
	final WXGroupHongbaoActivity activity;

	WXGroupHongbaoTask(WXGroupHongbaoActivity wxgrouphongbaoactivity,
			Context context) {
		super(context);
		activity = wxgrouphongbaoactivity;
	}

	@Override
	protected final void onPostExecute(List result) {
		super.onPostExecute(result);
		// Called after the superclass step, not before it.
		activity.updateRecords();
	}
}
