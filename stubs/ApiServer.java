/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement on the
 * JDK's HTTP server, for trying the app on this machine. Run: java stubs/ApiServer.java [port] [name] [balance] [limit]
 * (defaults 8080 "Demo User" 500 100; app_api_base_url points at port 8080).
 * GET /userdetail answers the user held in memory; POST /reedemrequest?type=&mobile=&requestpoints=
 * takes the points off the balance when they are a whole number between the limit and the balance;
 * GET /privacy-policy serves a plain HTML page.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers each request from the name, balance and limit that main sets once and all handlers
 * share. userDetail and redeem are synchronized on the class, so one redeem's checks and
 * subtraction finish before another request reads the balance. A missing or non-numeric
 * requestpoints fails to parse and is refused. With the defaults, a request for 150 leaves a
 * balance of 350, while 99 or 501 is refused.
 */
public class ApiServer {
    private static String name;
    private static long balance;
    private static long limit;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        name = args.length > 1 ? args[1] : "Demo User";
        balance = args.length > 2 ? Long.parseLong(args[2]) : 500;
        limit = args.length > 3 ? Long.parseLong(args[3]) : 100;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/userdetail", ex -> send(ex, 200, "application/json", userDetail()));
        server.createContext("/reedemrequest", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only");
                return;
            }
            send(ex, 200, "application/json", redeem(query(ex)));
        });
        server.createContext("/privacy-policy", ex -> send(ex, 200, "text/html",
                "<html><body><h1>Privacy Policy</h1><p>Your name, mobile number and points are used only to"
                        + " process your redeem requests.</p></body></html>"));
        server.start();
        System.out.println("API stand-in listening on http://localhost:" + port + "/");
    }

    private static synchronized String userDetail() {
        return "{\"status\":\"success\",\"data\":{\"name\":" + quote(name) + ",\"balance\":\"" + balance
                + "\",\"limit\":\"" + limit + "\"}}";
    }

    private static synchronized String redeem(Map<String, String> q) {
        long points;
        try {
            points = Long.parseLong(q.getOrDefault("requestpoints", ""));
        } catch (NumberFormatException e) {
            return failed("requestpoints must be a whole number");
        }
        if (points < limit) {
            return failed("You can redeem only " + limit + " points or more");
        }
        if (points > balance) {
            return failed("You have only " + balance + " points");
        }
        balance -= points;
        return "{\"status\":\"success\",\"message\":" + quote("Your request to redeem " + points + " points to "
                + q.get("mobile") + " by " + q.get("type") + " has been received.") + ",\"data\":{\"balance\":\""
                + balance + "\",\"limit\":\"" + limit + "\"}}";
    }

    private static String failed(String message) {
        return "{\"status\":\"failed\",\"message\":" + quote(message) + "}";
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
