/*
 * Holds one player's identity as parsed from a JSON object: username, UUID, legacy and cracked
 * flags, and a map from past usernames to the time each was changed. All state is set once in the
 * constructor through private setters, and callers only read it. getPlayer resolves the UUID
 * against the running server.
 */
package org.quaravo.UUIDHamster;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.quaravo.UUIDHamster.util.UUIDHelper;

public class PlayerProfile {
    private String username = null;
    private UUID uuid = null;
    private boolean legacy = true;
    private boolean cracked = false;
    /**
     * LinkedHashMap keeps names in the order the JSON array lists them; a repeated username keeps
     * its first position but takes the later date.
     */
    private HashMap<String, Date> history = new LinkedHashMap<String, Date>();

    public PlayerProfile(JSONObject json) {
        setUsername((String)json.get("username"));
        setUUID(UUIDHelper.toUUID((String)json.get("uuid")));
        // Comparing the string form accepts the string "1" and the number 1 alike; a missing key
        // becomes "null" and so gives false.
        setLegacy(String.valueOf(json.get("legacy")).equals("1"));
        setCracked(String.valueOf(json.get("cracked")).equals("1"));
        // The history array must be present; if the key is missing, history is null and the loop
        // below throws NullPointerException.
        JSONArray history = (JSONArray) json.get("history");
        for(int i=0; i<history.size(); i++) {
            JSONObject history_data = (JSONObject) history.get(i);
            // changed_at must be a Long of milliseconds since the epoch, which is what json-simple
            // yields for integer values; null records that the change date is unknown.
            this.history.put((String) history_data.get("username"), (history_data.get("changed_at") == null) ? null : new Date((long) history_data.get("changed_at")));
        }
    }

    private void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    private void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public OfflinePlayer getPlayer() {
        Player p = Bukkit.getServer().getPlayer(getUUID());
        // An online player is preferred; otherwise the server supplies an OfflinePlayer for the
        // UUID.
        return (p != null) ? p : Bukkit.getServer().getOfflinePlayer(getUUID());
    }

    public boolean isLegacy() {
        return legacy;
    }

    private void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }

    public boolean isCracked() {
        return cracked;
    }

    private void setCracked(boolean cracked) {
        this.cracked = cracked;
    }

    public boolean hasHistoricUsernames() {
        return !history.isEmpty();
    }

    public boolean hasHistoricUsername(String username) {
        // A name stored with a null change date counts as not historic here, even though
        // hasHistoricUsernames counts it.
        if (history.get(username) != null) {
            return true;
        }
        return false;
    }

    public HashMap<String, Date> getHistory() {
        // Returns the live map, so callers see and can alter the profile's own history.
        return this.history;
    }
}
