// Stand-in (stubs/) for the Spigot 1.12.2 API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values by dotted path such as "Messages.Kick.Wrong", then the defaults. */
public abstract class FileConfiguration {

	final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	final YamlConfigurationOptions options = new YamlConfigurationOptions();

	/**
	 * A dotted path is kept here as one key, while lookups split it and walk nested maps, so get
	 * misses it; Bukkit nests such defaults into sections and finds them.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public boolean isSet(String path) {
		return find(values, path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<String>) value : new ArrayList<>();
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			if (options.header != null) {
				writer.write("# " + options.header.replace("\n", "\n# ") + "\n");
			}
			new Yaml(dumper).dump(values, writer);
		}
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}
}
