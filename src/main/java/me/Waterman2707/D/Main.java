/*
 * Plugin entry point. On enable it stores itself for getPlugin, writes config defaults, and loads
 * Kits.yml into the shared kits configuration and saves it. It then wires the duel commands and
 * the listener and sets one permission message for each command in the bundled plugin.yml.
 */
package me.Waterman2707.D;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main plugin;
	public static File kit;
	public static FileConfiguration kits;
	
	/**
	 * Any exception while writing Kits.yml is printed and swallowed, so callers carry on with the
	 * in-memory configuration.
	 */
	public static void saveKits() {
		try {
			kits.save(kit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onEnable() {
		plugin = this;
		
		FileConfiguration config = this.getConfig();
		config.addDefault("Config.DeathMessage", true);
		config.options().copyDefaults(true);
		this.saveConfig();
		
		kit = new File(this.getDataFolder(), "Kits.yml");
		// A missing Kits.yml yields an empty configuration, and the save that follows creates the
		// file.
		kits = YamlConfiguration.loadConfiguration(kit);
		
		saveKits();
		
		getCommand("duel").setExecutor(new DCommands(this));
		getCommand("ddecline").setExecutor(new DCommands(this));
		getCommand("daccept").setExecutor(new DCommands(this));
		getCommand("dleave").setExecutor(new DCommands(this));
		getCommand("dkit").setExecutor(new DCommands(this));
		
		PluginManager pluginManager = this.getServer().getPluginManager();
		pluginManager.registerEvents(new DListener(this), this);
		
		// Set the permission message for every command listed in plugin.yml
		FileConfiguration pluginY = YamlConfiguration.loadConfiguration(getResource("plugin.yml"));
		for (String cmd : pluginY.getConfigurationSection("commands").getKeys(false)) {
			getCommand(cmd).setPermissionMessage(ChatColor.RED + "You don't have the permission to use that command.");
		}
		
	}

	/**
	 * Holds a value only once onEnable has run. The duel countdown schedules its task against it.
	 */
	static Main getPlugin() {
		return plugin;
	}
	
}
