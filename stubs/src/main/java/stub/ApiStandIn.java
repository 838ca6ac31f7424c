package stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the UUIDHamster web API, on the JDK's HTTP server bound to loopback, with profiles
 * kept in memory and made from what /save receives. Every request must carry the key in the
 * header X-Api-Key, else it is refused with 403.
 * <pre>
 * POST /save               [{uuid, username}]: a new UUID becomes a profile, another name for a
 *                          known UUID is a name change at that moment
 * GET  /profile/&lt;player&gt;   the profile by current name (any case) or UUID, else 404
 * </pre>
 * Start: java -cp stubs-1.0.jar stub.ApiStandIn &lt;port&gt; &lt;key&gt;
 */
public class ApiStandIn {
    /**
     * Each UUID's names, oldest first, each with the time of the change to it (null for the first)
     */
    private final Map<UUID, List<Object[]>> names = new LinkedHashMap<UUID, List<Object[]>>();
    private final String key;

    private ApiStandIn(String key) {
        this.key = key;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("UUIDHamster API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * @param port 0 for a free one
     */
    public static HttpServer start(int port, String key) throws IOException {
        final ApiStandIn api = new ApiStandIn(key);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        String body = "";
        if (!key.equals(exchange.getRequestHeaders().getFirst("X-Api-Key"))) {
            status = 403;
        } else if (path.equals("/save") && exchange.getRequestMethod().equals("POST")) {
            save((JSONArray) JSONValue.parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8")));
            status = 200;
        } else if (path.startsWith("/profile/")) {
            JSONObject profile = profile(path.substring("/profile/".length()));
            if (profile != null) {
                status = 200;
                body = profile.toJSONString();
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private void save(JSONArray players) {
        for (Object entry : players) {
            JSONObject player = (JSONObject) entry;
            String name = (String) player.get("username");
            UUID uuid = UUID.fromString((String) player.get("uuid"));
            if (!names.containsKey(uuid)) {
                names.put(uuid, new ArrayList<Object[]>());
            }
            List<Object[]> history = names.get(uuid);
            if (history.isEmpty()) {
                history.add(new Object[]{name, null});
            } else if (!history.get(history.size() - 1)[0].equals(name)) {
                history.add(new Object[]{name, System.currentTimeMillis()});
            }
        }
    }

    @SuppressWarnings("unchecked")
    private JSONObject profile(String player) {
        for (Map.Entry<UUID, List<Object[]>> entry : names.entrySet()) {
            List<Object[]> history = entry.getValue();
            String current = (String) history.get(history.size() - 1)[0];
            if (current.equalsIgnoreCase(player) || entry.getKey().toString().equalsIgnoreCase(player)) {
                JSONArray changes = new JSONArray();
                if (history.size() > 1) {
                    for (Object[] name : history) {
                        JSONObject change = new JSONObject();
                        change.put("username", name[0]);
                        change.put("changed_at", name[1]);
                        changes.add(change);
                    }
                }
                JSONObject profile = new JSONObject();
                profile.put("username", current);
                profile.put("uuid", entry.getKey().toString());
                profile.put("history", changes);
                return profile;
            }
        }
        return null;
    }
}
