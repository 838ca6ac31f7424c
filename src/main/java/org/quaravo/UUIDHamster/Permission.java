package org.quaravo.UUIDHamster;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * For permission checks
 */
public class Permission {
    /**
     * Instance of main plugin class
     */
    public static BukkitPlugin plugin = UUIDHamster.getInstance();

    /**
     * Check sender permission
     * Consider setting "op_is_pluginadmin"
     *
     * @param sender     Command Sender
     * @param permission Permission to check
     * @return boolean value
     */
    public static boolean hasPermission(CommandSender sender, String permission) {
        // With op_is_pluginadmin set, any op sender passes every check, whatever the node.
        if (plugin.getConfig().getBoolean("op_is_pluginadmin") && sender.isOp()) {
            return true;
        }
        // Otherwise only players are checked against the node. Every other sender is refused.
        if (sender instanceof Player) {
            if (sender.hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
