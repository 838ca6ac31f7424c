package org.quaravo.UUIDHamster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.quaravo.UUIDHamster.exception.NoSuchPlayerException;
import org.quaravo.UUIDHamster.exception.TranslationFileNotFoundException;
import org.quaravo.UUIDHamster.exception.TranslationNotFoundException;

/**
 * Message interface for project
 */
public class Messages extends MessageBase {
    private UUIDHamster plugin = UUIDHamster.getInstance();
    /**
     * Field initializers run after super(plugin), and the pattern comes from date_format. The
     * static instance must be set before a Messages is built.
     */
    private SimpleDateFormat date_format = new SimpleDateFormat(plugin.getConfig().getString("date_format"));

    /**
     * Create or copy translation
     *
     * @param plugin plugin
     * @throws TranslationFileNotFoundException
     */
    public Messages(JavaPlugin plugin) throws TranslationFileNotFoundException {
        super(plugin);
    }

    /**
     * Display basic information of a profile
     *
     * @param sender  The one who will receive the message
     * @param profile Player Profile
     */
    public void BasicProfileInformation(CommandSender sender, PlayerProfile profile) {
        try {
            // The heading substitutes the profile's username into the lookup translation. The
            // detail lines pass false to send, unlike the heading.
            send(sender, translation.getTranslation("lookup", new String[]{"username", profile.getUsername()}));
            send(sender, String.format("%s: %s", translation.getTranslation("username"), profile.getUsername()), false);
            send(sender, String.format("%s: %s", translation.getTranslation("uuid"), profile.getUUID().toString()), false);
        } catch (TranslationNotFoundException e) {
            // A missing key stops the remaining lines and reports that key instead.
            missingTranslation(sender, e.getMessage());
        }
    }

    /**
     * Display the username history of a profile
     *
     * @param sender  The one who will receive the message
     * @param profile Player Profile
     */
    public void HistoryProfileInformation(CommandSender sender, PlayerProfile profile) {
        try {
            // With an empty history, only no_history is sent and no heading.
            if (!profile.hasHistoricUsernames()) {
                send(sender, translation.getTranslation("no_history"));
                return;
            }
            send(sender, translation.getTranslation("history", new String[]{"username", profile.getUsername()}));
            HashMap<String, Date> history = profile.getHistory();
            Iterator<Map.Entry<String, Date>> it = history.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Date> pair = it.next();
                // Each line is "<username>: name (<history_name_change_at>: date)".
                String message = String.format("%s: %s (%s: %s)",
                        translation.getTranslation("username"),
                        pair.getKey(),
                        translation.getTranslation("history_name_change_at"),
                        (pair.getValue() == null) ? translation.getTranslation("no_change_date") : date_format.format(pair.getValue())
                );
                send(sender, message, false);
            }
        } catch (TranslationNotFoundException e) {
            missingTranslation(sender, e.getMessage());
        }
    }

    /**
     * If profile cannot be found
     *
     * @param sender    The one who will receive the message
     * @param exception Thrown UUID Hamster Exception
     */
    public void ProfileNotFound(CommandSender sender, NoSuchPlayerException exception) {
        try {
            String message = translation.getTranslation("profile_not_found", new String[]{"player", exception.getPlayer()});
            send(sender, message);
        } catch (TranslationNotFoundException e) {
            missingTranslation(sender, e.getMessage());
        }

    }

    /**
     * If the API request fails
     *
     * @param sender    The one who will receive the message
     * @param exception Thrown exception
     */
    public void ApiError(CommandSender sender, Exception exception) {
        try {
            String message = translation.getTranslation("api_error");
            send(sender, message);
            // The stack trace goes to standard error after the user has been told.
            exception.printStackTrace();
        } catch (TranslationNotFoundException e) {
            missingTranslation(sender, e.getMessage());
        }
    }

}
