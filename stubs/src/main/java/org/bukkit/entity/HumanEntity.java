// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {

	String getName();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
