// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.configuration;

import java.util.Set;

/** Paths are dotted: "Inventorys.alice.Helmet" is the key Helmet of the section alice of Inventorys. */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	ConfigurationSection getConfigurationSection(String path);

	String getString(String path);

	boolean getBoolean(String path);

	void set(String path, Object value);

	void addDefault(String path, Object value);
}
