/*
 * Main plugin class. On enable it publishes itself as a static instance, registers the
 * configuration and locale files, builds the message class and checks that the API key and URI are
 * set. It then registers the join listener, a repeating save task, metrics and the hamster command
 * executor. The command executor, Messages and Permission read the instance through getInstance,
 * so it must be set before they are constructed. Any configuration failure disables the plugin and
 * stops the start-up sequence.
 */
package org.quaravo.UUIDHamster;

import java.io.IOException;

import org.quaravo.UUIDHamster.config.Config;
import org.quaravo.UUIDHamster.config.locale.de_DE;
import org.quaravo.UUIDHamster.config.locale.en_US;
import org.quaravo.UUIDHamster.exception.UUIDHamsterApiException;
import org.quaravo.UUIDHamster.listener.PlayerJoinListener;
import org.quaravo.UUIDHamster.registry.CustomConfigurationRegistry;
import org.quaravo.UUIDHamster.tasks.SaveTask;

public class UUIDHamster extends BukkitPlugin {
    /**
     * Plugin instance for static methods
     */
    public static UUIDHamster instance;

    /**
     * Get static instance
     *
     * @return UUIDHamster Plugin Main Class
     */
    public static UUIDHamster getInstance() {
        return instance;
    }

    /**
     * Set static instance of main class
     *
     * @param instance plugin instance
     */
    private void setInstance(UUIDHamster instance) {
        UUIDHamster.instance = instance;
    }

    @Override
    public void onEnable() {
        // This must come first, because the field initialisers of Messages and HamsterCommands
        // call getInstance.
        setInstance(this);
        try {
            loadCustomConfiguration();
            messages = new Messages(this);
        } catch (Exception e) {
            System.out.println(e);
            this.disable(e);
            return;
        }
        // Both checks run before start-up stops, so a missing key and a missing URI are each
        // logged; disable does not return from onEnable, hence the isEnabled test below.
        if (getConfig().getString("api.key").isEmpty()) {
            this.disable(new UUIDHamsterApiException("Missing API Key in configuration"));
        }
        if (getConfig().getString("api.uri").isEmpty()) {
            this.disable(new UUIDHamsterApiException("Missing API URI in configuration"));
        }
        if (!isEnabled()) {
            return;
        }
        registerEvents();
        registerTimerTasks();
        enableMetrics();
        getCommand("hamster").setExecutor(new HamsterCommands());
    }

    /**
     * Load configurations
     */
    private void loadCustomConfiguration() throws IOException {
        // Configuration files are registered before Messages is built; an IOException here goes to
        // the catch above and disables the plugin.
        CustomConfigurationRegistry.register(new Config(this));
        CustomConfigurationRegistry.register(new de_DE(this));
        CustomConfigurationRegistry.register(new en_US(this));
    }

    /**
     * Register events to Bukkit Server
     */
    private void registerEvents() {
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
    }

    /**
     * Register timer tasks
     */
    private void registerTimerTasks() {
        // Save interval in seconds
        long interval = this.getConfig().getLong("save_interval");
        // The first run waits 60 ticks (about 3 s at 20 ticks per second). The period converts
        // seconds to ticks, so save_interval 300 gives 6000 ticks. The task runs on the main
        // server thread.
        this.getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                new SaveTask().run();
            }
        }, 60L, 20L * interval);
    }
}
