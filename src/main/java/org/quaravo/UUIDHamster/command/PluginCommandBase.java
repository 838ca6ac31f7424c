/*
 * Commands extend this class to get their sender and a permission gate. The constructor itself
 * throws InsufficientPermissionException when the sender lacks the node, so no command object
 * exists for an unauthorised sender.
 */
package org.quaravo.UUIDHamster.command;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.Permission;
import org.quaravo.UUIDHamster.exception.InsufficientPermissionException;

/**
 * Base of the commands: keeps the sender, who must hold the command's node
 */
public class PluginCommandBase
{
    protected CommandSender sender;

    public PluginCommandBase(JavaPlugin plugin, CommandSender sender, String node) throws InsufficientPermissionException
    {
        this.sender = sender;
        if (!Permission.hasPermission(sender, node)) {
            throw new InsufficientPermissionException(node);
        }
    }
}
