// Stand-in for the Bukkit API's BukkitScheduler: only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {

    void runTaskAsynchronously(JavaPlugin plugin, Runnable task);
}
