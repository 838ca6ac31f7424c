package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's chat colours: the colours the plug-in names, stripColor and the &-code
 * translation.
 */
public enum ChatColor {
    AQUA('b'), WHITE('f'), RESET('r');

    private static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "([0-9a-fk-orA-FK-OR])";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll(COLOR_CHAR + CODES, "");
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Bukkit lowercases the translated code; this stub keeps its case, so &B gives §B.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + CODES, COLOR_CHAR + "$1");
    }
}
