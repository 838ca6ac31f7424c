package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's plug-in loader: reads plugin.yml from the plug-in's class loader, creates
 * the main class, and enables or disables it.
 */
public class JavaPluginLoader implements PluginLoader {
    /**
     * plugin.yml of the plug-in being created, read by the JavaPlugin constructor
     */
    static Map<String, Object> loading;

    public JavaPlugin loadPlugin(ClassLoader classLoader) throws Exception {
        try (InputStream in = classLoader.getResourceAsStream("plugin.yml")) {
            loading = new Yaml().load(in);
        }
        return (JavaPlugin) classLoader.loadClass((String) loading.get("main")).getDeclaredConstructor().newInstance();
    }

    /**
     * Marks the plug-in enabled and calls onEnable; what onEnable throws is logged and disables it.
     */
    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName() + ": " + e);
            disablePlugin(plugin);
        }
    }

    /**
     * Bukkit's loader also runs onDisable here; this stub only clears the enabled flag.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
