/*
 * Supplies the German message defaults. The constructor builds a path to de_DE.yml inside a locale
 * folder and passes it, together with the map from data(), to CustomConfigurationFile. The keys
 * match en_US one for one, so each message key exists in both languages.
 */
package org.quaravo.UUIDHamster.config.locale;

import java.io.IOException;
import java.util.HashMap;

import org.quaravo.UUIDHamster.BukkitPlugin;
import org.quaravo.UUIDHamster.config.CustomConfigurationFile;

/**
 * Language file class (German)
 *
 */
public class de_DE extends CustomConfigurationFile
{

    /**
     * Constructor
     *
     * @param plugin
     * @throws IOException
     */
    public de_DE(BukkitPlugin plugin) throws IOException
    {
        // The system file separator makes this locale\de_DE.yml on Windows and locale/de_DE.yml on
        // Unix-like systems.
        super(plugin, "locale" + System.getProperty("file.separator") + "de_DE.yml", de_DE.data());
    }

    /**
     * @return Default values with nodes as keys
     */
    private static HashMap<String, Object> data()
    {
        // Dotted keys such as "help.lookup" are plain map keys here. Percent-wrapped placeholders
        // like %username% and &-codes are stored as written, for the sending code to process.
        final HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("error", "&cFEHLER");
        data.put("missing_translation", "&4Uebersetzung fuer Gebietsschema &b%locale% &4nicht gefunden");
        data.put("missing_permission", "&4Nicht genuegend Rechte (%permission%)");
        data.put("invalid_command", "Ung\u00fcltiger Befehl. Siehe &e/hamster help &cf\u00fcr eine vollst\u00e4ndige Liste");

        data.put("api_error", "&cAPI Fehler");

        data.put("version", "Version");
        data.put("username", "Username");
        data.put("uuid", "UUID");

        data.put("lookup", "&bSpieler %username%:");
        data.put("history", "&bHistorie f\u00fcr %username%:");
        data.put("no_history", "&cKeine Historie verfuegbar");
        data.put("history_name_change_at", "Aenderungsdatum");
        data.put("no_change_date", "Kein Aenderungsdatum");

        data.put("profile_not_found", "&cSpieler nicht gefunden");

        // Plugin Help
        data.put("help.header", "&lPlugin Hilfe:");
        data.put("help.help", "Zeigt die Hilfe an");
        data.put("help.version", "Zeigt die Plugin Version an");
        data.put("help.lookup", "Sucht einen Spieler anhand eines Namens/einer UUID");
        data.put("help.history", "Sucht die Namenshistorie eines Namens/einer UUID");
        // The help.* keys are the ones HelpCommand passes to helpEntry, so renaming one here needs
        // the same change there and in en_US.
        data.put("help.delete", "Loescht alle gespeicherten Daten eines Namens/einer UUID");

        return data;
    }
}
