/*
 * Holds one FileConfiguration built in the constructor. getConfig hands out that same object, so
 * later set calls on it are seen by every holder.
 */
package org.quaravo.UUIDHamster.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.quaravo.UUIDHamster.BukkitPlugin;

/**
 * A YAML file under the plugin's data folder; keys missing from it are filled from the defaults
 * and saved.
 */
public class CustomConfigurationFile
{
    private FileConfiguration config;

    public CustomConfigurationFile(BukkitPlugin plugin, String fileName, HashMap<String, Object> defaults) throws IOException
    {
        File file = new File(plugin.getDataFolder(), fileName);
        // An absent file loads as an empty configuration, so a first start writes every default
        // and creates the file.
        config = YamlConfiguration.loadConfiguration(file);
        boolean changed = false;
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            // A key already in the file keeps its value, and only absent keys take the default.
            if (!config.contains(entry.getKey())) {
                config.set(entry.getKey(), entry.getValue());
                changed = true;
            }
        }
        // Writes only when a default was added, so a complete file is not rewritten. An
        // IOException from save reaches the caller.
        if (changed) {
            config.save(file);
        }
    }

    public FileConfiguration getConfig()
    {
        return config;
    }
}
