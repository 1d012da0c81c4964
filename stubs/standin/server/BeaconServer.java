// Stand-in for the statistics beacon (https://m.beacon.example/mstat): un-gzips StatManager's uploads, keeps them, answers 200.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;

public class BeaconServer extends StandInServer {

	private final List<String> received = new CopyOnWriteArrayList<String>();

	public BeaconServer() {
		super("/mstat");
	}

	/**
	 * HTTPS with the JVM's default TLS context: its key is the build's self-signed certificate for
	 * m.beacon.example (javax.net.ssl.keyStore, set for the tests in the pom).
	 */
	@Override
	protected HttpServer create(InetSocketAddress address) throws IOException {
		HttpsServer server = HttpsServer.create(address, 0);
		try {
			server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		return server;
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
