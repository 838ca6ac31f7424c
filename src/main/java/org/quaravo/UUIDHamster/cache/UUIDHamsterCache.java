/*
 * One concurrent map holds profiles under both String usernames and UUIDs, so a lookup by either
 * form hits once the matching save method has run. The two key types never clash, because a String
 * never equals a UUID.
 */
package org.quaravo.UUIDHamster.cache;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.quaravo.UUIDHamster.PlayerProfile;

/**
 * Profiles looked up on join, by username and by UUID
 */
public class UUIDHamsterCache {
    private static final Map<Object, PlayerProfile> profiles = new ConcurrentHashMap<Object, PlayerProfile>();

    public static void savePlayerProfile(String username, PlayerProfile profile) {
        profiles.put(username, profile);
    }

    public static void savePlayerProfile(UUID uuid, PlayerProfile profile) {
        profiles.put(uuid, profile);
    }

    /**
     * The username match is exact and case-sensitive.
     */
    public static PlayerProfile getPlayerProfile(String username) {
        return profiles.get(username);
    }

    public static PlayerProfile getPlayerProfile(UUID uuid) {
        return profiles.get(uuid);
    }
}
