package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command, the type handed to a CommandExecutor.
 */
public abstract class Command {
}
