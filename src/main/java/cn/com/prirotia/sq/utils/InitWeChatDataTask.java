package cn.com.prirotia.sq.utils;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Copies the default cache off the main thread, then calls the listener's onInitFinished on the
 * main thread if a listener is set.
 */
final class InitWeChatDataTask extends
		AsyncTask<Object, Integer, Boolean> {

	final WeChatDataManager dataManager;

	final Context context;

	InitWeChatDataTask(WeChatDataManager dataManager,
			Context context) {
		this.dataManager = dataManager;
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		WeChatDataManager.copyDefaultCache(dataManager, context);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (null != dataManager.listener) {
			dataManager.listener.onInitFinished();
		}
	}
}
