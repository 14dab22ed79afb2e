// Stand-in for a Bukkit player, printing what it is sent.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	final String name;
	final Collection<String> permissions;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() { return name; }

	public String getDisplayName() { return name; }

	/**
	 * Only listed nodes count; Bukkit also applies permission defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}
