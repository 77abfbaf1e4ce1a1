// Stand-in for the Bukkit API: only what ItemDuplicator calls.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), GOLD('6'), GRAY('7'), RED('c'), UNDERLINE('n'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
