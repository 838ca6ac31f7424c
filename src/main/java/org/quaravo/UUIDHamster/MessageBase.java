/*
 * Turns translation keys into chat lines for a sender. The constructor picks the locale file named
 * by the config key locale from CustomConfigurationRegistry. Translation reads keys from that file
 * and fills %name% placeholders. send adds the prefix, turns & codes into colours and delivers the
 * line. Each message method throws TranslationNotFoundException when its key is absent and leaves
 * the report to the caller, except missingTranslation, which falls back to the raw text.
 */
package org.quaravo.UUIDHamster;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.config.CustomConfigurationFile;
import org.quaravo.UUIDHamster.exception.TranslationFileNotFoundException;
import org.quaravo.UUIDHamster.exception.TranslationNotFoundException;
import org.quaravo.UUIDHamster.registry.CustomConfigurationRegistry;

/**
 * Sends the plugin's messages in the configured locale
 */
public class MessageBase {
    /**
     * Cast because send needs getMessagePrefix, so the constructor only accepts a JavaPlugin that
     * is a BukkitPlugin.
     */
    private BukkitPlugin plugin;

    /**
     * Translation of the configured locale
     */
    protected Translation translation;

    /**
     * @param plugin plugin
     * @throws TranslationFileNotFoundException if no file of the configured locale is registered
     */
    public MessageBase(JavaPlugin plugin) throws TranslationFileNotFoundException {
        this.plugin = (BukkitPlugin) plugin;
        // The locale value is used as a registry name. A null or unregistered value finds no file.
        String locale = plugin.getConfig().getString("locale");
        CustomConfigurationFile file = CustomConfigurationRegistry.get(locale);
        if (file == null) {
            throw new TranslationFileNotFoundException(locale);
        }
        // The translation is fixed here, so switching the locale needs a new MessageBase.
        translation = new Translation(file.getConfig());
    }

    /**
     * The keys of a locale file
     */
    public static class Translation {
        private FileConfiguration locale;

        public Translation(FileConfiguration locale) {
            this.locale = locale;
        }

        public String getTranslation(String key) throws TranslationNotFoundException {
            // getString gives null for an absent key, which becomes the exception.
            String text = locale.getString(key);
            if (text == null) {
                throw new TranslationNotFoundException(key);
            }
            return text;
        }

        /**
         * @param pairs name, value, name, value...: each %name% is replaced by its value
         */
        public String getTranslation(String key, String[] pairs) throws TranslationNotFoundException {
            String text = getTranslation(key);
            // Names and values are taken two at a time, and a trailing name without a value is
            // ignored. replace is literal and hits every occurrence. For example, "Need
            // %permission%" with pairs {permission, hamster.lookup} gives "Need hamster.lookup".
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                text = text.replace("%" + pairs[i] + "%", pairs[i + 1]);
            }
            return text;
        }
    }

    /**
     * Sends a message with the plugin's prefix, &-codes turned into colours
     */
    public void send(CommandSender sender, String message) {
        send(sender, message, true);
    }

    public void send(CommandSender sender, String message, boolean prefix) {
        // Colour codes are translated only in the message, so & codes inside the prefix are sent
        // as they are.
        sender.sendMessage((prefix ? plugin.getMessagePrefix() : "") + ChatColor.translateAlternateColorCodes('&', message));
    }

    public void helpTitle(CommandSender sender) throws TranslationNotFoundException {
        send(sender, translation.getTranslation("help.header"));
    }

    public void helpEntry(CommandSender sender, String command, String[] args, String key) throws TranslationNotFoundException {
        // Help lines carry no prefix. For example, command hamster with args {"(help|h)"} gives
        // "&e/hamster (help|h)&f - " followed by the translated text.
        send(sender, String.format("&e/%s %s&f - %s", command, StringUtils.join(args, " "), translation.getTranslation(key)), false);
    }

    public void version(CommandSender sender, String version) throws TranslationNotFoundException {
        send(sender, String.format("%s: %s", translation.getTranslation("version"), version));
    }

    public void invalidCommand(CommandSender sender, String command) throws TranslationNotFoundException {
        // The rejected command follows the text in parentheses, with &c and &7 colouring.
        send(sender, String.format("%s: &c%s &7(%s)", translation.getTranslation("error"), translation.getTranslation("invalid_command"), command));
    }

    public void insufficientPermission(CommandSender sender, String permission) throws TranslationNotFoundException {
        // The missing node fills %permission% in the missing_permission text.
        send(sender, translation.getTranslation("missing_permission", new String[]{"permission", permission}));
    }

    public void mustBePlayer(CommandSender sender) throws TranslationNotFoundException {
        send(sender, translation.getTranslation("error"));
    }

    /**
     * Reports a missing translation key or locale file; without the missing_translation key
     * itself, only what is missing is sent.
     */
    public void missingTranslation(CommandSender sender, String missing) {
        try {
            // The missing name fills %locale%. If missing_translation is itself absent, the bare
            // name is sent, so this method never throws TranslationNotFoundException.
            send(sender, translation.getTranslation("missing_translation", new String[]{"locale", missing}));
        } catch (TranslationNotFoundException e) {
            send(sender, missing);
        }
    }
}
