package me.activated.sync.handlers.backend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.Getter;
import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.Handler;

import org.bukkit.configuration.ConfigurationSection;

/**
 * One connection to the database that the "mysql" section of the storage configuration names; the
 * users table is created when it is missing.
 */
@Getter
public class MySQLStorageHandler extends Handler {

    private Connection connection;

    public MySQLStorageHandler(SyncPlugin plugin) {
        super(plugin);
    }

    /**
     * Returns false when the connection or the table can't be made; the error is printed.
     */
    public boolean setup() {
        ConfigurationSection mysql = plugin.getStorageConfiguration().getConfigurationSection("mysql");

        try {
            this.connection = DriverManager.getConnection("jdbc:mysql://" + mysql.getString("host") + ":" + mysql.getString("port") + "/" + mysql.getString("database"),
                    mysql.getString("username"), mysql.getString("password"));

            Statement statement = connection.createStatement();
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS users (name VARCHAR(16), uuid VARCHAR(36), nameLowerCase VARCHAR(16), data TEXT)");
            statement.close();

            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void close(Statement statement, ResultSet result) {
        try {
            if (result != null) {
                result.close();
            }
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
