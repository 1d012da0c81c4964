// Stand-in for the share-config server (api.example:9000): answers share_link with the content it was given.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * GET /service/app/config/share_link?sec_key=... : {"data":{"img_url":..,"msg":..,"value":..}}.
 */
public class ShareConfigServer extends StandInServer {

	private final String imgUrl;
	private final String msg;
	private final String value;

	public ShareConfigServer(String imgUrl, String msg, String value) {
		super("/service/app/config/share_link");
		this.imgUrl = imgUrl;
		this.msg = msg;
		this.value = value;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			JSONObject data = new JSONObject().put("img_url", imgUrl).put("msg", msg).put("value", value);
			replyJson(exchange, new JSONObject().put("data", data).toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
