// Stand-in for the AquaCore plug-in's API (no registry serves it here): a player's data answers with
// the group set by the stand-in server's `group` command, and is null for a player with none.
package me.activated.core.plugin;

import java.util.UUID;

import me.activated.core.api.player.PlayerData;

import org.bukkit.Bukkit;

import standin.StandInServer;

public enum AquaCoreAPI {
    INSTANCE;

    public PlayerData getPlayerData(UUID uuid) {
        String group = ((StandInServer) Bukkit.getServer()).getGroup(uuid);
        return group == null ? null : new PlayerData(new PlayerData.Rank(group));
    }
}
