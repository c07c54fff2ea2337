/*
 * Maps each player UUID to a <uuid>.yml file in a data directory and loads or saves FlatPlayerData
 * through it. setup has to run first: until then dataDirectory is null and the paths resolve as
 * bare names relative to the working directory.
 */
package me.activated.sync.handlers.backend;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import lombok.Getter;
import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.handlers.account.PlayerData;
import me.activated.sync.handlers.account.impl.FlatPlayerData;

import org.bukkit.configuration.file.YamlConfiguration;

@Getter
public class FlatStorageHandler extends Handler {

    private File dataDirectory;

    public FlatStorageHandler(SyncPlugin plugin) {
        super(plugin);
    }

    public boolean setup() {
        try {
            // If the configured directory key yields null, the File constructor throws
            // NullPointerException, caught below so setup returns false.
            this.dataDirectory = new File(plugin.getDataFolder(), plugin.getStorageConfiguration().getString("flat-data.directory"));
            if (!dataDirectory.exists()) {
                // mkdir creates only the last level, so the plugin data folder must already exist.
                dataDirectory.mkdir();
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public File getPlayerDataFile(UUID uuid) {
        return new File(this.dataDirectory, uuid.toString() + ".yml");
    }

    public void loadPlayerData(PlayerData data) {
        if (data instanceof FlatPlayerData) {
            FlatPlayerData playerData = (FlatPlayerData) data;

            File dataFile = new File(this.dataDirectory, playerData.getUniqueId().toString() + ".yml");
            // A first load creates an empty file and writes the current default values into it
            // instead of reading.
            if (!dataFile.exists()) {
                try {
                    dataFile.getParentFile().mkdirs();
                    dataFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                savePlayerData(playerData);
            } else {
                playerData.load(YamlConfiguration.loadConfiguration(dataFile));
            }
        }
    }

    public void savePlayerData(PlayerData data) {
        if (data instanceof FlatPlayerData) {
            FlatPlayerData playerData = (FlatPlayerData) data;

            // Loading the existing file first keeps any keys that save does not overwrite.
            playerData.save(YamlConfiguration.loadConfiguration(new File(this.dataDirectory, playerData.getUniqueId().toString() + ".yml")));
        }
    }
}
