/*
 * Supplies the English message defaults, mirroring de_DE key for key. The constructor builds the
 * en_US.yml path under the locale folder and passes it, with the map from data(), to
 * CustomConfigurationFile. IOException is declared for when the file cannot be loaded.
 */
package org.quaravo.UUIDHamster.config.locale;

import java.io.IOException;
import java.util.HashMap;

import org.quaravo.UUIDHamster.BukkitPlugin;
import org.quaravo.UUIDHamster.config.CustomConfigurationFile;

/**
 * Language file class (English)
 *
 */
public class en_US extends CustomConfigurationFile
{

    /**
     * Constructor
     *
     * @param plugin Instance of main plugin class
     * @throws IOException Unable to load config and/or locale file
     */
    public en_US(BukkitPlugin plugin) throws IOException
    {
        // The path depends on the platform, for example locale/en_US.yml on Unix-like systems, so
        // it is not hard-coded with a slash.
        super(plugin, "locale" + System.getProperty("file.separator") + "en_US.yml", en_US.data());
    }

    /**
     * @return Default values with nodes as keys
     */
    private static HashMap<String, Object> data()
    {
        final HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("error", "&cERROR");
        // %locale% and %permission% are placeholders kept literally here; the code that sends
        // these messages must supply the values.
        data.put("missing_translation", "&4Translation not found for locale &b%locale%&4");
        data.put("missing_permission", "&4Permission required (%permission%)");
        data.put("invalid_command", "Invalid command. See &e/hamster help &cfor a complete list");

        data.put("api_error", "&cAPI Error");

        data.put("version", "Version");
        data.put("username", "Username");
        data.put("uuid", "UUID");

        // The %username% placeholders in lookup and history are filled wherever the header is
        // printed, not in this class.
        data.put("lookup", "&bPlayer %username%:");
        data.put("history", "&bHistory for %username%:");
        data.put("no_history", "No history available");
        data.put("history_name_change_at", "Change date");
        data.put("no_change_date", "No change date");

        data.put("profile_not_found", "&cPlayer not found");

        // Plugin Help
        data.put("help.header", "&lPlugin Help:");
        data.put("help.help", "Displays this help");
        data.put("help.version", "Display the plugin version");
        data.put("help.lookup", "Lookup a user or UUID");
        data.put("help.history", "Display the history of a user or UUID");
        // The help.* texts pair with the keys HelpCommand passes to helpEntry, so a new help entry
        // needs a key here, in de_DE and in HelpCommand.
        data.put("help.delete", "Delete all collected data for a user or UUID");

        return data;
    }
}
