package org.quaravo.UUIDHamster.callback;

import org.bukkit.command.CommandSender;
import org.quaravo.UUIDHamster.PlayerProfile;

/**
 * Interface for the async tasks UUIDHamster.profile
 */
public interface HamsterCallbackInterface
{
    /**
     * Called, when the single lookup request was successful and stored in its own thread before.
     *
     * @param sender CommandSender
     * @param profile PlayerProfile
     */
    public void finished(CommandSender sender, PlayerProfile profile);

    /**
     * Called, when the request failed, which means, that the thread will be stopped.
     *
     * @param sender CommandSender
     * @param exception Exception
     */
    public void failed(CommandSender sender, Exception exception);
}
