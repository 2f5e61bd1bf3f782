// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), GOLD('6'), YELLOW('e'), WHITE('f'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
