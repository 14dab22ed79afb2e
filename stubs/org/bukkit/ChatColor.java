// Stand-in for Bukkit's chat colours: the section sign and a colour or format code.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), RED('c');

	final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00A7" + code; }

	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll("\\Q" + alt + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
	}
}
