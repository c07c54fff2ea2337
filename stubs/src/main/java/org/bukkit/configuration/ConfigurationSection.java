// Stand-in for the Bukkit API's ConfigurationSection: a map of YAML values read by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected Map<String, Object> map;

    protected ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The empty path is this section itself, as in Bukkit.
     */
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!key.isEmpty()) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored under its key, so getKeys still lists it; Bukkit's set removes
        // the key instead.
        section.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        // Every element becomes text, nulls and maps included; Bukkit keeps only strings and
        // primitive wrappers.
        if (value instanceof List) {
            ((List<?>) value).forEach(element -> list.add(String.valueOf(element)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /**
     * Only the keys of this level; deep keys are not needed by the plug-in.
     */
    public Set<String> getKeys(boolean deep) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(map.keySet()));
    }
}
