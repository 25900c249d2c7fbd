// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {

	String getDisplayName();

	void setDisplayName(String name);

	void setLore(List<String> lore);

	ItemMeta clone();
}
