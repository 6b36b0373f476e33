package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the tracker's web API, which cannot be reached from here: a small HTTP server on
 * loopback that keeps the users it is told about and answers the app's calls from them.
 */
public final class WebApiServer {

    /** A user account as the web API holds it. */
    public static final class User {
        public final String nationalId;
        public final String myCode;

        public User(String nationalId, String myCode) {
            this.nationalId = nationalId;
            this.myCode = myCode;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Every call received, as "name form-fields", in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /** Starts the server on the port of the given base URL, on loopback. */
    public WebApiServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public User addUser(String nationalId, String myCode) {
        User user = new User(nationalId, myCode);
        users.put(nationalId, user);
        return user;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(call + " " + form);
        String[] reply = answer(call, form);
        byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The HTTP status and JSON body for one call. */
    private String[] answer(String call, Map<String, String> form) {
        switch (call) {
            case "checkLogin": {
                User user = users.get(form.getOrDefault("national_id", ""));
                if (user == null || !user.myCode.equals(form.get("my_code"))) {
                    return new String[]{"401", "{\"status\":\"error\",\"message\":\"login expired\"}"};
                }
                return new String[]{"200", "{\"status\":\"ok\"}"};
            }
            default:
                return new String[]{"404", "{\"status\":\"error\",\"message\":\"unknown call\"}"};
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
