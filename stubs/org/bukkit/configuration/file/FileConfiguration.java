// Stand-in for Bukkit's YAML file configuration and its options.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> defaults = new LinkedHashMap<>();
	final File file;
	Map<String, Object> data;
	boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
		try {
			if (file.exists()) data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (data == null) data = new LinkedHashMap<>();
	}

	Object find(String path) {
		Object value = data;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	void set(String path, Object value) {
		Map<String, Object> map = data;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		map.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) { return getString(path) != null; }

	public String getString(String path) {
		Object value = find(path);
		// Defaults match only their exact dotted path here; Bukkit keeps them as nested sections.
		if (value == null) value = defaults.get(path);
		return value == null ? null : value.toString();
	}

	public void addDefault(String path, Object value) { defaults.put(path, value); }

	public void createSection(String path) { set(path, new LinkedHashMap<>()); }

	public FileConfiguration options() { return this; }

	public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

	/**
	 * Bukkit's save needs a target file; this one rewrites the file it was read from.
	 */
	public void save() {
		if (copyDefaults) defaults.forEach((path, value) -> { if (find(path) == null) set(path, value); });
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml().dump(data).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
