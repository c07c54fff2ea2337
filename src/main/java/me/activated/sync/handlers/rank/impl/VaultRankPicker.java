/*
 * Resolves a player's rank as their primary group from Vault's Chat service, with colour codes
 * stripped. The service is looked up once at construction. If no provider is registered, chat
 * stays null, no log line is written, and getName answers "Default" for every player.
 */
package me.activated.sync.handlers.rank.impl;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.handlers.rank.RankPicker;
import me.activated.sync.utilities.general.Utilities;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultRankPicker extends Handler implements RankPicker {

    /**
     * Stays null when no Chat provider was registered at construction time.
     */
    private Chat chat = null;

    public VaultRankPicker(SyncPlugin plugin) {
        super(plugin);

        RegisteredServiceProvider<Chat> registration = this.plugin.getServer().getServicesManager().getRegistration(Chat.class);

        if (registration == null) {
            return;
        }

        Utilities.log("&a[Rank Sync] &eNow using &6Vault &eas a rank picker for &aAquaSync&e!");

        chat = registration.getProvider();
    }


    @Override
    public String getName(Player player) {
        // Covers the case where the constructor found no registered Chat provider.
        if (chat == null) return "Default";

        return ChatColor.stripColor(chat.getPrimaryGroup(player));
    }
}
