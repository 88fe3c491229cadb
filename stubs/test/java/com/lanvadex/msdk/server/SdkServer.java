/*
 * Stand-in for the SDK server that RequestManager talks to: a small HTTP server at the config's
 * serverUrl, started by the tests and the start command. Login answers a token it makes; an order
 * needs a token it issued; every request is printed and kept, so that a test can read what arrived.
 */
package com.lanvadex.msdk.server;

import com.lanvadex.means.OutilString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SdkServer {
    /**
     * The fields of the last request of each name
     */
    public final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orders = new AtomicInteger();
    private final HttpServer server;
    private final String path;

    public SdkServer() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/" + OutilString.CONFIG_FILE)) {
            config.load(in);
        }
        URI uri = URI.create(config.getProperty("serverUrl"));
        path = uri.getPath();
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(path, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(path.length());
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        System.out.println("SDK server got " + name + " " + fields);
        received.put(name, fields);
        JSONObject answer = new JSONObject();
        try {
            if ("login".equals(name)) {
                if (!fields.getOrDefault("session", "").isEmpty() && !fields.getOrDefault("uid", "").isEmpty()) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    answer.put("code", 1).put("token", token).put("uid", fields.get("uid"));
                } else {
                    answer.put("code", 0).put("msg", "session and uid are needed");
                }
            } else if ("order".equals(name)) {
                if (tokens.contains(fields.get("token"))) {
                    answer.put("code", 1).put("order", "ZS" + orders.incrementAndGet()).put("goodid", fields.get("goodsId"));
                } else {
                    answer.put("code", 0).put("msg", "not logged in");
                }
            } else {
                answer.put("code", 1);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
