// Stand-in for the Bukkit API's ChatColor: the two colour-code helpers the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "([0-9a-fk-orA-FK-OR])";

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + CODES, COLOR_CHAR + "$1");
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll(COLOR_CHAR + CODES, "");
    }
}
