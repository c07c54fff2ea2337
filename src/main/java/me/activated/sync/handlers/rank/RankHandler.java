/*
 * Maps in-game rank names to Discord role names taken from the "ranks" config section, and pushes
 * a player's profile to the sync API. setup fills the map with lower-cased keys, so it must run
 * before updateUser for ranks to resolve; until then every rank is sent as "-". updateUser builds
 * a JSON object with the UUID, the optional nickname and prefix, the mapped role and an optional
 * default role. It passes that JSON through Encryption with the key, sends it in a POST URL, and
 * reports whether the server answered "success".
 */
package me.activated.sync.handlers.rank;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.utilities.general.Encryption;
import me.activated.sync.utilities.general.Utilities;

import org.bukkit.configuration.ConfigurationSection;

public class RankHandler extends Handler {

    /**
     * Keys are lower-cased in-game rank names and values are Discord role names exactly as written
     * in config; setup rebuilds the map on each call.
     */
    private Map<String, String> ranks = new HashMap<>();

    public RankHandler(SyncPlugin plugin) {
        super(plugin);
    }

    /**
     *
     * Function to setup rank tag handler
     */
    public void setup() {
        ConfigurationSection section = plugin.getConfiguration().getConfigurationSection("ranks");

        // When the "ranks" section is missing, the previous map is kept unchanged, because the
        // clear below is skipped.
        if (section == null) return;

        // Clearing lets setup act as a reload, so entries removed from config do not linger.
        ranks.clear();

        // getKeys(false) yields only direct children, each holding "minecraft" and "discord"
        // strings; for example, minecraft "VIP" with discord "Vip Role" stores "vip" -> "Vip
        // Role". If two entries share a minecraft name, the later one wins.
        section.getKeys(false).forEach(key -> {
            String minecraft_rank = section.getString(key + ".minecraft");
            String discord_rank = section.getString(key + ".discord");

            Utilities.log("&a[Rank Sync] &b" + minecraft_rank + " -> " + discord_rank);
            ranks.put(minecraft_rank.toLowerCase(), discord_rank);
        });
    }

    /**
     * Returns false on a 404. Otherwise it returns true only when the first response line equals
     * "success", ignoring case; network and parsing errors propagate to the caller.
     */
    public boolean updateUser(String key, UUID uuid, String name, String rank) throws Exception {
        JsonObject info = new JsonObject();
        info.addProperty("uuid", uuid.toString());

        if (plugin.getConfiguration().getBoolean("options.sync_name")) {
            info.addProperty("nickname", name);
        }

        if (plugin.getConfiguration().getBoolean("options.prefix.enabled")) {
            // Every "<rank>" in the configured prefix is replaced; for example, "[<rank>] " with
            // rank "Admin" becomes "[Admin] ".
            info.addProperty("prefix", plugin.getConfiguration().getString("options.prefix.value").replace("<rank>", rank));
        }

        // The lookup is case-insensitive because the keys were lower-cased in setup; unmapped
        // ranks send "-".
        info.addProperty("role", ranks.getOrDefault(rank.toLowerCase(), "-"));

        if (plugin.getConfiguration().getBoolean("options.role_on_sync.enabled")) {
            String role = plugin.getConfiguration().getString("options.role_on_sync.role");
            info.addProperty("default-role", role);
        }

        // The payload travels in the URL path rather than the request body, encoded with the same
        // key that is also sent in the "key" header.
        URL url = new URL(plugin.getConfiguration().getString("api_url") + "/update/" + Encryption.encryptAndGet(info.toString(), key));
        HttpURLConnection connection =  (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
        connection.setRequestProperty("key", key);

        // getResponseCode is what actually sends the request; a 404 returns before the body is
        // read.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            return false;
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            return reader.readLine().equalsIgnoreCase("success");
        }
    }
}
