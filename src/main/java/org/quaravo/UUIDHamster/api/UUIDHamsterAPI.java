/*
 * Answers profile requests by UUID or username. Both public methods check UUIDHamsterCache first
 * and return a hit at once. On a miss they start an async task that calls APIConnector.profile and
 * reports to the callback, then return null, so callers must handle both paths.
 */
package org.quaravo.UUIDHamster.api;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;
import org.quaravo.UUIDHamster.APIConnector;
import org.quaravo.UUIDHamster.PlayerProfile;
import org.quaravo.UUIDHamster.UUIDHamster;
import org.quaravo.UUIDHamster.cache.UUIDHamsterCache;
import org.quaravo.UUIDHamster.callback.HamsterCallbackInterface;

/**
 * Player profiles from the cache, else from the UUIDHamster web API on an async task
 */
public class UUIDHamsterAPI {
    /**
     * @return the cached profile, else null: the profile is then fetched and handed to the callback
     */
    public static PlayerProfile profile(CommandSender sender, UUID uuid, HamsterCallbackInterface callback) {
        // The API receives the UUID in its dashed string form.
        return profile(sender, UUIDHamsterCache.getPlayerProfile(uuid), uuid.toString(), callback);
    }

    /**
     * @return the cached profile, else null: the profile is then fetched and handed to the callback
     */
    public static PlayerProfile profile(CommandSender sender, String username, HamsterCallbackInterface callback) {
        return profile(sender, UUIDHamsterCache.getPlayerProfile(username), username, callback);
    }

    private static PlayerProfile profile(final CommandSender sender, PlayerProfile cached, final String player, final HamsterCallbackInterface callback) {
        if (cached != null) {
            return cached;
        }
        // The blocking HTTP call runs off the calling thread, and the callback then runs on that
        // task's thread. The fetched profile is not put into the cache here.
        new BukkitRunnable() {
            public void run() {
                PlayerProfile profile;
                try {
                    profile = APIConnector.profile(player);
                } catch (Exception e) {
                    callback.failed(sender, e);
                    return;
                }
                callback.finished(sender, profile);
            }
        }.runTaskAsynchronously(UUIDHamster.getInstance());
        return null;
    }
}
