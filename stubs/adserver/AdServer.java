// Stand-in for the app's own ad server, whose address the code hides: on this machine it serves
// the ad list at /ads and each ad's image at /images/<n>.png, and keeps the reports posted to
// /report. Runs and tests hand its address() to ads.AdManager's constructor.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdServer {
	/** The bodies posted to /report, in order. */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
	private final List<String[]> ads = new ArrayList<>();
	private final List<byte[]> images = new ArrayList<>();
	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** An ad promoting packageName: its PNG image on a background colour (#rrggbb). */
	public synchronized void addAd(String packageName, String backgroundColor, byte[] png) {
		ads.add(new String[] {packageName, backgroundColor});
		images.add(png);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json";
		synchronized (this) {
			if (path.equals("/ads")) {
				StringBuilder list = new StringBuilder("[");
				for (int i = 0; i < ads.size(); i++) {
					list.append(i == 0 ? "" : ",").append("{\"gpPackage\":\"").append(ads.get(i)[0]).append("\",\"bckColor\":\"")
							.append(ads.get(i)[1]).append("\",\"image\":\"").append(address()).append("images/").append(i).append(".png\"}");
				}
				body = list.append("]").toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/report") && exchange.getRequestMethod().equals("POST")) {
				reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				body = "{}".getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/images/\\d+\\.png") && Integer.parseInt(path.replaceAll("\\D", "")) < images.size()) {
				body = images.get(Integer.parseInt(path.replaceAll("\\D", "")));
				type = "image/png";
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
