// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	Collection<? extends Player> getOnlinePlayers();
}
