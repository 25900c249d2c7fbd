// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	BukkitTask runTask(Plugin plugin, Runnable task);
}
