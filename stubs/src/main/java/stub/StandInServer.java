package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server with only a console: loads the plug-in jar named on the command
 * line, enables it, then reads lines from standard input:
 * <pre>
 * hamster ...              runs the command as the console, an operator
 * join &lt;name&gt; &lt;uuid&gt;       brings a player online and fires PlayerJoinEvent
 * as &lt;name&gt; hamster ...     runs the command as that player
 * op &lt;name&gt;                makes that player an operator
 * stop                     ends the server
 * </pre>
 * Text to the console prints plainly, to a player as "[name] text", colour codes stripped.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final PrintStream out;
    private final Map<UUID, StandInPlayer> players = new ConcurrentHashMap<UUID, StandInPlayer>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Bukkit runs timer tasks on the main server thread one after another; here they share this
     * pool with async tasks, so they can run alongside commands and each other.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    private JavaPlugin plugin;

    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(ChatColor.stripColor(message));
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(System.out);
        server.load(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            server.run(line.trim());
            if (line.trim().equals("stop")) {
                return;
            }
        }
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds, and enables it.
     */
    public JavaPlugin load(ClassLoader classLoader) throws Exception {
        JavaPluginLoader loader = new JavaPluginLoader();
        plugin = loader.loadPlugin(classLoader);
        loader.enablePlugin(plugin);
        return plugin;
    }

    /**
     * Runs one console line.
     */
    public void run(String line) {
        String[] words = line.split("\\s+", 3);
        try {
            if (words[0].equals("stop")) {
                // Unlike Bukkit, stop calls no onDisable; it only halts the task threads.
                executor.shutdownNow();
            } else if (words[0].equals("join") && words.length == 3) {
                join(words[1], UUID.fromString(words[2]));
            } else if (words[0].equals("op") && words.length == 2) {
                player(words[1]).op = true;
            } else if (words[0].equals("as") && words.length == 3) {
                dispatch(player(words[1]), words[2]);
            } else if (!line.isEmpty()) {
                dispatch(console, line);
            }
        } catch (RuntimeException e) {
            out.println(e);
        }
    }

    private StandInPlayer player(String name) {
        for (StandInPlayer player : players.values()) {
            if (player.name.equalsIgnoreCase(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("No player " + name + " is online");
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void join(String name, UUID uuid) {
        StandInPlayer player = new StandInPlayer(name, uuid);
        players.put(uuid, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : listeners) {
            // Bukkit also finds @EventHandler methods that are not public, through
            // getDeclaredMethods; getMethods here skips them.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        plugin.getLogger().log(Level.SEVERE, "Could not pass PlayerJoinEvent to " + plugin.getName(), e);
                    }
                }
            }
        }
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // Bukkit returns an OfflinePlayer for any UUID; here a player who is not online gives
        // null.
        return players.get(id);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        checkEnabled(plugin, listener);
        listeners.add(listener);
    }

    @Override
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        checkEnabled(plugin, task);
        executor.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        checkEnabled(plugin, task);
        executor.execute(task);
    }

    private static void checkEnabled(Plugin plugin, Object what) {
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register " + what + " while not enabled");
        }
    }

    /**
     * An online player; a permission node holds by its default in plugin.yml (true, op, false).
     */
    private class StandInPlayer implements Player {
        private final String name;
        private final UUID uuid;
        private boolean op;

        StandInPlayer(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + ChatColor.stripColor(message));
        }

        public boolean isOp() {
            return op;
        }

        public boolean hasPermission(String node) {
            Map<?, ?> permissions = (Map<?, ?>) plugin.getDescription().get("permissions");
            Object permission = permissions == null ? null : permissions.get(node);
            Object value = permission instanceof Map ? ((Map<?, ?>) permission).get("default") : null;
            String byDefault = value == null ? "op" : value.toString();
            // Bukkit also grants notop (not op) to non-operators, accepts aliases such as isop,
            // and follows child permissions; here any other default denies.
            return byDefault.equals("true") || (byDefault.equals("op") && op);
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            return uuid;
        }
    }
}
