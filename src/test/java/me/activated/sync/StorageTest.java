package me.activated.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import me.activated.sync.handlers.account.helpers.DataSaver;
import me.activated.sync.handlers.account.helpers.SaveData;
import me.activated.sync.handlers.account.impl.FlatPlayerData;
import me.activated.sync.handlers.account.impl.MySQLPlayerData;

import org.junit.jupiter.api.Test;

class StorageTest extends ServerTest {

    /**
     * PlayerData itself has no @SaveData field, so these carry one to show what is stored.
     */
    static class NotedFlatData extends FlatPlayerData {
        @SaveData
        public String note;

        NotedFlatData(SyncPlugin plugin, UUID uniqueId, String name) {
            super(plugin, uniqueId, name);
        }
    }

    static class NotedMySQLData extends MySQLPlayerData {
        @SaveData
        public String note;

        NotedMySQLData(SyncPlugin plugin, UUID uniqueId, String name) {
            super(plugin, uniqueId, name);
        }
    }

    @Test
    void flatDataIsLoadedAgain() throws Exception {
        start();
        NotedFlatData saved = new NotedFlatData(plugin, LINKED, "Steve");
        saved.note = "hello";
        saved.save();

        start();
        NotedFlatData loaded = new NotedFlatData(plugin, LINKED, "Steve");
        loaded.load();
        assertEquals("hello", loaded.note);
    }

    @Test
    void mySQLKeepsOneRowForAPlayerAndLoadsIt() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS users");
        }
        edit("storage.yml", "enabled: false", "enabled: true");
        start();
        NotedMySQLData first = new NotedMySQLData(plugin, LINKED, "First");
        first.note = "one";
        first.save();
        NotedMySQLData second = new NotedMySQLData(plugin, LINKED, "Second");
        second.note = "two";
        second.save();

        PreparedStatement query = plugin.getMySQLStorage().getConnection().prepareStatement("SELECT name FROM users WHERE uuid=?");
        query.setString(1, LINKED.toString());
        ResultSet rows = query.executeQuery();
        assertTrue(rows.next());
        assertEquals("Second", rows.getString("name"));
        assertFalse(rows.next());

        NotedMySQLData loaded = new NotedMySQLData(plugin, LINKED, "Second");
        loaded.load();
        assertEquals("two", loaded.note);
    }

    @Test
    void missingNumbersAreZeroAndEmptyDataChangesNothing() {
        DataSaver saver = new DataSaver("{}");
        assertEquals(0, saver.getInt("missing"));
        assertEquals(0L, saver.getLong("missing"));

        NotedFlatData data = new NotedFlatData(null, LINKED, "Steve");
        data.note = "kept";
        data.applyValues(null);
        data.applyValues("");
        assertEquals("kept", data.note);
    }
}
