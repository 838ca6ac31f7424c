package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's PluginLoader.
 */
public interface PluginLoader {
    void disablePlugin(Plugin plugin);
}
