// Stand-in for the Umeng push message: the fields of a flat JSON body.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Body: {"display_type":"notification"|"custom", "title", "text", "ticker", "custom", "builder_id",
 * "after_open":"go_app"|"go_custom"}; missing fields stay null (builder_id 0).
 */
public class UMessage {

	public String display_type;
	public String title;
	public String text;
	public String ticker;
	public String custom;
	public int builder_id;
	public String after_open;

	public UMessage(JSONObject json) {
		display_type = json.optString("display_type", null);
		title = json.optString("title", null);
		text = json.optString("text", null);
		ticker = json.optString("ticker", null);
		custom = json.optString("custom", null);
		builder_id = json.optInt("builder_id");
		after_open = json.optString("after_open", null);
	}
}
