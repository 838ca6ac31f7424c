/*
 * Routes the /hamster subcommand by argument count and first word to the version, help, lookup or
 * history command objects, handing each the shared Messages instance and returning its result. Any
 * unmatched input raises InvalidCommandException, which is turned into a message for the sender
 * like the other command exceptions. Both fields are read from the plugin singleton when this
 * executor is built. It must therefore be created after onEnable has set the instance and the
 * message class, as UUIDHamster does.
 */
package org.quaravo.UUIDHamster;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.quaravo.UUIDHamster.command.HelpCommand;
import org.quaravo.UUIDHamster.command.HistoryCommand;
import org.quaravo.UUIDHamster.command.LookupCommand;
import org.quaravo.UUIDHamster.command.VersionCommand;
import org.quaravo.UUIDHamster.exception.CommandSenderIsNotPlayerException;
import org.quaravo.UUIDHamster.exception.InsufficientPermissionException;
import org.quaravo.UUIDHamster.exception.InvalidCommandException;
import org.quaravo.UUIDHamster.exception.TranslationFileNotFoundException;
import org.quaravo.UUIDHamster.exception.TranslationNotFoundException;

public class HamsterCommands implements CommandExecutor {
    private UUIDHamster plugin = UUIDHamster.getInstance();
    /**
     * The cast requires the plugin's message class to be a Messages; any other MessageBase
     * subclass makes constructing this executor throw ClassCastException.
     */
    private Messages messages = (Messages) UUIDHamster.getInstance().getMessageClass();

    @Override

    public boolean onCommand(
            CommandSender sender,
            Command command,
            String label,
            String[] args
    ) {
        // The outer try catches a TranslationNotFoundException raised anywhere in the inner try,
        // which does not catch that type itself.
        try {
            try {
                // Process commands with one argument
                if (args.length == 1) {
                    // User asks for version
                    if (args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("v")) {
                        VersionCommand cmd = new VersionCommand(plugin, sender);
                        return cmd.call(messages, plugin.version());
                    }
                    // User asks for help
                    if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h")) {
                        // "h" selects help only with exactly one argument; with two arguments it
                        // reaches the history branch below instead.
                        HelpCommand cmd = new HelpCommand(plugin, sender);
                        return cmd.call(messages, null);
                    }
                }
                // Process commands with two arguments
                if (args.length == 2) {
                    // Look up current username / uuid
                    if (args[0].equalsIgnoreCase("lookup") || args[0].equalsIgnoreCase("l")) {
                        LookupCommand cmd = new LookupCommand(plugin, sender);
                        return cmd.call(messages, args[1]);
                    }
                    // Look up historic usernames
                    if (args[0].equalsIgnoreCase("history") || args[0].equalsIgnoreCase("h")) {
                        HistoryCommand cmd = new HistoryCommand(plugin, sender);
                        return cmd.call(messages, args[1]);
                    }
                    // Delete is not implemented yet
                    if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("d")) {
                        sender.sendMessage("delete is still unimplemented");
                        return true;
                    }
                }
                // Otherwise throw an exception because an unknown command was typed
                throw new InvalidCommandException();
            } catch (InvalidCommandException e) {
                // The whole argument list is echoed back: args {"lookup"} gives "lookup", because
                // lookup is matched only when a second argument follows.
                messages.invalidCommand(sender, StringUtils.join(args, " "));
            } catch (CommandSenderIsNotPlayerException e) {
                messages.mustBePlayer(sender);
            } catch (InsufficientPermissionException e) {
                messages.insufficientPermission(sender, e.getMessage());
            } catch (TranslationFileNotFoundException e) {
                messages.missingTranslation(sender, e.getMessage());
            }
        } catch (TranslationNotFoundException e) {
            messages.missingTranslation(sender, e.getMessage());
        }
        // Every caught error falls through to false, which Bukkit treats as a failed command and
        // answers with the usage text from the command's plugin.yml entry.
        return false;
    }
}
