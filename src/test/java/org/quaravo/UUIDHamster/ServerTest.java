/*
 * Checks console behaviour that needs no answer from the API: first start, enabling, version, help
 * filtered by permission, errors, delete, locale choice and op_is_pluginadmin, plus UUIDHelper
 * parsing. Each test builds its own Hamster, and the after-each hook stops it.
 */
package org.quaravo.UUIDHamster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quaravo.UUIDHamster.util.UUIDHelper;

class ServerTest {
    /**
     * Settings that let the plug-in enable with metrics off. No test in this class needs a reply
     * from the API.
     */
    private static final String[] ENABLED = {"key: secret", "uri: http://127.0.0.1:1/", "use_metrics: false"};

    private Hamster hamster;

    @AfterEach
    void stop() {
        if (hamster != null) {
            hamster.stop();
        }
    }

    /**
     * Expected console text, each line followed by the platform separator as the console prints
     * it.
     */
    private static String lines(String... lines) {
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }

    @Test
    void firstStartWritesConfigAndLocalesAndWithoutApiSettingsDisables() throws Exception {
        // Without settings the plug-in writes its files, then must disable, naming both the
        // missing key and the missing URI, without the server's generic enabling error.
        hamster = new Hamster();
        for (String file : new String[]{"config.yml", "locale/de_DE.yml", "locale/en_US.yml"}) {
            assertTrue(new File(Hamster.DATA, file).isFile(), file);
        }
        assertFalse(hamster.plugin.isEnabled());
        assertTrue(hamster.log().contains("Unrecoverable error: Missing API Key in configuration"), hamster.log());
        assertTrue(hamster.log().contains("Unrecoverable error: Missing API URI in configuration"), hamster.log());
        assertFalse(hamster.log().contains("Error occurred while enabling"), hamster.log());
        // The server itself refuses commands for a disabled plug-in.
        assertEquals(lines("Cannot execute command 'hamster' in plugin UUIDHamster - plugin is disabled."), hamster.run("hamster version"));
    }

    @Test
    void withApiSettingsEnablesWithoutMetrics() throws Exception {
        hamster = new Hamster(ENABLED);
        assertTrue(hamster.plugin.isEnabled());
        // With use_metrics false, the log must say that metrics are disabled.
        assertTrue(hamster.log().contains("Disabling metrics"), hamster.log());
    }

    @Test
    void versionAndV() throws Exception {
        hamster = new Hamster(ENABLED);
        assertEquals(lines("[UUIDHamster v1.3.1] Version: 1.3.1"), hamster.run("hamster version"));
        // The alias v gives the same line as version.
        assertEquals(lines("[UUIDHamster v1.3.1] Version: 1.3.1"), hamster.run("hamster v"));
    }

    @Test
    void helpListsTheCommandsTheSenderMayUse() throws Exception {
        hamster = new Hamster(ENABLED);
        String all = lines("[UUIDHamster v1.3.1] Plugin Hilfe:",
                "/hamster (help|h) - Zeigt die Hilfe an",
                "/hamster (version|v) - Zeigt die Plugin Version an",
                "/hamster (lookup|l) - Sucht einen Spieler anhand eines Namens/einer UUID",
                "/hamster (history|h) - Sucht die Namenshistorie eines Namens/einer UUID",
                "/hamster (delete|d) - Loescht alle gespeicherten Daten eines Namens/einer UUID");
        // The console holds every node, so help lists all five commands, and the alias h gives the
        // same.
        assertEquals(all, hamster.run("hamster help"));
        assertEquals(all, hamster.run("hamster h"));
        hamster.run("join Pat " + UUID.randomUUID());
        // A player who just joined and was never made op sees only help and version, and the
        // server prefixes his lines with his name.
        assertEquals(lines("[Pat] [UUIDHamster v1.3.1] Plugin Hilfe:",
                "[Pat] /hamster (help|h) - Zeigt die Hilfe an",
                "[Pat] /hamster (version|v) - Zeigt die Plugin Version an"), hamster.run("as Pat hamster help"));
    }

