/*
 * Performs one blocking HTTP GET on the thread that runs it, reads the whole body, parses it as a
 * JSON object and posts the result to the main thread. RequestQueue runs it on its worker thread.
 */
package cn.com.galvevio.core.volley.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.galvevio.core.volley.l.ReplyListener;

/**
 * A GET request whose reply is a JSON object. Run off the main thread; the parsed reply reaches the
 * listener on the main thread. A failed request (no connection, an HTTP error or a reply that is
 * not JSON) is logged and reaches no one.
 */
public final class JsonGetRequest implements Runnable {

	/** Connect and read timeout. */
	private static final int TIMEOUT_MILLIS = 2500;

	private final String url;
	private final ReplyListener<JSONObject> listener;

	public JsonGetRequest(String url, ReplyListener<JSONObject> listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may wait up to 2.5 s before failing.
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			try {
				// For HTTP status 400 and above this throws, and control ends in the catch below.
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
				// Decoded as UTF-8 whatever the reply's headers say; a top-level JSON array or any
				// other non-object text throws here.
				final JSONObject response = new JSONObject(body.toString("UTF-8"));
				// Only a parsed reply is posted, and response is final so the posted runnable can
				// read it.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onReply(response);
					}
				});
			} finally {
				// Runs on success and on failure alike, releasing the connection.
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.w("volley", "request failed: " + url, e);
		}
	}
}
