package org.quaravo.UUIDHamster.config;

import java.io.IOException;
import java.util.HashMap;

import org.quaravo.UUIDHamster.BukkitPlugin;

/**
 * UUIDHamster config class
 *
 */
public class Config extends CustomConfigurationFile
{
    /**
     * Constructor
     *
     * @throws IOException
     */
    public Config(BukkitPlugin plugin) throws IOException
    {
        // The map of defaults goes to the base class together with the file name config.yml.
        super(plugin, "config.yml", Config.data());
    }

    /**
     * Returns a Map with all configuration nodes and their default values
     *
     * @return HashMap<String,Object> Default values with nodes as keys
     */
    private static HashMap<String, Object> data()
    {
        final HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("locale", "de_DE");
        data.put("op_is_pluginadmin", true);

        data.put("api.key", "");
        data.put("api.uri", "");

        // The L suffix makes the default a Long rather than an Integer, so the stored type stays
        // Long.
        data.put("save_interval", 300L);

        data.put("date_format", "dd.MM.yyyy HH:mm:ss");

        return data;
    }
}
