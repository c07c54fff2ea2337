// Stand-in for PlaceholderAPI's PlaceholderExpansion (no registry serves it here): what the plug-in
// overrides and calls.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getPlugin();

    public abstract String getVersion();

    public abstract String onPlaceholderRequest(Player player, String identifier);

    public boolean register() {
        PlaceholderAPI.register(this);
        return true;
    }
}
