// Stand-in for PermissionsEx: its config.yml gives users.NAME.prefix.
package ru.tehkode.permissions.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsEx extends JavaPlugin {
	public static User getUser(Player player) {
		// Reads only the user's own prefix key, null if absent; real PermissionsEx also inherits a
		// prefix from the user's groups.
		return new User(Bukkit.getServer().getPlugin("PermissionsEx").getConfig().getString("users." + player.getName() + ".prefix"));
	}

	public static class User {
		final String prefix;

		User(String prefix) { this.prefix = prefix; }

		public String getPrefix() { return prefix; }
	}
}
