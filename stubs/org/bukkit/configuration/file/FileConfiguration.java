// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	public abstract String saveToString();

	/** With copyDefaults, each default that is not set is written too. */
	public void save(File file) throws IOException {
		for (Map.Entry<String, Object> e : defaults.entrySet()) {
			if (options.copyDefaults() && get(e.getKey()) == null) {
				set(e.getKey(), e.getValue());
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
