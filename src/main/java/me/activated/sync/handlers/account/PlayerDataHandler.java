/*
 * Keeps an in-memory map from player UUID to PlayerData and creates entries on demand.
 */
package me.activated.sync.handlers.account;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.handlers.account.impl.FlatPlayerData;

public class PlayerDataHandler extends Handler {

    @Getter
    @Setter
    private Map<UUID, PlayerData> playerData;

    public PlayerDataHandler(SyncPlugin plugin) {
        super(plugin);

        playerData = new HashMap<>();
    }

    /**
     * Returns the existing entry for a known UUID and ignores the given name; otherwise it stores
     * a new FlatPlayerData, which this method does not load.
     */
    public PlayerData createPlayerData(UUID uuid, String name) {
        if (playerData.containsKey(uuid)) {
            return playerData.get(uuid);
        }

        this.playerData.put(uuid, new FlatPlayerData(plugin, uuid, name));

        return playerData.get(uuid);
    }
}
