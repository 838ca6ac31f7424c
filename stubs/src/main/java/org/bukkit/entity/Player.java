package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: a command sender with a UUID.
 */
public interface Player extends CommandSender, OfflinePlayer {
}
