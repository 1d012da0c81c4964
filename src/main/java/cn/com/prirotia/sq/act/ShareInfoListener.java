/*
 * Stores a network reply's JSON text under the "sharepre_shareinfo" preference key of the main tab
 * activity, and only when the reply is non-null.
 */
package cn.com.prirotia.sq.act;

import org.json.JSONObject;

import cn.com.galvevio.core.util.android.PreferenceUtils;

final class ShareInfoListener implements cn.com.galvevio.core.volley.l.ReplyListener {
	
	final MainTabActivity activity;
	
	ShareInfoListener(MainTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReply(Object response) {
		JSONObject obj = (JSONObject) response;
		if (obj != null) {
			PreferenceUtils.putString(activity, "sharepre_shareinfo", obj.toString());
		}
	}
	
}
