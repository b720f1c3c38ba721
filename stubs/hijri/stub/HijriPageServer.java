// Stand-in for the Hijri date page of timesprayer.com, which is not reachable here: serves
// /en/hijri-date-in-saudi-arabia.html on 127.0.0.1 port 80 with today's Umm al-Qura date in the
// page's details table; any other path answers 404. Used by the tests and the start command only.
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class HijriPageServer {

	public static final String PATH = "/en/hijri-date-in-saudi-arabia.html";

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			if (!exchange.getRequestURI().getPath().equals(PATH)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			String date = DateTimeFormatter.ofPattern("d MMMM y", Locale.ENGLISH).format(HijrahDate.now());
			byte[] page = ("<html><body><table class=\"details\"><tr><td><div>Hijri date</div>"
					+ "<div>Saudi Arabia</div><div>Umm al-Qura</div><div>Today</div><div>" + date
					+ "</div></td></tr></table></body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(page);
			}
		});
		server.start();
		return server;
	}
}
