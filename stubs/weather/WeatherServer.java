// Stand-in for the weather server (api.openweathermap.org), which can't be reached here: answers
// /data/2.5/weather with the current-weather XML of the place in places.csv nearest to lat/lon (Celsius).
// stubs/hosts points the server's name at this machine.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class WeatherServer {
	private static HttpServer server;

	/** Starts the server on 127.0.0.1:80 once for this process. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			List<String> places = Files.readAllLines(Paths.get("stubs/weather/places.csv"));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/data/2.5/weather", exchange -> answer(exchange, places));
			server.start();
		}
	}

	private static void answer(HttpExchange exchange, List<String> places) throws IOException {
		String body;
		int code = 200;
		try {
			// Only lat and lon are read, unlike the real service, which requires an API key and
			// answers in Kelvin unless units=metric is given; this stub always answers in Celsius.
			double lat = Double.parseDouble(param(exchange, "lat"));
			double lon = Double.parseDouble(param(exchange, "lon"));
			String[] nearest = null;
			double best = Double.MAX_VALUE;
			for (String line : places) {
				String[] p = line.split(",");
				double d = Math.pow(Double.parseDouble(p[1]) - lat, 2) + Math.pow(Double.parseDouble(p[2]) - lon, 2);
				if (d < best) {
					best = d;
					nearest = p;
				}
			}
			body = "<current><city name=\"" + nearest[0] + "\"/><temperature value=\"" + nearest[3] + "\" unit=\"metric\"/></current>";
		} catch (RuntimeException e) {
			code = 400;
			body = "<error>lat and lon must be numbers</error>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String param(HttpExchange exchange, String name) {
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		throw new IllegalArgumentException("missing " + name);
	}
}
