/*
 * Sends player data to the web API over HttpURLConnection and fetches profiles back from it.
 * collect fills the shared joined map from join events, and save periodically posts that batch.
 * profile fetches one player by name or UUID. Both requests get their connection from open, which
 * builds the URL and adds the key header, and both read the status through check, where 429
 * becomes RateLimitException and any other non-200 becomes UUIDHamsterApiException. The joined map
 * is the only shared state, and every read or write of it happens under its own monitor.
 */
package org.quaravo.UUIDHamster;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.quaravo.UUIDHamster.exception.NoSuchPlayerException;
import org.quaravo.UUIDHamster.exception.RateLimitException;
import org.quaravo.UUIDHamster.exception.UUIDHamsterApiException;

/**
 * HTTP client of the UUIDHamster web API at api.uri; api.key is sent with every request
 */
public class APIConnector {
    /**
     * Players who joined since the last save, UUID to name
     */
    private static final Map<UUID, String> joined = new LinkedHashMap<UUID, String>();

    /**
     * Keeps a joining player for the next save
     */
    public static void collect(Player player) {
        // Locked because save copies and prunes this same map. A rejoin with the same UUID
        // replaces the name but keeps the entry's original place, since LinkedHashMap keeps
        // insertion order when a key is put again.
        synchronized (joined) {
            joined.put(player.getUniqueId(), player.getName());
        }
    }

    /**
     * @param player username or UUID
     * @throws NoSuchPlayerException if the API knows no such player
     * @throws UUIDHamsterApiException on any other failure, a RateLimitException when rate limited
     */
    public static PlayerProfile profile(String player) throws NoSuchPlayerException {
        try {
            // Encoding keeps a name or UUID as one path segment. The request uses
            // HttpURLConnection's default method, GET.
            HttpURLConnection connection = open("profile/" + URLEncoder.encode(player, "UTF-8"));
            // getResponseCode sends the request. 404 is tested before check so that it becomes
            // NoSuchPlayerException and not the generic API exception.
            if (connection.getResponseCode() == 404) {
                throw new NoSuchPlayerException(player);
            }
            check(connection);
            // Only a 200 gets here. The body is read as UTF-8 and parsed into the JSONObject that
            // PlayerProfile reads.
            return new PlayerProfile((JSONObject) new JSONParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")));
        } catch (IOException | ParseException e) {
            // Only network and parse failures are wrapped here. RateLimitException and
            // UUIDHamsterApiException from check are unchecked, as profile declares neither, so
            // they leave the method unchanged.
            throw new UUIDHamsterApiException(e.toString());
        }
    }

    /**
     * Sends the players who joined since the last save; when sending fails they are kept for the
     * next save.
     */
    @SuppressWarnings("unchecked")
    public static void save() {
        // The snapshot is taken under the lock so the HTTP request runs without holding it.
        // Players who join meanwhile wait in joined for the next save.
        Map<UUID, String> players;
        synchronized (joined) {
            players = new LinkedHashMap<UUID, String>(joined);
        }
        // With nothing collected, no request is sent.
        if (players.isEmpty()) {
            return;
        }
        // Each player becomes an object with the dashed UUID string under uuid and the name under
        // username, in join order.
        JSONArray body = new JSONArray();
        for (Map.Entry<UUID, String> player : players.entrySet()) {
            JSONObject entry = new JSONObject();
            entry.put("uuid", player.getKey().toString());
            entry.put("username", player.getValue());
            body.add(entry);
        }
        try {
            HttpURLConnection connection = open("save");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // getOutputStream refuses to open unless doOutput is set first.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toJSONString().getBytes("UTF-8"));
            out.close();
            // Reading the status completes the exchange, and only a 200 goes on to prune joined.
            check(connection);
            synchronized (joined) {
                // Removing by entry, not by key, keeps a player whose name changed after the
                // snapshot, so the newer name goes out in the next save.
                joined.entrySet().removeAll(players.entrySet());
            }
        } catch (IOException | UUIDHamsterApiException | RateLimitException e) {
            // Failures are only logged. The players stay in joined, so the next save sends them
            // again along with newer joins.
            UUIDHamster.getInstance().log(Level.WARNING, "Saving " + players.size() + " players failed, kept for the next save: " + e);
        }
    }

    /**
     * The config is read on every call, so a changed api.key or api.uri applies to the next
     * request without a restart. A slash is added only when the base URI lacks one, so a base with
     * or without a trailing slash both give base/path.
     */
    private static HttpURLConnection open(String path) throws IOException {
        FileConfiguration config = UUIDHamster.getInstance().getConfig();
        String uri = config.getString("api.uri");
        HttpURLConnection connection = (HttpURLConnection) new URL(uri + (uri.endsWith("/") ? "" : "/") + path).openConnection();
        connection.setRequestProperty("X-Api-Key", config.getString("api.key"));
        return connection;
    }

    /**
     * 404 is special only where profile tests it first. From save it is just another non-200
     * failure.
     */
    private static void check(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        if (status == 429) {
            throw new RateLimitException();
        }
        if (status != 200) {
            throw new UUIDHamsterApiException("UUIDHamster API answered HTTP " + status);
        }
    }
}
