package cn.com.galvevio.core.volley.a;

import org.json.JSONObject;

import cn.com.galvevio.core.volley.l.b;
import cn.com.galvevio.core.volley.toolbox.n;

/**
 * Builds the requests; add them to the queue with {@link g#a(n, Object)}.
 */
public final class d {

	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	/** A GET of the url whose JSON reply goes to the listener. */
	public n a(String url, b<JSONObject> listener) {
		return new n(url, listener);
	}
}
