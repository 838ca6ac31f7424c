/*
 * Caches the profile found for a joining player and logs failed lookups; the sender is ignored in
 * both cases.
 */
package org.quaravo.UUIDHamster.callback;

import java.util.Arrays;
import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.quaravo.UUIDHamster.PlayerProfile;
import org.quaravo.UUIDHamster.UUIDHamster;
import org.quaravo.UUIDHamster.cache.UUIDHamsterCache;

/**
 * CallbackInterface for lookup request on player join
 */
public class PlayerJoinCallback implements HamsterCallbackInterface
{
    private UUIDHamster plugin;

    public PlayerJoinCallback()
    {
        plugin = UUIDHamster.getInstance();
    }

    @Override
    public void finished(CommandSender sender, PlayerProfile profile)
    {
        // The profile is stored twice, keyed by username and by UUID, so a later cache lookup in
        // either form finds it.
        UUIDHamsterCache.savePlayerProfile(profile.getUsername(), profile);
        UUIDHamsterCache.savePlayerProfile(profile.getUUID(), profile);
    }

    @Override
    public void failed(CommandSender sender, Exception exception)
    {
        this.plugin.log(Level.SEVERE, "PlayerJoinListener throwed exception");
        // Only the stack frames are logged, joined into one line; the exception message is not
        // written.
        this.plugin.log(Level.SEVERE, Arrays.toString(exception.getStackTrace()));
    }
}
