/*
 * Checks that link state survives a restart with flat files and is cleared when the API answers
 * unlinked. It also checks that MySQL storage keeps one row per UUID and reads it back, and how
 * missing numbers and empty data are handled.
 */
package me.activated.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import me.activated.sync.handlers.account.helpers.DataSaver;
import me.activated.sync.handlers.account.impl.FlatPlayerData;
import me.activated.sync.handlers.account.impl.MySQLPlayerData;

import org.junit.jupiter.api.Test;

class StorageTest extends ServerTest {

    @Test
    void linkStateIsKeptAcrossARestartAndClearedWhenTheApiSaysUnlinked() throws Exception {
        start();
        run("join Steve " + LINKED, "stop");
        // Alex is written to disk as linked, though the API knows him as unlinked, so the second
        // start must clear it.
        FlatPlayerData unlinked = new FlatPlayerData(plugin, UNLINKED, "Alex");
        unlinked.setSynced(true);
        unlinked.setSyncedTag("Old#0001");
        unlinked.save();

        start("PlaceholderAPI");
        // Drops the first run's output so the greeting checked below comes from the second run.
        output.reset();
        run("join Alex " + UNLINKED, "papi Alex %sync_discord_tag%");
        // Stops the API before Steve rejoins, so his greeting below is checked without it.
        api.stop();
        String console = run("join Steve " + LINKED, "stop");
        assertTrue(console.contains("[to Steve] §aYou linked §bLinked#0001 §e3 minutes ago§a.\n"));
        assertFalse(console.contains("[to Alex]"));
        assertTrue(console.contains("\n%sync_discord_tag%\n"));
    }

    @Test
    void mySQLKeepsOneRowForAPlayerAndLoadsIt() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS users");
        }
        edit("storage.yml", "enabled: false", "enabled: true");
        start();
        MySQLPlayerData first = new MySQLPlayerData(plugin, LINKED, "First");
        first.setSyncedTag("one");
        first.save();
        MySQLPlayerData second = new MySQLPlayerData(plugin, LINKED, "Second");
        second.setSyncedTag("two");
        second.save();

        PreparedStatement query = plugin.getMySQLStorage().getConnection().prepareStatement("SELECT name FROM users WHERE uuid=?");
        query.setString(1, LINKED.toString());
        ResultSet rows = query.executeQuery();
        // Two saves for the same UUID must leave one row holding the later name.
        assertTrue(rows.next());
        assertEquals("Second", rows.getString("name"));
        assertFalse(rows.next());

        MySQLPlayerData loaded = new MySQLPlayerData(plugin, LINKED, "Second");
        loaded.load();
        assertEquals("two", loaded.getSyncedTag());
    }

    @Test
    void missingNumbersAreZeroAndEmptyDataChangesNothing() {
        DataSaver saver = new DataSaver("{}");
        assertEquals(0, saver.getInt("missing"));
        assertEquals(0L, saver.getLong("missing"));

        // A null plugin is enough here, as only applyValues and the tag are used.
        FlatPlayerData data = new FlatPlayerData(null, LINKED, "Steve");
        data.setSyncedTag("kept");
        // Null and empty data both leave the fields as they were.
        data.applyValues(null);
        data.applyValues("");
        assertEquals("kept", data.getSyncedTag());
    }
}
