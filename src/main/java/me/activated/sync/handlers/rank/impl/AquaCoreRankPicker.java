/*
 * Resolves a player's rank through AquaCore, using the API singleton captured once at
 * construction. getName returns the name of the player's highest rank, or "Default" when AquaCore
 * holds no data for that UUID.
 */
package me.activated.sync.handlers.rank.impl;

import me.activated.core.api.player.PlayerData;
import me.activated.core.plugin.AquaCoreAPI;
import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.handlers.rank.RankPicker;
import me.activated.sync.utilities.general.Utilities;

import org.bukkit.entity.Player;

public class AquaCoreRankPicker extends Handler implements RankPicker {

    private final AquaCoreAPI aquaCoreAPI;

    public AquaCoreRankPicker(SyncPlugin plugin) {
        super(plugin);
        // INSTANCE is read only here, so AquaCore must already be initialised when this picker is
        // built.
        aquaCoreAPI = AquaCoreAPI.INSTANCE;
        Utilities.log("&a[Rank Sync] &eNow using &6AquaCore &eas a rank picker for &aAquaSync&e!");
    }

    @Override
    public String getName(Player player) {
        PlayerData playerData = aquaCoreAPI.getPlayerData(player.getUniqueId());
        return playerData == null ? "Default" : playerData.getHighestRank().getName();
    }
}
