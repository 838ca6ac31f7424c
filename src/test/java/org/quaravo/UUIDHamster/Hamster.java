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
 * path, with the console's answers and the log in one output.
 */
class Hamster {
    static final File DATA = new File("plugins/UUIDHamster");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream out = new PrintStream(output, true);
    private final Handler log = new Handler() {
        public void publish(LogRecord record) {
            out.println(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    final StandInServer server = new StandInServer(out);
    final UUIDHamster plugin;

    /**
     * @param settings lines such as "key: secret" that replace those of the shipped config.yml;
     *                 none for a first start
     */
    Hamster(String... settings) throws Exception {
        delete(DATA);
        if (settings.length > 0) {
            String config = new Scanner(getClass().getResourceAsStream("/config.yml"), "UTF-8").useDelimiter("\\A").next();
            for (String setting : settings) {
                config = config.replaceAll("(?m)^( *)" + setting.split(":")[0] + ":.*$", "$1" + setting);
            }
            DATA.mkdirs();
            Files.write(new File(DATA, "config.yml").toPath(), config.getBytes("UTF-8"));
        }
        Logger.getLogger("").addHandler(log);
        plugin = (UUIDHamster) server.load(getClass().getClassLoader());
        // Permission keeps the plug-in instance of its first use.
        Permission.plugin = plugin;
    }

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

    /**
     * @return what answers the console line at once
     */
    String run(String line) {
        output.reset();
        server.run(line);
        return output();
    }

    /**
     * Runs the console line and waits until the output holds the expected text.
     */
    String await(String line, String expected) throws InterruptedException {
        run(line);
        for (int i = 0; i < 100 && !output().contains(expected); i++) {
            Thread.sleep(100);
        }
        assertTrue(output().contains(expected), output());
        return output();
    }

    void stop() {
        server.run("stop");
        Logger.getLogger("").removeHandler(log);
    }
}
