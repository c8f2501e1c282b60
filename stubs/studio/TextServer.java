// Replacement for the studio's text server (it can't be had): a small HTTP server on this machine that
// serves the text files of a folder, such as the lists beside this file (exit.txt, app.txt, link.txt).
package studio;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class TextServer {
	// answers the server's address, ending in '/'
	public static String start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				File file = new File(folder, ex.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] text = Files.readAllBytes(file.toPath());
					ex.sendResponseHeaders(200, text.length);
					ex.getResponseBody().write(text);
				} else {
					// A missing file answers 404, which downloadUrlToString turns into null.
					ex.sendResponseHeaders(404, -1);
				}
				ex.close();
			}
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}
}
