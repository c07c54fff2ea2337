/*
 * Starts the plug-in: loads config.yml and storage.yml, completes lang.yml with any message it
 * lacks and gives it to Language, opens flat storage and, only when storage.yml's mysql.enabled is
 * true, MySQL storage, then builds the player-data and rank handlers, chooses a rank source from
 * the plug-ins enabled on the server, registers the player listener and, with PlaceholderAPI
 * enabled, the placeholder expansion. At shutdown every player held by the player-data handler is
 * saved.
 */
package me.activated.sync;

import lombok.Getter;
import me.activated.sync.handlers.account.PlayerData;
import me.activated.sync.handlers.account.PlayerDataHandler;
import me.activated.sync.handlers.backend.FlatStorageHandler;
import me.activated.sync.handlers.backend.MySQLStorageHandler;
import me.activated.sync.handlers.rank.RankHandler;
import me.activated.sync.handlers.rank.RankPicker;
import me.activated.sync.handlers.rank.impl.AquaCoreRankPicker;
import me.activated.sync.handlers.rank.impl.LuckPermsRankPicker;
import me.activated.sync.handlers.rank.impl.VaultRankPicker;
import me.activated.sync.language.Language;
import me.activated.sync.listeners.PlayerListener;
import me.activated.sync.papi.PlaceHolderAPIExpansion;
import me.activated.sync.utilities.file.ConfigurationFile;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class SyncPlugin extends JavaPlugin {

    private ConfigurationFile configuration;
    private ConfigurationFile storageConfiguration;

    private FlatStorageHandler flatStorage;
    private MySQLStorageHandler mySQLStorage;

    private PlayerDataHandler playerDataHandler;
    private RankHandler rankHandler;
    private RankPicker rankPicker;

    @Override
    public void onEnable() {
        configuration = new ConfigurationFile(this, "config.yml");
        storageConfiguration = new ConfigurationFile(this, "storage.yml");

        ConfigurationFile language = new ConfigurationFile(this, "lang.yml");
        // Only keys absent from lang.yml get their default, so messages a server owner edited are
        // kept; save then writes the completed file back.
        for (Language value : Language.values()) {
            if (!language.contains(value.getPath())) {
                language.set(value.getPath(), value.getValue());
            }
        }
        language.save();
        Language.setConfig(language);

        flatStorage = new FlatStorageHandler(this);
        flatStorage.setup();

        // With MySQL turned off, mySQLStorage stays null and only flat storage is set up.
        if (storageConfiguration.getBoolean("mysql.enabled")) {
            mySQLStorage = new MySQLStorageHandler(this);
            mySQLStorage.setup();
        }

        playerDataHandler = new PlayerDataHandler(this);

        rankHandler = new RankHandler(this);
        rankHandler.setup();

        PluginManager pluginManager = getServer().getPluginManager();
        // AquaCore wins over LuckPerms when both are enabled; Vault is the fallback even when no
        // Vault plug-in is present.
        if (pluginManager.isPluginEnabled("AquaCore")) {
            rankPicker = new AquaCoreRankPicker(this);
        } else if (pluginManager.isPluginEnabled("LuckPerms")) {
            rankPicker = new LuckPermsRankPicker(this);
        } else {
            rankPicker = new VaultRankPicker(this);
        }

        pluginManager.registerEvents(new PlayerListener(this), this);

        if (pluginManager.isPluginEnabled("PlaceholderAPI")) {
            new PlaceHolderAPIExpansion(this).register();
        }
    }

    @Override
    public void onDisable() {
        playerDataHandler.getPlayerData().values().forEach(PlayerData::save);
    }
}
