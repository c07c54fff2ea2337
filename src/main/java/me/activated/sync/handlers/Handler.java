/*
 * Base class that gives each handler the plugin passed at construction.
 */
package me.activated.sync.handlers;

import me.activated.sync.SyncPlugin;

public class Handler {

    public SyncPlugin plugin;

    public Handler(SyncPlugin plugin) {
        this.plugin = plugin;
    }
}
