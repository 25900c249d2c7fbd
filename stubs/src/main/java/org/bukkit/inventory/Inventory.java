// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.inventory;

public interface Inventory {

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
