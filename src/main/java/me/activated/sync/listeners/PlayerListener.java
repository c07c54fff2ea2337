/*
 * Keeps each player's sync state current with the remote API across login. On the async pre-login
 * thread it creates and loads the player's data, then asks the API's check endpoint whether the
 * UUID is linked, storing the Discord tag and link time. On join it pushes the player's rank to
 * the API in a separate async task. For linked players it also sends the configured join messages,
 * using the data stored at pre-login.
 */
package me.activated.sync.listeners;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;
import me.activated.sync.handlers.account.PlayerData;
import me.activated.sync.utilities.TimeFormatUtils;
import me.activated.sync.utilities.chat.CC;
import me.activated.sync.utilities.general.Utilities;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener extends Handler implements Listener {

    public PlayerListener(SyncPlugin plugin) {
        super(plugin);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onAsyncLogin(AsyncPlayerPreLoginEvent event) {
        final UUID uuid = event.getUniqueId();

        // Created and loaded before the API call, so the record exists even when the check below
        // fails and returns early.
        PlayerData playerData = plugin.getPlayerDataHandler().createPlayerData(uuid, event.getName());
        playerData.load();

        try {
            final Response response;

            try {
                response = checkUser(plugin.getConfiguration().getString("identification_key"), uuid);
            } catch (Exception e) {
                // A refused connection only logs a hint and leaves the loaded data as it was; any
                // other failure also prints the stack trace.
                if (e instanceof ConnectException) {
                    Utilities.log("&cFailed to connect to the API server, is your identification key valid?");
                    return;
                }
                e.printStackTrace();
                Utilities.log("&cAn error occurred while trying to create an URL for you! Contact server owner if you believe that this is an issue.");
                return;
            }

            // checkUser returns null on a 404 or when the body could not be turned into JSON.
            if (response == null) {
                Utilities.log("&cFor some reason response for " + event.getName() + " couldn't be received, is your identification key valid?");
                return;
            }

            // Any status other than "linked", compared ignoring case, marks the player unsynced;
            // syncedAt keeps its loaded value in that case.
            if (response.getStatus().equalsIgnoreCase("linked")) {
                playerData.setSynced(true);

                // The tag is "not_found" and syncedAt is -1 when the API omitted those fields.
                playerData.setSyncedTag(response.getTag());
                playerData.setSyncedAt(response.getSyncedAt());
            } else {
                playerData.setSynced(false);
                playerData.setSyncedTag(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // The HTTP call runs off the main thread, and the rank is resolved inside the task. The
        // boolean result is ignored and failures are only logged.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                plugin.getRankHandler().updateUser(plugin.getConfiguration().getString("identification_key"), player.getUniqueId(), player.getName(),  plugin.getRankPicker().getName(player));
            } catch (Exception e) {
                Utilities.log("&cFailed to update member (" + player.getName() + ") -> " + e.getMessage());
            }
        });

        // Relies on the record created at pre-login. The messages below are sent right away,
        // without waiting for the rank update.
        PlayerData playerData = plugin.getPlayerDataHandler().getPlayerData().get(player.getUniqueId());

        if (playerData.isSynced() && plugin.getConfiguration().getBoolean("options.send_message_on_join.enabled")) {
            // Each configured line is sent as its own message after replacing <discord_tag>,
            // <name> and <time_ago>.
            plugin.getConfiguration().getStringList("options.send_message_on_join.message").forEach(message -> {
                player.sendMessage(CC.translate(message
                        .replace("<discord_tag>", playerData.getSyncedTag())
                        .replace("<name>", player.getName())
                        .replace("<time_ago>", TimeFormatUtils.formatAgo(playerData.getSyncedAt())))
                );
            });
        }
    }


    /**
     * Sends a GET to /check/<uuid> with the key in a header. Returns null on a 404 or an
     * unparsable body; otherwise it reads "status" and the optional "synced_tag" and "syncedAt".
     */
    public Response checkUser(String key, UUID uuid) throws Exception {
        URL url = new URL(plugin.getConfiguration().getString("api_url") + "/check/" + uuid.toString());
        HttpURLConnection connection =  (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
        connection.setRequestProperty("key", key);

        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            return null;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

        JsonObject object = Utilities.bufferedReaderToJson(reader);

        if (object == null) return null;

        // Missing optional fields default to "not_found" for the tag and -1 for syncedAt.
        return new Response(uuid, object.get("status").getAsString(), object.has("synced_tag") ? object.get("synced_tag").getAsString() : "not_found", object.has("syncedAt") ? object.get("syncedAt").getAsLong() : -1L);
    }


    /**
     * Lombok-generated holder whose constructor takes uuid, status, tag and syncedAt in that
     * order.
     */
    @Getter
    @Setter
    @AllArgsConstructor
    public static class Response {
        private UUID uuid;
        private String status;
        private String tag;
        private long syncedAt;
    }
}
