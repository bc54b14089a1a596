// Stand-in for the game's login server, which is not here: HTTPS on 127.0.0.1:443 answering
// GET /interface/uc_login?sid=SID with the JSON that IAccBase reads. A non-empty sid gets code 1 and an
// account worked out from the sid; an empty one gets code 0. stubs/hosts points game.example here, and
// stubs/game.example.p12 is its key and the client's trust store.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LoginServer {

	public static HttpsServer start() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/game.example.p12")) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/interface/uc_login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getRawQuery();
				String sid = query != null && query.startsWith("sid=") ? URLDecoder.decode(query.substring(4), "UTF-8") : "";
				String accountId = sid.isEmpty() ? "" : String.valueOf(sid.hashCode() & Integer.MAX_VALUE);
				String body = "{\"state\":{\"code\":\"" + (sid.isEmpty() ? 0 : 1) + "\"},\"data\":{\"accountId\":\""
						+ accountId + "\",\"creator\":\"UC\",\"nickName\":\"UC" + accountId + "\"}}";
				byte[] bytes = body.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			}
		});
		server.start();
		return server;
	}
}
