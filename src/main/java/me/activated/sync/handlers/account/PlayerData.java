/*
 * Base for one player's stored account, keyed by UUID with a display name, whose @SaveData fields
 * are turned to and from a JSON string through DataSaver. Subclasses choose where that string
 * lives by implementing save and load, using toString to produce it and applyValues to read it
 * back.
 */
package me.activated.sync.handlers.account;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import me.activated.sync.SyncPlugin;
import me.activated.sync.handlers.account.helpers.DataSaver;
import me.activated.sync.handlers.account.helpers.SaveData;

@Getter
public abstract class PlayerData {

    public final SyncPlugin plugin;
    public final UUID uniqueId;
    public final String name;

    @Setter
    public DataSaver dataSaver;

    @Setter
    @SaveData
    public boolean synced;

    @Setter
    @SaveData
    public long syncedAt;

    @Setter
    @SaveData
    public String syncedTag;

    @Setter
    @SaveData
    public String code;

    public abstract void save();
    public abstract void load();

    @Override
    public String toString() {
        // Each call replaces the dataSaver field with a fresh one holding the current values.
        dataSaver = new DataSaver();
        dataSaver.addAll(this);

        return dataSaver.toString();
    }

    public void applyValues(String from) {
        if (from == null || from.isEmpty()) {
            return;
        }
        this.dataSaver = new DataSaver(from);
        dataSaver.applyTo(this);
    }

    public PlayerData(SyncPlugin plugin, UUID uniqueId, String name) {
        this.plugin = plugin;
        this.uniqueId = uniqueId;
        this.name = name;
    }
}
