// Stand-in for the Bukkit API's AsyncPlayerPreLoginEvent: only what the plug-in calls.
package org.bukkit.event.player;

import java.util.UUID;

public class AsyncPlayerPreLoginEvent {

    private final String name;
    private final UUID uniqueId;

    public AsyncPlayerPreLoginEvent(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
