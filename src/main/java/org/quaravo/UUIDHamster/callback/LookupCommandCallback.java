/*
 * Turns the outcome of an async profile fetch into chat messages for the sender who asked.
 */
package org.quaravo.UUIDHamster.callback;

import org.bukkit.command.CommandSender;
import org.quaravo.UUIDHamster.Messages;
import org.quaravo.UUIDHamster.PlayerProfile;
import org.quaravo.UUIDHamster.UUIDHamster;
import org.quaravo.UUIDHamster.exception.NoSuchPlayerException;

/**
 * Shows the result of /hamster lookup
 */
public class LookupCommandCallback implements HamsterCallbackInterface
{
    /**
     * Resolved when the callback is created, so the plug-in instance must already exist. The cast
     * needs getMessageClass to return a Messages.
     */
    protected Messages messages = (Messages) UUIDHamster.getInstance().getMessageClass();

    @Override
    public void finished(CommandSender sender, PlayerProfile profile)
    {
        messages.BasicProfileInformation(sender, profile);
    }

    @Override
    public void failed(CommandSender sender, Exception exception)
    {
        // An unknown player gets its own message. Rate limits and every other failure share the
        // API error message.
        if (exception instanceof NoSuchPlayerException) {
            messages.ProfileNotFound(sender, (NoSuchPlayerException) exception);
        } else {
            messages.ApiError(sender, exception);
        }
    }
}
