/*
 * Runs the plug-in against a local HTTP API server started for each test and drives it through
 * console lines: joins, lookups, history and failures, plus direct APIConnector and PlayerProfile
 * checks. Saves happen in the background, so saved polls the API until a player appears, and
 * Hamster.await polls the output and log for an expected line. The cache and the joined map are
 * static and outlive each test, which is why every test uses fresh names and random UUIDs.
 */
package org.quaravo.UUIDHamster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.UUID;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quaravo.UUIDHamster.cache.UUIDHamsterCache;
import org.quaravo.UUIDHamster.exception.NoSuchPlayerException;
import org.quaravo.UUIDHamster.exception.RateLimitException;
import org.quaravo.UUIDHamster.exception.UUIDHamsterApiException;

import com.sun.net.httpserver.HttpServer;

import stub.ApiStandIn;

/**
 * Each test has its own API stand-in; the cache and the players waiting for a save live on, so
 * each test names its own players.
 */
class ApiTest {
    private HttpServer api;
    private Hamster hamster;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // second argument is the key that requests must carry.
        api = ApiStandIn.start(0, "secret");
    }

    @AfterEach
    void stop() {
        api.stop(0);
        // Tests that only use the API server never build a plug-in, and JUnit makes a new instance
        // per test, so the field can be null.
        if (hamster != null) {
            hamster.stop();
        }
    }

    private Hamster hamster(String key, String uri) throws Exception {
        // Each argument replaces the config.yml line with the same key. The instance is also kept
        // in the field so stop can shut it down.
        return hamster = new Hamster("key: " + key, "uri: " + uri, "save_interval: 1", "use_metrics: false");
    }

    private Hamster hamster() throws Exception {
        // Points the plug-in at this test's server, with the key that server accepts.
        return hamster("secret", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
    }

    /**
     * @return the profile once a save has brought it to the API
     */
    private static PlayerProfile saved(String player) throws Exception {
        // Retries every 100 ms on NoSuchPlayerException, for 101 attempts in all, about ten
        // seconds, and then rethrows the last one. Any other exception ends the wait at once.
        for (int i = 0; ; i++) {
            try {
                return APIConnector.profile(player);
            } catch (NoSuchPlayerException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    void joiningPlayerIsSaved() throws Exception {
        UUID uuid = UUID.randomUUID();
        hamster().run("join Alice " + uuid);
        // Passing means a background save posted this UUID under the name and the API now finds it
        // by name.
        assertEquals(uuid, saved("Alice").getUUID());
    }

    @Test
    void lookupByNameOrAnyUuidForm() throws Exception {
        UUID uuid = UUID.randomUUID();
        hamster().run("join Anna " + uuid);
        // The lookups below need Anna to be known to the API.
        saved("Anna");
        String answer = "[UUIDHamster v1.3.1] Spieler Anna:\nUsername: Anna\nUUID: " + uuid + "\n";
        String hex = uuid.toString().replace("-", "");
        // The same answer is expected for the exact name, the lower-case name, the dashed UUID,
        // dashless hex and uuid:-prefixed hex, partly through the alias l. Each line waits until
        // the UUID shows in the output.
        for (String line : new String[]{"hamster lookup Anna", "hamster l anna", "hamster l " + uuid, "hamster l " + hex, "hamster l uuid:" + hex}) {
            assertEquals(answer, hamster.await(line, uuid.toString()).replace(System.lineSeparator(), "\n"), line);
        }
        hamster.await("hamster lookup Nobody", "[UUIDHamster v1.3.1] Spieler nicht gefunden");
    }

    @Test
    void historyListsEachNameWithItsChangeDate() throws Exception {
        UUID uuid = UUID.randomUUID();
        // Bert and Berta share one UUID, so the later join is a rename. Nora has her own UUID and
        // a single name.
        hamster().run("join Bert " + uuid);
        hamster.run("join Nora " + UUID.randomUUID());
        // Waiting here puts Bert and Berta into separate saves, because a save only prunes what it
        // has sent.
        saved("Bert");
        hamster.run("join Berta " + uuid);
        saved("Berta");
        String history = hamster.await("hamster history Berta", "Username: Berta");
        // Expects the first name with no change date and the second with a day.month.year
        // hours:minutes:seconds stamp. \R accepts any line separator.
        assertTrue(history.matches("(?s).*Historie f\u00fcr Berta:\\R"
                + "Username: Bert \\(Aenderungsdatum: Kein Aenderungsdatum\\)\\R"
                + "Username: Berta \\(Aenderungsdatum: \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\\)\\R"), history);
        // A player with a single name has no history to show.
        hamster.await("hamster history Nora", "[UUIDHamster v1.3.1] Keine Historie verfuegbar");
    }

    @Test
    void joinCachesTheProfileForLookupsAtOnce() throws Exception {
        UUID uuid = UUID.randomUUID();
        hamster().run("join Carl " + uuid);
        saved("Carl");
        // After the save, a second join repeats the join lookup, which can now find Carl on the
        // API.
        hamster.run("join Carl " + uuid);
        // Polls for up to about ten seconds for the join path to put the profile into the cache.
        for (int i = 0; i < 100 && UUIDHamsterCache.getPlayerProfile(uuid) == null; i++) {
            Thread.sleep(100);
        }
        // With the API stopped, the answers below can only come from the cache, once by name and
        // once by UUID.
        api.stop(0);
        assertTrue(hamster.run("hamster lookup Carl").contains("UUID: " + uuid));
        assertTrue(hamster.run("hamster lookup " + uuid).contains("Username: Carl"));
    }

    @Test
    void apiFailureAnswersApiErrorAndKeepsPlayersForTheNextSave() throws Exception {
        // With a wrong key the API refuses the request, and the lookup answers the API error
        // message.
        hamster("wrong", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        hamster.await("hamster lookup Dora", "[UUIDHamster v1.3.1] API Fehler");
        hamster.run("join Dora " + UUID.randomUUID());
        // An empty console line just waits until the failed save logs its warning.
        hamster.await("", "kept for the next save");
        // A failed save must not disable the plug-in.
        assertTrue(hamster.plugin.isEnabled());
        // open reads the key from the config on each request, so fixing it in memory lets the next
        // save send the Dora it kept.
        hamster.plugin.getConfig().set("api.key", "secret");
        saved("Dora");
        api.stop(0);
        // The lookup now reaches a stopped server, and the connection failure also answers the API
        // error message.
        hamster.await("hamster lookup Dora", "[UUIDHamster v1.3.1] API Fehler");
    }

    @Test
    void apiConnectorFailsBy404RateLimitAndOtherStatus() throws Exception {
        HttpServer status = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        status.createContext("/", exchange -> {
            // Answers each request with the status number found in the path after /profile/, and
            // no body, so profile("404") gets a 404.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring("/profile/".length())), -1);
            exchange.close();
        });
        status.start();
        try {
            // This base URI has no trailing slash, which open adds.
            hamster("secret", "http://127.0.0.1:" + status.getAddress().getPort());
            // The exception's player is the looked-up string.
            assertEquals("404", assertThrows(NoSuchPlayerException.class, () -> APIConnector.profile("404")).getPlayer());
            assertThrows(RateLimitException.class, () -> APIConnector.profile("429"));
            // 500 is neither 404 nor 429, so check raises the generic API exception.
            assertThrows(UUIDHamsterApiException.class, () -> APIConnector.profile("500"));
        } finally {
            status.stop(0);
        }
    }

    @Test
    void playerProfileReadsFlagsAndChangeDates() {
        // The uuid is dashless hex. legacy is the number 1 and cracked the string "1", and both
        // read as true. The history holds a null changed_at, a millisecond timestamp and an absent
        // changed_at.
        PlayerProfile profile = new PlayerProfile((JSONObject) JSONValue.parse("{\"username\": \"Eve\", \"uuid\": \"0f7c4e9a1b2c4d3e8f90123456789abc\","
                + " \"legacy\": 1, \"cracked\": \"1\", \"history\": [{\"username\": \"Evi\", \"changed_at\": null},"
                + " {\"username\": \"Eve\", \"changed_at\": 1798459200000}, {\"username\": \"Ev\"}]}"));
        assertEquals(UUID.fromString("0f7c4e9a-1b2c-4d3e-8f90-123456789abc"), profile.getUUID());
        assertTrue(profile.isLegacy() && profile.isCracked());
        // changed_at is kept as epoch milliseconds.
        assertEquals(1798459200000L, profile.getHistory().get("Eve").getTime());
        assertTrue(profile.getHistory().containsKey("Evi") && profile.getHistory().containsKey("Ev"));
        // A null or absent change time both keep the name in the history, mapped to null.
        assertNull(profile.getHistory().get("Ev"));
        // A null uuid, legacy 0, no cracked field and an empty history all read as false.
        profile = new PlayerProfile((JSONObject) JSONValue.parse("{\"username\": \"Eve\", \"uuid\": null, \"legacy\": 0, \"history\": []}"));
        assertFalse(profile.isLegacy() || profile.isCracked() || profile.hasHistoricUsernames());
    }

    @Test
    void historyShowsNamesInChangeOrderWithCalendarYears() throws Exception {
        // Built in the system zone so that the printed local time comes out as 12:00:00.
        long changedAt = LocalDateTime.of(2026, 12, 28, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The third name's change time is 86400000 ms times 7, one week, later, which falls in the
        // next calendar year.
        PlayerProfile profile = new PlayerProfile((JSONObject) JSONValue.parse("{\"username\": \"Ally\", \"uuid\": \"" + UUID.randomUUID()
                + "\", \"history\": [{\"username\": \"Alice\", \"changed_at\": null}, {\"username\": \"Alicia\", \"changed_at\": "
                + changedAt + "}, {\"username\": \"Ally\", \"changed_at\": " + (changedAt + 86400000L * 7) + "}]}"));
        ((Messages) hamster().plugin.getMessageClass()).HistoryProfileInformation(hamster.server.console, profile);
        // Names must follow the history's order, the one without a change time first, and the
        // week-later stamp must print the new calendar year.
        assertTrue(hamster.output().replace(System.lineSeparator(), "\n").endsWith("[UUIDHamster v1.3.1] Historie f\u00fcr Ally:\n"
                + "Username: Alice (Aenderungsdatum: Kein Aenderungsdatum)\n"
                + "Username: Alicia (Aenderungsdatum: 28.12.2026 12:00:00)\n"
                + "Username: Ally (Aenderungsdatum: 04.01.2027 12:00:00)\n"), hamster.output());
    }
}
