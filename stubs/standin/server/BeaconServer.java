// Stand-in for the statistics beacon (m.beacon.example/mstat): un-gzips StatManager's uploads, keeps them, answers 200.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class BeaconServer extends StandInServer {

	private final List<String> received = new CopyOnWriteArrayList<String>();

	public BeaconServer() {
		super("/mstat");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	/** The JSON bodies received so far, oldest first. */
	public List<String> getReceived() {
		return new ArrayList<String>(received);
	}
}
