/*
 * PlayerData kept as one YAML file per player, with save and load delegating to the flat storage
 * handler, which calls back into the YamlConfiguration overloads here.
 */
package me.activated.sync.handlers.account.impl;

import java.io.IOException;
import java.util.UUID;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.account.PlayerData;

import org.bukkit.configuration.file.YamlConfiguration;

public class FlatPlayerData extends PlayerData {

    public FlatPlayerData(SyncPlugin plugin, UUID uniqueId, String name) {
        super(plugin, uniqueId, name);
    }

    @Override
    public void save() {
        plugin.getFlatStorage().savePlayerData(this);
    }

    @Override
    public void load() {
        plugin.getFlatStorage().loadPlayerData(this);
    }

    public void load(YamlConfiguration configuration) {
        // A missing data key gives null, which applyValues ignores, so fields keep their defaults.
        applyValues(configuration.getString("data", null));
    }

    public void save(YamlConfiguration configuration) {
        configuration.set("name", name);
        configuration.set("uuid", uniqueId.toString());
        configuration.set("nameLowerCase", name.toLowerCase());
        configuration.set("data", toString());

        try {
            configuration.save(plugin.getFlatStorage().getPlayerDataFile(this.uniqueId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
