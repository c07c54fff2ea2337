// Stand-in for the Bukkit API's PluginDescriptionFile: the name, main class and version of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(map.get("name"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }
}
