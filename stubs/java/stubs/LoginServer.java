/*
 * Stand-in for the game's login server, which cannot be had here. A JDK HttpServer on 127.0.0.1:
 * POST /check accepts a channel sign-in (non-empty uid and token) and answers the server id;
 * POST /account finds or makes the game account of sdk + uid. Replies are Base64 of UTF-8 JSON,
 * as the app's CommonUtil.decodeResponse expects.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginServer {
    private static final String SERVER_ID = "1";
    private final HttpServer server;
    private final Map<String, String[]> accounts = new HashMap<>();

    public LoginServer(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/check", exchange -> reply(exchange, check(form(exchange))));
        server.createContext("/account", exchange -> reply(exchange, account(form(exchange))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(final HttpExchange exchange) throws IOException {
        final Map<String, String> form = new HashMap<>();
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (final String pair : body.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static boolean isEmpty(final String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    private String check(final Map<String, String> form) {
        if (isEmpty(form.get("uid")) || isEmpty(form.get("token"))) {
            return "{\"code\":\"1\"}";
        }
        return "{\"code\":\"0\",\"id\":\"" + SERVER_ID + "\"}";
    }

    private synchronized String account(final Map<String, String> form) {
        final String key = form.get("sdk") + ":" + form.get("uid");
        String[] account = accounts.get(key);
        final boolean create = account == null;
        if (create) {
            final String uid = String.valueOf(10000 + accounts.size() + 1);
            account = new String[] {uid, "u" + uid, UUID.randomUUID().toString().substring(0, 8)};
            accounts.put(key, account);
        }
        return "{\"uid\":\"" + account[0] + "\",\"u\":\"" + account[1] + "\",\"p\":\"" + account[2]
                + "\",\"iscreate\":\"" + (create ? "1" : "0") + "\"}";
    }

    private static void reply(final HttpExchange exchange, final String json) throws IOException {
        final byte[] body = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
