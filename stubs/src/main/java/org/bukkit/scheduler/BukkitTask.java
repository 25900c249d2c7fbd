// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.scheduler;

public interface BukkitTask {
}
