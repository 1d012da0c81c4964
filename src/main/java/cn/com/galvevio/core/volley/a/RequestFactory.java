/*
 * Stateless singleton that creates JSON GET requests and keeps nothing between calls.
 */
package cn.com.galvevio.core.volley.a;

import org.json.JSONObject;

import cn.com.galvevio.core.volley.l.ReplyListener;
import cn.com.galvevio.core.volley.toolbox.JsonGetRequest;

/**
 * Builds the requests; add them to the queue with {@link RequestQueue#add(JsonGetRequest, Object)}.
 */
public final class RequestFactory {

	private static final RequestFactory INSTANCE = new RequestFactory();

	public static RequestFactory getInstance() {
		return INSTANCE;
	}

	/** A GET of the url whose JSON reply goes to the listener. */
	public JsonGetRequest newJsonGetRequest(String url, ReplyListener<JSONObject> listener) {
		// Building a request does not send it; it runs only once it is added to the queue.
		return new JsonGetRequest(url, listener);
	}
}
