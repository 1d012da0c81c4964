// Base of the stand-in servers: a loopback com.sun.net.httpserver.HttpServer serving one path.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public abstract class StandInServer implements HttpHandler {

	private final String path;
	private HttpServer server;

	protected StandInServer(String path) {
		this.path = path;
	}

	public void start(int port) throws IOException {
		server = create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		server.createContext(path, this);
		server.start();
	}

	/** The server behind start: plain HTTP here. */
	protected HttpServer create(InetSocketAddress address) throws IOException {
		return HttpServer.create(address, 0);
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Answers 200 with a JSON body. */
	static void replyJson(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
