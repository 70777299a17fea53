// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: top-level YAML settings, read
// from a file over a set of defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(InputStream defaults, File file) throws IOException {
		putAll(this.defaults, new Yaml().load(defaults));
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				putAll(values, new Yaml().load(reader));
			}
		}
	}

	private static void putAll(Map<String, Object> into, Map<String, Object> loaded) {
		if (loaded != null) {
			into.putAll(loaded);
		}
	}

	/**
	 * Paths are whole top-level keys here, so a dotted path such as a.b gives null, unlike Bukkit,
	 * which walks nested sections.
	 */
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	// Empty when the setting is missing or not a list.
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> value) {
			for (Object item : value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public Options options() {
		return new Options();
	}

	public class Options {

		// On: save writes the defaults that the file lacks too.
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(saved, writer);
		}
	}
}
