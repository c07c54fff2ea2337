package me.activated.sync.handlers;

import java.beans.ConstructorProperties;

import me.activated.sync.SyncPlugin;

/**
 * Base for handlers; subclasses reach the owning plugin through the public plugin field.
 */
public class Handler {

    public SyncPlugin plugin;

    @ConstructorProperties("plugin")
    public Handler(SyncPlugin plugin) {
        this.plugin = plugin;
    }
}
