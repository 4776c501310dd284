// Stand-in (stubs/) for the plug-in's outside version lookup: answers on a loopback port, reached through the JVM's http.proxyHost/http.proxyPort.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Answers POST /api/general.php with the version it was started with, when the form body names a
 * resource (resource=<number>); every other request gets 404. Requests come in proxy form (absolute
 * URI), so only the path of the request URI is looked at.
 */
public class VersionLookup {

    private final HttpServer server;
    private final String version;

    private VersionLookup(HttpServer server, String version) {
        this.server = server;
        this.version = version;
    }

    public static VersionLookup start(String version) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            final VersionLookup lookup = new VersionLookup(server, version);
            // The root context gets every path; the handler decides.
            server.createContext("/", exchange -> lookup.handle(exchange));
            server.start();
            return lookup;
        } catch (IOException e) {
            throw new IllegalStateException("version lookup could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && "/api/general.php".equals(path)
                    && asksForResource(body)) {
                send(exchange, 200, version + "\n");
            } else {
                send(exchange, 404, "not found\n");
            }
        } finally {
            exchange.close();
        }
    }

    private static boolean asksForResource(String body) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (key.equals("resource") && value.matches("[0-9]+")) {
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
