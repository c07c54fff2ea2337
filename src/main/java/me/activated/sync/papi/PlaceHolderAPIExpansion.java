/*
 * Resolves PlaceholderAPI placeholders under the "sync" identifier by looking up the requesting
 * player's entry in the plugin's player data map and returning its synced tag or sync status,
 * matching placeholder names case-insensitively.
 */
package me.activated.sync.papi;

import lombok.AllArgsConstructor;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.account.PlayerData;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

@AllArgsConstructor
public class PlaceHolderAPIExpansion extends PlaceholderExpansion {

    private final SyncPlugin plugin;

    @Override
    public String getIdentifier() {
        return "sync";
    }

    @Override
    public String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public String getPlugin() {
        return null;
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // A null player or a UUID missing from the map leaves playerData null, so neither
        // placeholder matches below and null is returned.
        final PlayerData playerData = player == null ? null : plugin.getPlayerDataHandler().getPlayerData().get(player.getUniqueId());

        if (identifier.equalsIgnoreCase("discord_tag") && playerData != null) {
            return playerData.getSyncedTag();
        }

        if (identifier.equalsIgnoreCase("synced") && playerData != null) {
            // The boolean is rendered as the text true or false.
            return String.valueOf(playerData.isSynced());
        }

        return null;
    }
}
