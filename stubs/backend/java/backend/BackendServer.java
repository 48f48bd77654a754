/*
 * Stand-in for the app's REST backend (the host Platform.getBaseUrl names), which can't be had
 * here. It answers the calls the app's REST providers make, on the JDK's HTTP server with Gson,
 * keeping users, tokens, locations, calendar activities, topics and channel messages in memory.
 * Each start loads a fresh copy of the seed, data/seed.json under the folder named by the system
 * property backend.dir (default stubs/backend); "{base}" in the seed becomes this server's base
 * url, and the media folder beside the data is served under /media/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers each request in handle by matching its method and path, with one trailing slash dropped,
 * against fixed routes, reading JSON object bodies and writing JSON replies through send; a body
 * Gson can't parse gives 400, and any other runtime failure gives 500. The constructor turns the
 * seed's activity day offsets into time objects counted from startTime, and message minute offsets
 * into timestamps before it. Login and register hand out random tokens mapped to user ids, which
 * GET /api/user looks up from the token header. handle and messages are synchronized, so the
 * in-memory lists are read and changed under one lock.
 */
public class BackendServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();
    private static final double DAY = 24 * 60 * 60;

    private final HttpServer server;
    private final String baseUrl;
    private final File mediaDir;
    private final double startTime = System.currentTimeMillis() / 1000.0;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> locations;
    private final List<Map<String, Object>> activities;
    private final List<Map<String, Object>> topics;
    private final Map<String, List<Map<String, Object>>> channels = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final Map<String, String> tokens = new HashMap<String, String>();

    private BackendServer(int port) throws IOException {
        File dir = new File(System.getProperty("backend.dir", "stubs/backend"));
        mediaDir = new File(dir, "media");
        byte[] seedBytes = Files.readAllBytes(new File(dir, "data/seed.json").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            String text = new String(seedBytes, StandardCharsets.UTF_8).replace("{base}", baseUrl);
            Map<String, Object> seed = GSON.fromJson(text, MAP);
            users = list(seed.get("users"));
            locations = list(seed.get("locations"));
            activities = list(seed.get("activities"));
            topics = list(seed.get("topics"));
            for (Map<String, Object> activity : activities) {
                activity.put("range_from", time(startTime + DAY * number(activity.remove("from_days"))));
                activity.put("range_to", time(startTime + DAY * number(activity.remove("to_days"))));
                activity.put("last_update", time(startTime));
            }
            for (Map<String, Object> topic : topics) {
                topic.put("last_update", time(startTime));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> seedMessages = (Map<String, Object>) seed.get("messages");
            for (Map.Entry<String, Object> entry : seedMessages.entrySet()) {
                for (Map<String, Object> message : list(entry.getValue())) {
                    message.put("timestamp", startTime - 60 * number(message.remove("minutes_ago")));
                    channel(entry.getKey()).add(message);
                }
            }
        } catch (RuntimeException e) {
            server.stop(0);
            throw e;
        }
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0: a free one), with a fresh copy of the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The messages that channel holds now, newest first (an empty list for an unknown channel). */
    public synchronized List<Map<String, Object>> messages(String channel) {
        List<Map<String, Object>> messages = channels.get(channel);
        return newestFirst(messages == null ? new ArrayList<Map<String, Object>>() : messages);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).baseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String method = exchange.getRequestMethod();
            String route = method + " " + path;
            String[] parts = path.split("/");
            if (route.equals("POST /api/user/validate")) {
                boolean known = user(string(body(exchange).get("id"))) != null;
                send(exchange, known ? 200 : 404, known ? new LinkedHashMap<String, Object>() : error("no user has that id"));
            } else if (route.equals("POST /api/user/login")) {
                login(exchange, body(exchange));
            } else if (route.equals("POST /api/user")) {
                register(exchange, body(exchange));
            } else if (route.equals("GET /api/user")) {
                currentUser(exchange);
            } else if (route.equals("GET /api/location")) {
                send(exchange, 200, object("location", locations));
            } else if (route.equals("GET /api/channel/updates")) {
                send(exchange, 200, updates());
            } else if (parts.length == 5 && route.startsWith("GET /api/calendar/") && parts[4].equals("activities")) {
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> activity : activities) {
                    if (parts[3].equals(activity.get("calendar"))) {
                        found.add(activity);
                    }
                }
                send(exchange, 200, found);
            } else if (parts.length == 4 && route.startsWith("GET /api/topic/")) {
                Map<String, Object> topic = find(topics, "topic", parts[3]);
                send(exchange, topic != null ? 200 : 404, topic != null ? topic : error("no such topic"));
            } else if (parts.length == 4 && route.startsWith("GET /api/channel/")) {
                send(exchange, 200, object("messages", messages(parts[3])));
            } else if (parts.length == 4 && route.startsWith("POST /api/channel/")) {
                saveMessage(exchange, parts[3], body(exchange));
            } else if (parts.length == 3 && route.startsWith("GET /media/")) {
                media(exchange, new File(mediaDir, parts[2]));
            } else {
                send(exchange, 404, error("no such endpoint: " + route));
            }
        } catch (JsonParseException e) {
            send(exchange, 400, error("bad JSON body: " + e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, Map<String, Object> body) throws IOException {
        Map<String, Object> user = user(string(body.get("id")));
        if (user == null || !user.get("password").equals(body.get("password"))) {
            send(exchange, 401, error("wrong id or password"));
        } else {
            send(exchange, 200, object("token", newToken(string(user.get("id")))));
        }
    }

    private void register(HttpExchange exchange, Map<String, Object> body) throws IOException {
        String id = string(body.get("id"));
        if (id == null || body.get("password") == null) {
            send(exchange, 400, error("id and password are required"));
        } else if (user(id) != null) {
            send(exchange, 409, error("a user already has that id"));
        } else {
            users.add(body);
            send(exchange, 200, object("token", newToken(id)));
        }
    }

    private void currentUser(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        Map<String, Object> user = token == null ? null : user(tokens.get(token));
        if (user == null) {
            send(exchange, 401, error("no valid token"));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"id", "name", "lastName", "role"}) {
            answer.put(key, user.get(key));
        }
        send(exchange, 200, answer);
    }

    private void saveMessage(HttpExchange exchange, String channel, Map<String, Object> body) throws IOException {
        if (body.get("msg") == null || body.get("msg_type") == null) {
            send(exchange, 400, error("msg and msg_type are required"));
            return;
        }
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("id", UUID.randomUUID().toString());
        for (String key : new String[] {"role", "user_id", "msg", "msg_type"}) {
            message.put(key, body.get(key));
        }
        message.put("timestamp", System.currentTimeMillis() / 1000.0);
        channel(channel).add(message);
        send(exchange, 200, object("changes", Collections.singletonList(object("new_val", message))));
    }

    private List<Map<String, Object>> updates() {
        List<Map<String, Object>> chats = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : channels.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            Map<String, Object> last = newestFirst(entry.getValue()).get(0);
            Map<String, Object> producer = user(entry.getKey());
            Map<String, Object> chat = new LinkedHashMap<String, Object>();
            chat.put("id", entry.getKey());
            chat.put("name", producer == null ? entry.getKey() : producer.get("name") + " " + producer.get("lastName"));
            chat.put("msg_type", last.get("msg_type"));
            chat.put("last_update", last.get("timestamp"));
            chat.put("role", last.get("role"));
            chat.put("msg", last.get("msg"));
            chat.put("user_id", last.get("user_id"));
            chat.put("channel", entry.getKey());
            chats.add(chat);
        }
        return chats;
    }

    private void media(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, error("no such media file"));
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String type;
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "png": type = "image/png"; break;
            case "jpg": type = "image/jpeg"; break;
            case "mp4": type = "video/mp4"; break;
            case "pdf": type = "application/pdf"; break;
            case "txt": type = "text/plain; charset=utf-8"; break;
            case "html": type = "text/html; charset=utf-8"; break;
            default: type = "application/octet-stream"; break;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private String newToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private Map<String, Object> user(String id) {
        return id == null ? null : find(users, "id", id);
    }

    private List<Map<String, Object>> channel(String id) {
        List<Map<String, Object>> messages = channels.get(id);
        if (messages == null) {
            messages = new ArrayList<Map<String, Object>>();
            channels.put(id, messages);
        }
        return messages;
    }

    /** A copy, newest first; of two messages with the same time the later stored comes first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> messages) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(messages);
        Collections.reverse(sorted);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(number(b.get("timestamp")), number(a.get("timestamp")));
            }
        });
        return sorted;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> time(double epochSeconds) {
        Map<String, Object> time = object("timezone", "+00:00");
        time.put("$reql_type$", "TIME");
        time.put("epoch_time", epochSeconds);
        return time;
    }

    private static Map<String, Object> object(String key, Object value) {
        Map<String, Object> object = new LinkedHashMap<String, Object>();
        object.put(key, value);
        return object;
    }

    private static Map<String, Object> error(String message) {
        return object("error", message);
    }

    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static double number(Object value) {
        return ((Number) value).doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return (List<Map<String, Object>>) value;
    }

    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        Map<String, Object> body = GSON.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), MAP);
        return body != null ? body : new LinkedHashMap<String, Object>();
    }

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
