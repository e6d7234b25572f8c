/*
 * Stand-in for the game's pay server behind WG_QUERY_URL and WG_PAY_URL, on 127.0.0.1 only. It
 * recomputes the md5 sign of each request (keys but "sign" sorted, key=value joined, app key
 * appended) and answers {"state":1} when it matches, {"state":0} when not.
 */
package server;

import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayServer {

	private final HttpServer http;
	private final String appKey;
	/** Each request's path and params, for whoever started the server. */
	public final List<String> requests = new CopyOnWriteArrayList<>();

	public PayServer(String appKey, int port) throws IOException {
		this.appKey = appKey;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::answer);
		http.start();
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
		requests.add(exchange.getRequestURI().getPath() + " " + params);
		String sign = params.remove("sign");
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			content.append(param.getKey()).append('=').append(param.getValue());
		}
		byte[] body = (TWEncryptUtils.md5(content + appKey).equals(sign) ? "{\"state\":1}" : "{\"state\":0}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}

	public void stop() {
		http.stop(0);
	}
}
