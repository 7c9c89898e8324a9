/*
 * STAND-IN for the app's REST server, which can't be had here. A small working HTTP server (JDK
 * only) that keeps users, sessions, rewards, points and redemptions in memory and answers every
 * call of com.jaldeMex.apicall.ApiInterface from that state. It also serves the placeholder
 * images beside this file. Seeded with two users and three rewards.
 *
 * Start it from the project root: java stubs/server/ApiServer.java [port]   (default 8080)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class ApiServer {

    record User(String id, String password, String firstname, String lastname, String image) {
    }

    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<User, Integer> points = new HashMap<>();
    private final Map<User, List<Map<String, Object>>> redemptions = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Map<String, Object>> rewards = new LinkedHashMap<>();

    /** Seeds the data; root is this server's own URL, where its images are. */
    ApiServer(String root) {
        addUser("alice@example.com", new User("1", "secret123", "Alice", "Smith", root + "/user.png"), 500);
        addUser("bob@example.com", new User("2", "bobpass", "Bob", "Jones", ""), 100);
        addReward("1", "Coffee voucher", 300, "5", "A coffee at any partner cafe", root + "/brand.png");
        addReward("2", "Movie ticket", 150, "10", "One ticket for any 2D show", "");
        addReward("3", "Gift card", 1000, "25", "A gift card for partner stores", "");
    }

    private void addUser(String email, User user, int startPoints) {
        usersByEmail.put(email, user);
        points.put(user, startPoints);
        redemptions.put(user, new ArrayList<>());
    }

    private void addReward(String id, String name, int cost, String amount, String desc, String image) {
        rewards.put(id, Map.of("id", id, "categoryName", name, "pointRequired", String.valueOf(cost),
                "amount", amount, "desc", desc, "brandImageUrl", image));
    }

    /** Starts a server with fresh seed data on 127.0.0.1; port 0 takes any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ApiServer("http://127.0.0.1:" + server.getAddress().getPort())::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path image = Path.of("stubs/server", path.substring(1));
        if (path.endsWith(".png") && Files.isRegularFile(image)) {
            send(exchange, "image/png", Files.readAllBytes(image));
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // Every call but these two needs a session: a token given at login, with its user id.
        User user = sessions.get(form.get("token"));
        boolean signedIn = user != null && user.id().equals(form.get("user_id"));
        Map<String, Object> answer = path.equals("/login") ? login(form)
                : path.equals("/forgot_password") ? forgotPassword(form)
                : !signedIn ? status(401, "Session expired, please sign in again")
                : path.equals("/reward_list") ? rewardList(form.getOrDefault("cat_id", ""))
                : path.equals("/redeem") ? redeem(user, form.get("reward_id"))
                : path.equals("/history") ? status(200, "History", redemptions.get(user))
                : status(404, "No such call");
        send(exchange, "application/json", json(Map.of("response", answer)).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> login(Map<String, String> form) {
        User user = usersByEmail.get(form.get("email"));
        if (user == null || !user.password().equals(form.get("password"))) {
            return status(401, "Invalid email or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return status(200, "Welcome " + user.firstname(), Map.of("userId", user.id(), "token", token,
                "firstname", user.firstname(), "lastname", user.lastname(), "image", user.image(),
                "points", String.valueOf(points.get(user))));
    }

    private Map<String, Object> forgotPassword(Map<String, String> form) {
        if (!usersByEmail.containsKey(form.get("email"))) {
            return status(404, "No account for " + form.get("email"));
        }
        return status(200, "A reset link was sent to " + form.get("email"));
    }

    private Map<String, Object> rewardList(String id) {
        if (!id.isEmpty() && !rewards.containsKey(id)) {
            return status(404, "No such reward");
        }
        return status(200, "Rewards", id.isEmpty() ? List.copyOf(rewards.values()) : List.of(rewards.get(id)));
    }

    private Map<String, Object> redeem(User user, String rewardId) {
        Map<String, Object> reward = rewards.get(rewardId);
        if (reward == null) {
            return status(404, "No such reward");
        }
        int cost = Integer.parseInt((String) reward.get("pointRequired"));
        int left = points.get(user) - cost;
        if (left < 0) {
            return status(400, "Not enough points: " + reward.get("categoryName") + " needs " + cost + ", you have " + points.get(user));
        }
        points.put(user, left);
        Map<String, Object> redemption = new LinkedHashMap<>(reward);
        redemption.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        redemption.put("status", "Pending");
        redemptions.get(user).add(redemption);
        return status(200, reward.get("categoryName") + " redeemed, " + left + " points left");
    }

    private static Map<String, Object> status(int status, String message) {
        return status(status, message, null);
    }

    private static Map<String, Object> status(int status, String message, Object data) {
        Map<String, Object> answer = new HashMap<>(Map.of("status", status, "message", message));
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(Object value) {
        if (value instanceof Map<?, ?> map) {
            return map.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List<?> list) {
            return list.stream().map(ApiServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        return value instanceof Number ? value.toString()
                : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
