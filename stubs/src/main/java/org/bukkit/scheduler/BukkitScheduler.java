package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: delays and periods in ticks, 20 a second.
 */
public interface BukkitScheduler {
    void runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    void runTaskAsynchronously(Plugin plugin, Runnable task);
}
