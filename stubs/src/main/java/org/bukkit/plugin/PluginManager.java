// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	Plugin getPlugin(String name);

	Plugin[] getPlugins();

	void registerEvents(Listener listener, Plugin plugin);

	void disablePlugin(Plugin plugin);
}
