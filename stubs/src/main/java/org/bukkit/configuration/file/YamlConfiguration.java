// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public YamlConfigurationOptions options() {
		return options;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(reader);
		if (map != null) {
			config.values.putAll(map);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.isFile()) {
			return new YamlConfiguration();
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// Throws here; Bukkit logs the error and returns an empty configuration.
			throw new IllegalArgumentException("Cannot load " + file, e);
		}
	}
}
