// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit;

public enum Material {
	PAPER,
	SKULL_ITEM,
	STAINED_GLASS_PANE
}
