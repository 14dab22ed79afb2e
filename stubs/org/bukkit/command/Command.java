// Stand-in for Bukkit's plug-in command, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	final JavaPlugin plugin;
	JavaPlugin executor;

	public Command(JavaPlugin plugin) { this.plugin = executor = plugin; }

	public void setExecutor(JavaPlugin executor) { this.executor = executor; }

	public void execute(CommandSender sender, String label, String[] args) {
		// Here a disabled plug-in gets a message; Bukkit's PluginCommand throws instead.
		if (plugin.isEnabled()) executor.onCommand(sender, this, label, args);
		else sender.sendMessage("/" + label + ": its plug-in is disabled.");
	}
}
