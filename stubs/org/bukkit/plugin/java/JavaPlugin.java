// Stand-in for Bukkit's JavaPlugin (and its description), loaded from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	final Map<String, Command> commands = new HashMap<>();
	Map<String, Object> yml;
	File dataFolder;
	FileConfiguration config;
	boolean enabled;

	public void init(Map<String, Object> yml, File dataFolder) {
		this.yml = yml;
		this.dataFolder = dataFolder;
		for (Object name : ((Map<?, ?>) yml.getOrDefault("commands", commands)).keySet()) commands.put((String) name, new Command(this));
	}

	public Server getServer() { return Bukkit.getServer(); }

	/**
	 * Bukkit returns a separate PluginDescriptionFile here.
	 */
	public JavaPlugin getDescription() { return this; }

	public String getVersion() { return "" + yml.get("version"); }

	public Command getCommand(String name) { return commands.get(name); }

	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) onEnable();
			else onDisable();
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Reads only the data folder's file; Bukkit's reloadConfig also sets defaults from a
	 * config.yml bundled with the plug-in.
	 */
	public void reloadConfig() { config = new FileConfiguration(new File(dataFolder, "config.yml")); }

	public void saveConfig() { getConfig().save(); }
}
