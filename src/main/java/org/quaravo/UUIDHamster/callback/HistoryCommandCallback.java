/*
 * Reuses LookupCommandCallback's messages field and failure handling, and overrides only success
 * so it prints the name history.
 */
package org.quaravo.UUIDHamster.callback;

import org.bukkit.command.CommandSender;
import org.quaravo.UUIDHamster.PlayerProfile;

/**
 * Shows the result of /hamster history; fails as a lookup does
 */
public class HistoryCommandCallback extends LookupCommandCallback
{
    @Override
    public void finished(CommandSender sender, PlayerProfile profile)
    {
        messages.HistoryProfileInformation(sender, profile);
    }
}
