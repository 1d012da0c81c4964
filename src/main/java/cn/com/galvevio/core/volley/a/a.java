package cn.com.galvevio.core.volley.a;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply model: subclasses read their fields from the JSON object in {@link #a(JSONObject)}.
 */
public abstract class a {

	private static final Gson GSON = new Gson();

	public a() {
	}

	/** Reads the model from a JSON text, e.g. a stored reply; text that is not JSON reads nothing. */
	public a(String json) {
		try {
			a(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected abstract void a(JSONObject response);

	protected Gson e() {
		return GSON;
	}
}
