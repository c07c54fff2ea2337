/*
 * Resolves a player's rank from their LuckPerms primary group, using the provider obtained once at
 * construction. getName capitalises the group name, upper-casing the first letter and lower-casing
 * the rest, so "admin" and "ADMIN" both give "Admin". Users not loaded in the user manager give
 * "Default".
 */
package me.activated.sync.handlers.rank.impl;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.handlers.rank.RankPicker;
import me.activated.sync.utilities.general.Utilities;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;

import org.bukkit.entity.Player;

public class LuckPermsRankPicker extends Handler implements RankPicker {

    private final LuckPerms luckPerms;

    public LuckPermsRankPicker(SyncPlugin plugin) {
        super(plugin);
        luckPerms = LuckPermsProvider.get();
        Utilities.log("&a[Rank Sync] &eNow using &6LuckPerms &eas a rank picker for &aAquaSync&e!");
    }

    @Override
    public String getName(Player player) {
        User user = luckPerms.getUserManager().getUser(player.getUniqueId());
        return user == null ? "Default" : user.getPrimaryGroup().substring(0, 1).toUpperCase() + user.getPrimaryGroup().substring(1).toLowerCase();
    }
}
