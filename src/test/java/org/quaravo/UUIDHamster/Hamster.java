/*
 * Test helper that boots the plug-in inside StandInServer, with a fresh data folder and an
 * optionally edited config.yml. It captures two streams: the console output that senders receive,
 * which is reset before each command, and every java.util.logging record reaching the root logger.
 * run returns what one console line prints at once. await also polls both streams for text that
 * background tasks write later. stop sends stop to the server and detaches the log handler.
 */
package org.quaravo.UUIDHamster;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import stub.StandInServer;

/**
 * The plug-in enabled in the stand-in server through the server's own loader, from the test class
 * path, with what the senders are told apart from the log, which async work may write to at any
 * time.
 */
class Hamster {
    /**
     * Relative to the working directory, and wiped by every constructor so each test starts like a
     * first start.
     */
    static final File DATA = new File("plugins/UUIDHamster");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * A StringBuffer, because records can arrive from async threads while the test reads it.
     */
    private final StringBuffer log = new StringBuffer();
    private final Handler logHandler = new Handler() {
        public void publish(LogRecord record) {
            log.append(record.getMessage()).append('\n');
        }

        public void flush() {
        }

        public void close() {
        }
    };
    final StandInServer server = new StandInServer(new PrintStream(output, true));
    final UUIDHamster plugin;

    /**
     * @param settings lines such as "key: secret" that replace those of the shipped config.yml;
     *                 none for a first start
     */
    Hamster(String... settings) throws Exception {
        // Deleted first, so with no settings the plug-in writes its shipped files itself.
        delete(DATA);
        if (settings.length > 0) {
            // \A as the delimiter makes next return the whole file.
            String config = new Scanner(getClass().getResourceAsStream("/config.yml"), "UTF-8").useDelimiter("\\A").next();
            for (String setting : settings) {
                config = config.replaceAll("(?m)^( *)" + setting.split(":")[0] + ":.*$", "$1" + setting);
            }
            DATA.mkdirs();
            Files.write(new File(DATA, "config.yml").toPath(), config.getBytes("UTF-8"));
        }
        // Attached before loading so that messages logged while enabling are captured.
        Logger.getLogger("").addHandler(logHandler);
        plugin = (UUIDHamster) server.load(getClass().getClassLoader());
        // Permission keeps the plug-in instance of its first use.
        Permission.plugin = plugin;
    }

    /**
     * Deletes children before their folder, since File.delete fails on a non-empty directory. A
     * missing path simply has no children.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    String output() {
        return output.toString();
    }

    String log() {
        return log.toString();
    }

    /**
     * @return what answers the console line at once
     */
    String run(String line) {
        // Reset first so that only this line's output is returned.
        output.reset();
        server.run(line);
        return output();
    }

    /**
     * Runs the console line and waits until the output or the log holds the expected text.
     */
    String await(String line, String expected) throws InterruptedException {
        run(line);
        // Polls every 100 ms for up to about ten seconds, then asserts, with both streams as the
        // failure message.
        for (int i = 0; i < 100 && !(output() + log()).contains(expected); i++) {
            Thread.sleep(100);
        }
        assertTrue((output() + log()).contains(expected), output() + log());
        return output();
    }

    void stop() {
        server.run("stop");
        // Removing the handler stops this instance from collecting records logged by later tests.
        Logger.getLogger("").removeHandler(logHandler);
    }
}
