/*
 * PlayerData kept in a users table row keyed by the UUID string, whose data column holds the JSON
 * of the @SaveData fields. save looks up the row first and updates it if found or inserts one
 * otherwise, while load applies the data column of the first matching row.
 */
package me.activated.sync.handlers.account.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.account.PlayerData;

public class MySQLPlayerData extends PlayerData {

    public MySQLPlayerData(SyncPlugin plugin, UUID uniqueId, String name) {
        super(plugin, uniqueId, name);
    }

    @Override
    public void save() {
        try {
            // Existence check that chooses between update and insert; this statement and its
            // result are closed together through the storage's close after the write.
            PreparedStatement statement = plugin.getMySQLStorage().getConnection().prepareStatement("SELECT * FROM users WHERE uuid=?");
            statement.setString(1, uniqueId.toString());
            ResultSet result = statement.executeQuery();

            if (result.next()) {
                // Rewrites name and the lower-cased name as well, so the row follows the player's
                // current name.
                PreparedStatement update = plugin.getMySQLStorage().getConnection().prepareStatement("UPDATE users SET name=?,uuid=?,nameLowerCase=?,data=? WHERE uuid=?");
                update.setString(1, name);
                update.setString(2, uniqueId.toString());
                update.setString(3, name.toLowerCase());
                update.setString(4, toString());
                update.setString(5, uniqueId.toString());
                update.executeUpdate();
                update.close();
            } else {
                PreparedStatement insert = plugin.getMySQLStorage().getConnection().prepareStatement("INSERT INTO users (name,uuid,nameLowerCase,data) VALUES (?,?,?,?)");
                insert.setString(1, name);
                insert.setString(2, uniqueId.toString());
                insert.setString(3, name.toLowerCase());
                insert.setString(4, toString());
                insert.executeUpdate();
                insert.close();
            }

            plugin.getMySQLStorage().close(statement, result);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        try {
            PreparedStatement prep = plugin.getMySQLStorage().getConnection().prepareStatement("SELECT * FROM users where uuid=?");
            prep.setString(1, this.uniqueId.toString());
            ResultSet result = prep.executeQuery();

            // With no row, fields keep their current values; further rows for the same UUID are
            // not read.
            if (result.next()) {
                applyValues(result.getString("data"));
            }
            plugin.getMySQLStorage().close(prep, result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
