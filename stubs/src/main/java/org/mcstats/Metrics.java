package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the mcstats usage-statistics client: it can be created and started, and sends
 * nothing.
 */
public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    public boolean start() {
        // The mcstats client returns false when the server has opted out; this stub always returns
        // true.
        return true;
    }
}
