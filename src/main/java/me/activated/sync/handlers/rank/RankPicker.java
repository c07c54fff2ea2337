/*
 * Contract for resolving a player's rank name, which the join listener passes to
 * RankHandler.updateUser.
 */
package me.activated.sync.handlers.rank;

import org.bukkit.entity.Player;

public interface RankPicker {

    String getName(Player player);
}
