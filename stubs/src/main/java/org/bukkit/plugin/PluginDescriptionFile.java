// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

/** A plug-in's plugin.yml: its name, version and main class. */
public final class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;

	/**
	 * No required-field check; Bukkit throws InvalidDescriptionException when name, version or
	 * main is missing.
	 */
	public PluginDescriptionFile(InputStream stream) {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
		name = yml.getString("name");
		version = yml.getString("version");
		main = yml.getString("main");
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}
}
