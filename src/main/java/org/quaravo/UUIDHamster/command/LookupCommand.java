/*
 * Answers the lookup subcommand by resolving a player profile from a UUID or a username through
 * UUIDHamsterAPI.profile and displaying it with LookupCommandCallback. The constructor requires
 * "hamster.lookup". The flow matches the history command, with a separate callback instance for
 * the API call and for a result returned directly.
 */
package org.quaravo.UUIDHamster.command;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.Messages;
import org.quaravo.UUIDHamster.PlayerProfile;
import org.quaravo.UUIDHamster.api.UUIDHamsterAPI;
import org.quaravo.UUIDHamster.callback.LookupCommandCallback;
import org.quaravo.UUIDHamster.exception.CommandSenderIsNotPlayerException;
import org.quaravo.UUIDHamster.exception.InsufficientPermissionException;
import org.quaravo.UUIDHamster.exception.TranslationFileNotFoundException;
import org.quaravo.UUIDHamster.exception.TranslationNotFoundException;
import org.quaravo.UUIDHamster.util.UUIDHelper;

/**
 * Class for view the lookup result
 */
public class LookupCommand extends PluginCommandBase
{

    /**
     * Constructor
     *
     * @param plugin
     * @param sender
     * @throws InsufficientPermissionException
     * @throws CommandSenderIsNotPlayerException
     */
    public LookupCommand(JavaPlugin plugin, CommandSender sender) throws InsufficientPermissionException, CommandSenderIsNotPlayerException
    {
        super(plugin, sender, "hamster.lookup");
    }

    /**
     * @param messages
     * @return
     * @throws TranslationNotFoundException
     */
    public boolean call(Messages messages, String in) throws TranslationNotFoundException, TranslationFileNotFoundException
    {
        // The input decides the lookup form: a string UUIDHelper recognises goes through toUUID,
        // while any other string is passed on as a name.
        if (UUIDHelper.isUUID(in)) {
            UUID uuid = UUIDHelper.toUUID(in);
            PlayerProfile profile = UUIDHamsterAPI.profile(sender, uuid, new LookupCommandCallback());

            // finished is called here only when profile returned a result synchronously; for null,
            // display depends entirely on the callback already handed over.
            if (profile != null) {
                new LookupCommandCallback().finished(sender, profile);
            }
        } else {
            PlayerProfile profile = UUIDHamsterAPI.profile(sender, in, new LookupCommandCallback());

            if (profile != null) {
                new LookupCommandCallback().finished(sender, profile);
            }
        }

        return true;
    }
}
