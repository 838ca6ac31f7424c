package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

/**
 * Stand-in for Bukkit's JavaPlugin. As on Bukkit, it is set up before a subclass constructor runs,
 * from the plugin.yml that JavaPluginLoader has just read; its data folder is plugins/<name>.
 */
public abstract class JavaPlugin implements Plugin {
    private final Map<String, Object> description = JavaPluginLoader.loading;
    private final File dataFolder = new File("plugins", getName());
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private FileConfiguration config;
    private boolean enabled;

    public void onEnable() {
    }

    @Override
    public String getName() {
        return (String) description.get("name");
    }

    /**
     * @return plugin.yml as read
     */
    public Map<String, Object> getDescription() {
        return description;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginLoader getPluginLoader() {
        return new JavaPluginLoader();
    }

    public Logger getLogger() {
        // Unlike Bukkit's plug-in logger, records get no [name] prefix.
        return Logger.getLogger(getName());
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * @return a command of plugin.yml, else null
     */
    public PluginCommand getCommand(String name) {
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared == null || !declared.containsKey(name)) {
            return null;
        }
        if (!commands.containsKey(name)) {
            commands.put(name, new PluginCommand(this));
        }
        return commands.get(name);
    }

    /**
     * Copies the jar's config.yml into the data folder when it is missing there.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            // Bukkit creates the data folder first; here the copy fails and is logged when the
            // folder is missing.
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    /**
     * @return the data folder's config.yml, read once
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            // Bukkit also loads the jar's config.yml as defaults for missing keys; this stub sets
            // none.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
}
