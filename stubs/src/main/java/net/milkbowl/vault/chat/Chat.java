// Stand-in for Vault's Chat service (no registry serves Vault here): only what the plug-in calls.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {

    public abstract String getPrimaryGroup(Player player);
}
