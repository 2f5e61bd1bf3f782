// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();
	protected final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public Set<String> getKeys(boolean deep) {
		// Default keys never appear here; Bukkit's getKeys adds them when copyDefaults is on.
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = getOrDefault(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(getOrDefault(path));
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			// A null value is stored as a key here, whereas Bukkit's set removes the key.
			map.put(path, value);
			return;
		}
		String key = path.substring(0, dot);
		if (!(map.get(key) instanceof MemorySection)) {
			map.put(key, new MemorySection());
		}
		((MemorySection) map.get(key)).set(path.substring(dot + 1), value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The value set at path, defaults left out. */
	public Object get(String path) {
		// Bukkit's get(path) falls back to the default value, unlike this one.
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot < 0 || value == null) {
			return value;
		}
		return value instanceof MemorySection ? ((MemorySection) value).get(path.substring(dot + 1)) : null;
	}

	private Object getOrDefault(String path) {
		Object value = get(path);
		return value != null ? value : defaults.get(path);
	}
}
