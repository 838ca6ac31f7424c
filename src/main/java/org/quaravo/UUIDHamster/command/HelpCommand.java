/*
 * Lists the plugin's subcommands to the sender, showing each entry only when the sender holds that
 * command's permission. The constructor passes "hamster.user" to PluginCommandBase, whose declared
 * exceptions cover a missing permission or a sender that is not a player. call then writes a title
 * followed by the permitted entries through Messages.
 */
package org.quaravo.UUIDHamster.command;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.Messages;
import org.quaravo.UUIDHamster.Permission;
import org.quaravo.UUIDHamster.exception.CommandSenderIsNotPlayerException;
import org.quaravo.UUIDHamster.exception.InsufficientPermissionException;
import org.quaravo.UUIDHamster.exception.TranslationFileNotFoundException;
import org.quaravo.UUIDHamster.exception.TranslationNotFoundException;

/**
 * Class for displaying the plugin help
 */
public class HelpCommand extends PluginCommandBase
{

    /**
     * Constructor
     *
     * @param plugin
     * @param sender
     * @throws InsufficientPermissionException
     * @throws CommandSenderIsNotPlayerException
     */
    public HelpCommand(JavaPlugin plugin, CommandSender sender) throws InsufficientPermissionException, CommandSenderIsNotPlayerException
    {
        super(plugin, sender, "hamster.user");
    }

    /**
     * @param messages
     * @return
     * @throws TranslationNotFoundException
     * @throws TranslationFileNotFoundException
     */
    public boolean call(Messages messages, String in) throws TranslationNotFoundException, TranslationFileNotFoundException
    {
        messages.helpTitle(this.sender);

        // Each helpEntry gets the base command "hamster", the accepted alias pattern and a locale
        // key such as "help.lookup", which both locale files define.
        if (Permission.hasPermission(sender, "hamster.user")) {
            messages.helpEntry(this.sender, "hamster", new String[]{"(help|h)"}, "help.help");
            messages.helpEntry(this.sender, "hamster", new String[]{"(version|v)"}, "help.version");
        }

        if (Permission.hasPermission(sender, "hamster.lookup")) {
            messages.helpEntry(this.sender, "hamster", new String[]{"(lookup|l)"}, "help.lookup");
        }

        if (Permission.hasPermission(sender, "hamster.history")) {
            messages.helpEntry(this.sender, "hamster", new String[]{"(history|h)"}, "help.history");
        }

        if (Permission.hasPermission(sender, "hamster.delete")) {
            messages.helpEntry(this.sender, "hamster", new String[]{"(delete|d)"}, "help.delete");
        }

        // Always true, however few entries the sender was allowed to see.
        return true;
    }
}
