// Stand-in for a Bukkit server, its plugin manager and console: runs console lines from standard input.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	final Map<String, Player> players = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
			Map<String, Object> yml = new Yaml().load(url.openStream());
			String name = (String) yml.get("name");
			if (args.length < 2 || Arrays.asList(args).lastIndexOf(name) > 0) {
				JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
				plugin.init(yml, new File(args.length > 0 ? args[0] : "plugins", name));
				server.plugins.put(name, plugin);
				plugin.setEnabled(true);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.trim().split(" +");
			if (words[0].equals("join")) {
				server.players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
				continue;
			}
			CommandSender sender = server;
			int at = 0;
			if (words[0].endsWith(":")) {
				sender = server.players.get(words[0].substring(0, words[0].length() - 1));
				words[at = 1] = words[1].substring(1);
			}
			Command command = null;
			for (JavaPlugin plugin : server.plugins.values()) {
				if (command == null) command = plugin.getCommand(words[at]);
			}
			if (command == null) System.out.println("Unknown command: " + words[at]);
			else command.execute(sender, words[at], Arrays.copyOfRange(words, at + 1, words.length));
		}
		for (JavaPlugin plugin : server.plugins.values()) plugin.setEnabled(false);
	}

	/**
	 * Returns the server itself; Bukkit's getPluginManager returns a separate PluginManager.
	 */
	public Server getPluginManager() { return this; }

	public JavaPlugin getPlugin(String name) { return plugins.get(name); }

	// The stand-in fires no events, so listeners are not kept.
	public void registerEvents(Listener listener, JavaPlugin plugin) {}

	/**
	 * Names the console, as a console sender does in Bukkit; Bukkit's Server.getName names the
	 * server software instead.
	 */
	public String getName() { return "CONSOLE"; }

	public boolean hasPermission(String permission) { return true; }

	public void sendMessage(String message) { System.out.println(message); }
}
