/*
 * Stand-in: the local replacement of the servers this app talks to (the ad server, the app's own
 * API, the ad networks' bidding servers), which can't be had here. One small JDK HTTP server on
 * 127.0.0.1. Each part registers its routes from its own class (see the register calls below);
 * answers come from the data files under stubs/resources/stubserver/ and from the state kept here.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ReplacementServer {
    /** The port that the app's settings (res/values/settings.xml) point at. */
    public static final int PORT = 18088;

    private static ReplacementServer running;

    private final HttpServer server;

    private ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server on {@link #PORT} once per process and answers the running one. */
    public static synchronized ReplacementServer startOnce() {
        if (running == null) {
            try {
                running = new ReplacementServer(PORT);
            } catch (IOException e) {
                throw new IllegalStateException("port " + PORT + " is taken", e);
            }
            // each part of the replacement registers its routes here
            AppApiRoutes.register(running);
            CloudApiRoutes.register(running);
            AdServerRoutes.register(running);
            AdLogRoutes.register(running);
            BiddingRoutes.register(running);
            running.server.start();
        }
        return running;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Answers each request to {@code path} (and below it) with {@code handler}. */
    public void route(String path, Route handler) {
        server.createContext(path, exchange -> {
            try {
                Reply reply = handler.answer(new Request(exchange));
                byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    /** Reads a data file of stubs/resources/stubserver/ as UTF-8 text. */
    public static String dataFile(String name) {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no data file " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Route {
        Reply answer(Request request) throws IOException;
    }

    /** One request: its query and body. */
    public static final class Request {
        public final String query;
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            query = exchange.getRequestURI().getRawQuery();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** The form fields of the query and of an url-encoded body, decoded. */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String part : new String[]{query, body}) {
                if (part == null || part.isEmpty() || part.startsWith("{") || part.startsWith("[")) {
                    continue;
                }
                for (String pair : part.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return fields;
        }
    }

    /** One answer: status, content type and body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }
    }
}
