package org.quaravo.UUIDHamster.callback;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.quaravo.UUIDHamster.PlayerProfile;

/**
 * Interface for the bulk lookup tasks UUIDHamster.profiles
 *
 */
public interface HamsterBulkCallbackInterface
{
    /**
     * Called, when the bulk requests was successful and stored in its own thread before.
     *
     * @param sender CommandSender
     * @param profiles List of PlayerProfile
     */
    public void finished(CommandSender sender, List<PlayerProfile> profiles);

    /**
     * Called, when the request failed, which means, that the thread will be stopped.
     *
     * @param sender CommandSender
     */
    public void failed(CommandSender sender);
}
