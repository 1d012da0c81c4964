/*
 * Lets the base callback handle the JSON reply first, then calls onSuccess only when the status
 * field is 0. A missing status reads as -1, and a null reply is ignored.
 */
package cn.com.prirotia.sq.act;

import org.json.JSONObject;

import cn.com.galvevio.core.volley.callback.JsonCallback;

final class YuebaoResponseListener extends JsonCallback {
	
	final YuebaoActivity activity;
	
	YuebaoResponseListener(YuebaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onResponse(JSONObject jsonObject) {
		super.onResponse(jsonObject);
		if (jsonObject != null) {
			int status = jsonObject.optInt("status", -1);
			if (status == 0) {
				onSuccess();
			}
		}
	}
}
