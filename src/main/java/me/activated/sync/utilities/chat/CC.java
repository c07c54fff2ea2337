/*
 * Turns &-prefixed colour codes into Bukkit's section-sign colour codes.
 */
package me.activated.sync.utilities.chat;

import org.bukkit.ChatColor;

public class CC {

    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
