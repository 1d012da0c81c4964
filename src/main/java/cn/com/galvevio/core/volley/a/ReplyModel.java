/*
 * Base for reply objects that fill themselves from a JSON object through a subclass's parse.
 */
package cn.com.galvevio.core.volley.a;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply model: subclasses read their fields from the JSON object in {@link #parse(JSONObject)}.
 */
public abstract class ReplyModel {

	private static final Gson GSON = new Gson();

	public ReplyModel() {
	}

	/** Reads the model from a JSON text, e.g. a stored reply; text that is not JSON reads nothing. */
	public ReplyModel(String json) {
		try {
			// parse runs inside this constructor, before the subclass's own field initializers, so
			// any field with an initializer is reset to that value after parse.
			parse(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected abstract void parse(JSONObject response);

	protected Gson getGson() {
		return GSON;
	}
}