    @Test
    void wrongCommandAndMissingPermission() throws Exception {
        hamster = new Hamster(ENABLED);
        // An unknown subcommand is echoed in parentheses after the error text.
        assertEquals(lines("[UUIDHamster v1.3.1] FEHLER: Ung\u00fcltiger Befehl. Siehe /hamster help f\u00fcr eine vollst\u00e4ndige Liste (foo)"),
                hamster.run("hamster foo"));
        hamster.run("join Pat " + UUID.randomUUID());
        // Pat lacks hamster.lookup, and the message names that node.
        assertEquals(lines("[Pat] [UUIDHamster v1.3.1] Nicht genuegend Rechte (hamster.lookup)"), hamster.run("as Pat hamster lookup x"));
    }

    @Test
    void deleteAnswersAsTheDispatcherWritesIt() throws Exception {
        hamster = new Hamster(ENABLED);
        // The expected answer has no plugin prefix.
        assertEquals(lines("delete is still unimplemented"), hamster.run("hamster delete x"));
    }

    @Test
    void localeChoosesTheLanguageAndAnUnknownOneDisables() throws Exception {
        hamster = new Hamster(ENABLED);
        // The default settings answer in German, en_US switches to English, and an unknown locale
        // disables the plug-in with its name in the error.
        assertTrue(hamster.run("hamster help").contains("Plugin Hilfe:"));
        hamster.stop();
        hamster = new Hamster("key: secret", "uri: http://127.0.0.1:1/", "locale: en_US");
        assertTrue(hamster.run("hamster help").startsWith(lines("[UUIDHamster v1.3.1] Plugin Help:", "/hamster (help|h) - Displays this help")));
        hamster.stop();
        hamster = new Hamster("key: secret", "uri: http://127.0.0.1:1/", "locale: fr_FR");
        assertFalse(hamster.plugin.isEnabled());
        assertTrue(hamster.log().contains("Unrecoverable error: fr_FR"), hamster.log());
        assertFalse(hamster.log().contains("Error occurred while enabling"), hamster.log());
    }

    @Test
    void opIsPluginadminOffRefusesTheConsoleAndLeavesOpsTheirNodes() throws Exception {
        hamster = new Hamster("key: secret", "uri: http://127.0.0.1:1/", "op_is_pluginadmin: false");
        // With op_is_pluginadmin false, the console is refused even hamster.user, while an op
        // player still sees the delete entry.
        assertEquals(lines("[UUIDHamster v1.3.1] Nicht genuegend Rechte (hamster.user)"), hamster.run("hamster help"));
        hamster.run("join Olga " + UUID.randomUUID());
        hamster.run("op Olga");
        assertTrue(hamster.run("as Olga hamster help").contains("[Olga] /hamster (delete|d)"));
    }

    @Test
    void uuidHelperAcceptsDashedDashlessAndPrefixedForms() {
        UUID uuid = UUID.fromString("0f7c4e9a-1b2c-4d3e-8f90-123456789abc");
        // Accepted forms: dashed, dashless, and uuid:-prefixed, including upper-case hex.
        for (String form : new String[]{"0f7c4e9a-1b2c-4d3e-8f90-123456789abc", "0f7c4e9a1b2c4d3e8f90123456789abc",
                "uuid:0f7c4e9a-1b2c-4d3e-8f90-123456789abc", "uuid:0F7C4E9A1B2C4D3E8F90123456789ABC"}) {
            assertEquals(uuid, UUIDHelper.toUUID(form), form);
        }
        // Rejected forms: null, a name, 31 hex digits, a non-hex character, another prefix, and a
        // dash in only one place.
        for (String form : new String[]{null, "Alice", "0f7c4e9a1b2c4d3e8f90123456789ab", "0f7c4e9a-1b2c-4d3e-8f90-123456789abg",
                "id:0f7c4e9a1b2c4d3e8f90123456789abc", "0f7c4e9a-1b2c4d3e8f90123456789abc"}) {
            assertNull(UUIDHelper.toUUID(form), form);
        }
    }
}
