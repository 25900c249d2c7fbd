// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Logger getLogger();

	boolean isEnabled();
}
