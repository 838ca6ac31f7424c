/*
 * On each join, queues the player for the next batch save and requests the profile by UUID. On a
 * cache miss the profile is fetched asynchronously and handed to PlayerJoinCallback.
 */
package org.quaravo.UUIDHamster.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.quaravo.UUIDHamster.APIConnector;
import org.quaravo.UUIDHamster.api.UUIDHamsterAPI;
import org.quaravo.UUIDHamster.callback.PlayerJoinCallback;

/**
 * Collects each joining player for the next save and caches the player's profile
 */
public class PlayerJoinListener implements Listener {
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Queuing does not depend on the lookup, so the player is saved even when the profile
        // request fails.
        APIConnector.collect(player);
        UUIDHamsterAPI.profile(player, player.getUniqueId(), new PlayerJoinCallback());
    }
}
