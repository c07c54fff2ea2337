package me.activated.sync.utilities.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the data folder. On first start it is copied from the jar; a file the jar doesn't
 * hold starts empty and is written by save.
 */
public class ConfigurationFile extends YamlConfiguration {

    private final File file;

    public ConfigurationFile(JavaPlugin plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name);

        try (InputStream resource = plugin.getResource(name)) {
            if (resource != null) {
                plugin.saveResource(name, false);
            }
            if (file.exists()) {
                load(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
