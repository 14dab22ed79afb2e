/*
 * Runs the PexStaffChat plug-in inside the stub server and checks what it prints. Each test feeds
 * console lines on standard input: "join NAME PERMS..." adds a player, "NAME: /cmd args" runs a
 * command as that player, and any other line runs as the console. A message sent to a player
 * prints as "[to NAME] text". The temporary folder serves as the plugins folder, so one run's
 * files carry into the next.
 */
package ml.JustMaffie.PexStaffChat;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PexStaffChatTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	String out;

	InputStream in(String lines) { return new ByteArrayInputStream(lines.getBytes()); }

	void run(InputStream in, boolean permissionsEx) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setIn(in);
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			// With one argument, every plugin.yml found on the class path is loaded. With two,
			// only the plug-in named PexStaffChat is loaded.
			Server.main(Arrays.copyOf(new String[] {tmp.getRoot().getPath(), "PexStaffChat"}, permissionsEx ? 1 : 2));
		} finally {
			System.setOut(stdout);
		}
		out = bytes.toString("UTF-8");
	}

	// & stands for the section sign.
	void has(String text) { assertTrue(text, out.contains(text.replace('&', '\u00A7'))); }

	@Test
	public void scSendsFormatWithPrefixToHoldersAndRefuses() throws Exception {
		Files.write(tmp.newFolder("PermissionsEx").toPath().resolve("config.yml"), "users: {ann: {prefix: '&c[Admin]'}}".getBytes());
		// ann may use staff chat, bob may only receive it, and cy has neither permission. The last
		// line runs as the console.
		run(in("join ann pexstaffchat.use\njoin bob pexstaffchat.receive\njoin cy\nann: /sc hi all\nbob: /sc hey\nann: /sc\nsc hi\n"), true);
		for (String to : new String[] {"ann", "bob"}) has("[to " + to + "] &8[&6Staff-Chat&8] &c[Admin] ann:  hi all");
		assertFalse(out.contains("[to cy]"));
		has("[to bob] &8[&6&lPexStaffChat&8] &2&cYou do not have permission");
		has("[to ann] &8[&6&lPexStaffChat&8] &2Please insert a message.");
		has("&4This command can only be executed by Players.");
	}

	@Test
	public void configIsWrittenReloadedAndKept() throws Exception {
		Path config = tmp.getRoot().toPath().resolve("PexStaffChat/config.yml");
		InputStream edit = new InputStream() {
			public int read() throws IOException {
				// Reading this stream edits the config on disk and at once reports end of input,
				// so the sequence moves on to the reload lines after the file has changed.
				Files.write(config, new String(Files.readAllBytes(config)).replace("Staff-Chat", "Team").getBytes());
				return -1;
			}
		};
		run(new SequenceInputStream(new SequenceInputStream(in("join ann pexstaffchat.use pexstaffchat.reload\njoin bob pexstaffchat.use\nann: /sc a\n"), edit), in("bob: /screload\nann: /screload\nann: /sc b\n")), true);
		has("Created Config File: Config.YML");
		has("[to ann] &8[&6Staff-Chat&8] &8[&6Staff&8] ann:  a");
		has("&cbob has failed the command /screload");
		has("[to ann] &8[&6Team&8] &8[&6Staff&8] ann:  b");
		// The second run reuses the folder: it reads the edited config and saves it again on
		// shutdown.
		run(in(""), true);
		has("Saving Config Files");
		String yml = new String(Files.readAllBytes(config));
		for (String key : "Team PluginPrefix NoPerm InsertMessage Receive Reload".split(" ")) assertTrue(key, yml.contains(key));
	}

	@Test
	public void withoutPermissionsExItDisablesItself() throws Exception {
		run(in("join ann pexstaffchat.use\nann: /sc hi\n"), false);
		has("[PexStaffChat] Please install PermissionsEx.");
		assertTrue(out.substring(out.indexOf("Status: Disabled")).contains("Version: 1.0"));
		// ann's /sc reaches a disabled plug-in, so the server answers in plain text and no
		// coloured message reaches her.
		assertFalse(out.contains("[to ann] \u00A7"));
	}
}
