/*
 * Runs a staff-only chat channel as a Bukkit plugin. On enable it checks that PermissionsEx is
 * installed, writes default settings to the config when the "Format" key is absent, and makes
 * itself the executor for "sc". Each command call reads the permission nodes and message texts
 * from the config afresh. It fills the format's placeholders and sends the coloured result to
 * every online player holding the receive or use permission.
 */
package ml.JustMaffie.PexStaffChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PexStaffChat extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		// getPlugin returns null when PermissionsEx is not installed; then the plugin disables
		// itself and returns before the command is bound.
		if(this.getServer().getPluginManager().getPlugin("PermissionsEx") != null) {
			if(this.getServer().getPluginManager().getPlugin("PermissionsEx").isEnabled()) {
				System.out.println("[PexStaffChat] PermissionsEx found and is good to go.");
				this.setEnabled(true);
				System.out.println("=--------=");
				System.out.println("=- PexStaffChat -=");
				System.out.println(" ");
				System.out.println("Registering Commands.");
				System.out.println("Registering Command: /sc");
				System.out.println("Registered Command: /sc");
				System.out.println(" ");
				// The config counts as already written when it contains "Format"; otherwise all
				// defaults are added in one pass.
				if(!getConfig().contains("Format")) {
					System.out.println(" ");
					System.out.println("Creating Config Files");
					System.out.println("Creating Config File: Config.YML");
					System.out.println("Config.YML: Adding Defaults");
					getConfig().addDefault("PluginPrefix", "&8[&6&lPexStaffChat&8] &2");
					getConfig().addDefault("Format", "&8[&6Staff-Chat&8] %prefix% %player%: %message%");
					getConfig().addDefault("NoPerm", "&cYou do not have permission to perform this command.");
					getConfig().addDefault("InsertMessage", "Please insert a message.");
					getConfig().createSection("Permissions");
					getConfig().addDefault("Permissions.Receive", "pexstaffchat.receive");
					getConfig().addDefault("Permissions.Use", "pexstaffchat.use");
					getConfig().addDefault("Permissions.Reload", "pexstaffchat.reload");
					// Without copyDefaults(true), addDefault values would only answer lookups and
					// saveConfig would not write them to the file.
					getConfig().options().copyDefaults(true);
					saveConfig();
					System.out.println("Created Config File: Config.YML");
					System.out.println(" ");
				} else {
					System.out.println("Saving Config Files");
					// Writes the loaded config back unchanged.
					saveConfig();
					System.out.println("Saved Config File: Config.YML");
					System.out.println(" ");
				}
				System.out.println("Status: Enabled");
				System.out.println("Dev: ExampleDev");
				System.out.println("License: Public");
				System.out.println("Contact [Skype]: example_contact");
				System.out.println("Version: " + this.getDescription().getVersion());
				System.out.println("Support: Spigot Discussion");
				System.out.println("=--------=");
			}
		} else {
			this.setEnabled(false);
			System.out.println("[PexStaffChat] Please install PermissionsEx.");
			return;
		}
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Binds "sc" to onCommand below; the command must also be declared in the plugin
		// description or getCommand finds nothing.
		this.getCommand("sc").setExecutor(this);
	}
	
	@Override
	public void onDisable() {
		System.out.println("=--------=");
		System.out.println("=- PexStaffChat -=");
		System.out.println("");
		System.out.println("Status: Disabled");
		System.out.println("Dev: ExampleDev");
		System.out.println("License: Public");
		System.out.println("Contact [Skype]: example_contact");
		System.out.println("Version: " + this.getDescription().getVersion());
		System.out.println("Support: Spigot Discussion");
		System.out.println("=--------=");
	}
	
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders are turned away because the message needs a Player's display name and
        // PermissionsEx prefix.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.DARK_RED + "This command can only be executed by Players.");
            return true;
        }
		Player player = (Player) sender;
		// Settings are read on every call, so values changed by a reload apply to the next command
		// without a restart.
		String usePerm = getConfig().getString("Permissions.Use");
		String receivePerm = getConfig().getString("Permissions.Receive");
		String reloadPerm = getConfig().getString("Permissions.Reload");
		String prefix = getConfig().getString("PluginPrefix");
		String pName = player.getDisplayName();
		String pPrefix = PermissionsEx.getUser(player).getPrefix();
        if (label.equalsIgnoreCase("sc")) {
        	if (!player.hasPermission(usePerm)) {
        		System.out.println(ChatColor.RED + sender.getName() + " has failed the command /sc with the reason: Not Enough Permissions");
        		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("NoPerm")));
                return true;
            }
        	if (args.length == 0) {
        		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("InsertMessage")));
                return true;
            }
            if (args.length > 0) {
                final StringBuilder builder = new StringBuilder();
                // Each argument gets a leading space, so args ["hi","all"] become " hi all", and
                // the message sits one space after whatever precedes %message% in the format.
                for (int i = 0; i < args.length; ++i) {
                    builder.append(" ");
                    builder.append(args[i]);
                }
                String PexSCMsg = builder.toString();
                String newFormat = getConfig().getString("Format");
                // With no PermissionsEx prefix a fixed staff tag is used; its '&' codes are
                // translated later with the rest of the line.
                if(PermissionsEx.getUser(player).getPrefix() != null) {
                	newFormat = newFormat.replace("%prefix%", pPrefix);
                } else {
                	newFormat = newFormat.replace("%prefix%", "&8[&6Staff&8]");
                }
                // The message is inserted last and the whole line is colour-translated once, so
                // '&' codes typed by the sender are applied too.
                newFormat = newFormat.replace("%player%", pName);
                newFormat = newFormat.replace("%message%", PexSCMsg);
                
                for(final Player all : Bukkit.getOnlinePlayers()) {
                	// Holders of the use permission also receive, so the sender, who passed the
                	// use check, sees their own message.
                	if(all.hasPermission(receivePerm) || all.hasPermission(usePerm)) {
            			all.sendMessage(ChatColor.translateAlternateColorCodes('&', newFormat));
            		}
                }
                return true;
            }
            return true;
        } 
        // The reload branch checks the sender directly, so unlike "sc" it does not require a
        // Player.
        if (label.equalsIgnoreCase("screload")) {
        	if (!sender.hasPermission(reloadPerm)) {
        		System.out.println(ChatColor.RED + sender.getName() + " has failed the command /screload with the reason: Not Enough Permissions");
            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("NoPerm")));
                return true;
            }
            // reloadConfig rereads the file from disk; later commands see the new values because
            // every lookup goes through getConfig.
            reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aYou have succesfully reloaded PexStaffChat"));
            return true;
        }
        // Every branch returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
