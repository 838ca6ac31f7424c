/*
 * Shows the plugin version to the sender. The constructor requires "hamster.user", and call
 * forwards the sender and its input string unchanged to Messages.version, which does all the
 * formatting.
 */
package org.quaravo.UUIDHamster.command;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.Messages;
import org.quaravo.UUIDHamster.exception.CommandSenderIsNotPlayerException;
import org.quaravo.UUIDHamster.exception.InsufficientPermissionException;
import org.quaravo.UUIDHamster.exception.TranslationFileNotFoundException;
import org.quaravo.UUIDHamster.exception.TranslationNotFoundException;

/**
 * Class for displaying the plugin version
 */
public class VersionCommand extends PluginCommandBase
{

    /**
     * @param plugin
     * @param sender
     * @throws InsufficientPermissionException
     * @throws CommandSenderIsNotPlayerException
     */
    public VersionCommand(JavaPlugin plugin, CommandSender sender) throws InsufficientPermissionException, CommandSenderIsNotPlayerException
    {
        super(plugin, sender, "hamster.user");
    }

    public boolean call(Messages messages, String in) throws TranslationNotFoundException, TranslationFileNotFoundException
    {
        // This method neither checks nor parses in; its meaning is set by the caller and Messages.
        messages.version(this.sender, in);
        // Always true.
        return true;
    }
}
