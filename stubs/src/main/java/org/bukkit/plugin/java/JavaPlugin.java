// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;
	private FileConfiguration config;

	/** The stand-in server hands the plug-in its plugin.yml and data folder. */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	/** The data folder's config.yml. */
	public FileConfiguration getConfig() {
		// Loads only the data folder's file; Bukkit also adds the jar's own config.yml as
		// defaults.
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		// A jar without config.yml fails here with a NullPointerException; Bukkit throws
		// IllegalArgumentException.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			if (clazz.isInstance(plugin)) {
				return clazz.cast(plugin);
			}
		}
		return null;
	}
}
