package org.quaravo.UUIDHamster;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.registry.CustomConfigurationRegistry;
import org.mcstats.Metrics;

public class BukkitPlugin extends JavaPlugin {
    /**
     * CustomConfigurationRegistry
     */
    protected CustomConfigurationRegistry cc_registry;

    /**
     * Should metrics be used?
     */
    private boolean useMetrics = true;

    /**
     * Message Class
     */
    protected MessageBase messages;

    /**
     * Immutable plugin version
     */
    public String version() {
        return "1.3.1";
    }

    /**
     * Runs before onEnable. Creates the data folder and copies the default config.yml if it is
     * missing, so that use_metrics can be read here.
     */
    public BukkitPlugin() {
        getDataFolder().mkdirs();
        saveDefaultConfig();
        useMetrics = getConfig().getBoolean("use_metrics");
    }

    /**
     * @return Get messages Class
     */
    public MessageBase getMessageClass() {
        return this.messages;
    }

    @Override
    public FileConfiguration getConfig() {
        return super.getConfig();
    }

    /**
     * Fetches Plugin Name / Version
     *
     * @return message prefix
     */
    public String getMessagePrefix() {
        // Example: white "[", aqua plugin name and " v1.3.1", white "]", then a reset and a
        // trailing space.
        return ChatColor.WHITE + "[" + ChatColor.AQUA + this.getName()
                + " v" + version() + ChatColor.WHITE + "]" + ChatColor.RESET + " ";
    }

    /**
     * Logs a message to Server Console
     *
     * @param level   level
     * @param message message
     */
    public void log(Level level, String message) {
        // Colour codes are stripped so the console gets plain text. The prefix already ends in a
        // space.
        Logger.getLogger("Minecraft").log(level, ChatColor.stripColor(String.format("%s%s", this.getMessagePrefix(), message)));
    }

    /**
     * Logs a message to Server Console
     *
     * @param level   level
     * @param message message
     * @param t       throwable to log
     */
    public void log(Level level, String message, Throwable t) {
        Logger.getLogger("Minecraft").log(level, ChatColor.stripColor(String.format("%s%s", this.getMessagePrefix(), message)), t);
    }

    /**
     * Enable usage statistics
     */
    protected void enableMetrics() {
        // When use_metrics is false, nothing is started or sent.
        if (!useMetrics) {
            this.getLogger().info(ChatColor.stripColor(getMessagePrefix()) + "Disabling metrics");
            return;
        }
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            // A metrics failure is only logged; the plugin stays enabled.
            this.getLogger().info(ChatColor.stripColor(getMessagePrefix()) + "Failed to submit metrics");

        }
    }

    /**
     * Disable plugin and show message
     */
    public void disable(Exception e) {
        // Both lines are logged before disabling, so the reason shows in the console.
        this.getLogger().severe(ChatColor.stripColor(getMessagePrefix()) + "Unrecoverable error: " + e.getMessage());
        this.getLogger().severe(ChatColor.stripColor(getMessagePrefix()) + "Disabling plugin");
        getPluginLoader().disablePlugin(this);
    }

    /**
     * Disable plugin and show message
     */
    public void disable(Exception e, CommandSender sender) {
        // The sender only gets a generic notice; the exception text goes to the console through
        // disable(e).
        sender.sendMessage(getMessagePrefix() + "Unrecoverable error. Disabling plugin");
        this.disable(e);
    }

    public MessageBase getMessages() {
        return messages;
    }

    public void setMessages(MessageBase messages) {
        this.messages = messages;
    }
}
