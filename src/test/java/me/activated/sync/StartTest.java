/*
 * Starts with LuckPerms, joins one unlinked player and stops, then checks the files written, the
 * rank lines logged and the player file saved at stop.
 */
package me.activated.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void writesItsFilesLogsRanksAndSavesPlayersAtStop() throws Exception {
        start("LuckPerms");
        run("join Alex " + UNLINKED);
        // The player file already exists after the join, before any stop.
        assertTrue(Files.exists(root.resolve("plugins/Sync/playerdata/" + UNLINKED + ".yml")));
        String console = run("stop");

        assertTrue(Files.readString(root.resolve("plugins/Sync/lang.yml")).contains("PREFIX: "));
        assertTrue(Files.exists(root.resolve("plugins/Sync/storage.yml")));
        // Splitting on the marker gives one piece more than its count, so 3 rank lines were
        // logged.
        assertEquals(3, console.split("\\[Rank Sync] §b").length - 1);
        assertTrue(console.contains("[Rank Sync] §bAdmin -> Administrator\n"));
        assertTrue(console.contains("Now using §6LuckPerms"));

        YamlConfiguration saved = YamlConfiguration.loadConfiguration(root.resolve("plugins/Sync/playerdata/" + UNLINKED + ".yml").toFile());
        assertEquals("Alex", saved.getString("name"));
        assertEquals(UNLINKED.toString(), saved.getString("uuid"));
        // The lower-case name is stored beside the name as given.
        assertEquals("alex", saved.getString("nameLowerCase"));
        assertTrue(saved.getString("data").contains("\"synced\":false"));
    }
}
