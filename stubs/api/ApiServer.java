// Stand-in for the map API server (api.map.baidu.com, reached through stubs/hosts): answers
// /telematics/v3/weather and /telematics/v3/trafficEvent from the city's data file in
// stubs/api/data (CITY.xml, CITY.json), image paths with a placeholder PNG, and anything else
// with 404.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ApiServer {
	private static final File DATA = new File("stubs/api/data");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", ApiServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("API stand-in on 127.0.0.1:80, data in " + DATA.getAbsolutePath());
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// Only location is read. Other parameters the public weather API takes, such as the key
		// and the output format, are ignored here, so the weather reply is always the XML file.
		String city = query(exchange.getRequestURI().getRawQuery(), "location");
		File file = null;
		String type = null;
		if (path.equals("/telematics/v3/weather") && city != null) {
			file = new File(DATA, city + ".xml");
			type = "text/xml; charset=utf-8";
		} else if (path.equals("/telematics/v3/trafficEvent") && city != null) {
			file = new File(DATA, city + ".json");
			type = "application/json; charset=utf-8";
		} else if (path.endsWith(".png")) {
			file = new File(DATA, "icon.png");
			type = "image/png";
		}
		byte[] body;
		int status = 200;
		if (file != null && file.getParentFile().equals(DATA) && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", type);
		} else {
			status = 404;
			body = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String query(String rawQuery, String name) {
		if (rawQuery == null) {
			return null;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
