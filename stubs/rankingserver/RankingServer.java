/*
 * Stand-in for the game's ranking server, which can't be had here: plain HTTP on the JDK's
 * com.sun.net.httpserver, everything kept in memory. It serves the paths under /app/dunkshot/
 * that roll uses:
 *   POST id.cgi    counts one more ID
 *   GET  id.txt    the count, in digits
 *   POST cgi.cgi   keeps one record as roll sends it, in Shift_JIS: a 6-character name, a 9-digit
 *                  score and a 10-digit ID
 *   GET  data.txt  the kept records, best score first, at most 10, each the same 25 characters,
 *                  in Shift_JIS
 * Start it on a port of this machine with: java -cp target/classes rankingserver.RankingServer PORT
 */
package rankingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class RankingServer {
	static final String PATH = "/app/dunkshot/";
	static final Charset SJIS = Charset.forName("Shift_JIS");

	final HttpServer server;
	int ids = 0;
	/** Best score first; a record comes after those with the same score. */
	final List<String> records = new ArrayList<>();

	public RankingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		boolean post = exchange.getRequestMethod().equals("POST");
		String body = new String(exchange.getRequestBody().readAllBytes(), SJIS);
		int code = 200;
		String reply = "";
		if (post && name.equals("id.cgi")) {
			ids++;
		} else if (!post && name.equals("id.txt")) {
			reply = "" + ids;
		} else if (post && name.equals("cgi.cgi") && body.matches("(?s).{6}[0-9]{9}.{10}")) {
			int i = 0;
			while (i < records.size() && records.get(i).substring(6, 15).compareTo(body.substring(6, 15)) >= 0) {
				i++;
			}
			records.add(i, body);
		} else if (!post && name.equals("data.txt")) {
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < records.size() && i < 10; i++) {
				all.append(records.get(i));
			}
			reply = all.toString();
		} else {
			code = 400;
		}
		byte[] out = reply.getBytes(SJIS);
		exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		RankingServer server = new RankingServer(Integer.parseInt(args[0]));
		System.out.println("ranking server on 127.0.0.1:" + server.port() + PATH);
	}
}
