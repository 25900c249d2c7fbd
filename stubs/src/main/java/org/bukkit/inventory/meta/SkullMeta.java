// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}
