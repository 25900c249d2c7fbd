// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.inventory;

public interface InventoryHolder {
}
