/*
 * Adapts ReplyListener so subclasses override onResponse instead of onReply, which is final; both
 * hooks are empty by default.
 */
package cn.com.galvevio.core.volley.callback;

import org.json.JSONObject;

import cn.com.galvevio.core.volley.l.ReplyListener;

/**
 * A listener for a JSON reply: hands it to {@link #onResponse}; subclasses call
 * {@link #onSuccess} once they find the reply successful.
 */
public abstract class JsonCallback implements ReplyListener<JSONObject> {

	@Override
	public final void onReply(JSONObject response) {
		onResponse(response);
	}

	protected void onResponse(JSONObject response) {
	}

	protected void onSuccess() {
	}
}
