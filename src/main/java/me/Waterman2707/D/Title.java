package me.Waterman2707.D;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A title shown in the middle of a player's screen, in one colour, with no subtitle.
 */
public class Title {

	private String title;
	private ChatColor titleColor = ChatColor.WHITE;

	public Title(String title) {
		this.title = title;
	}

	public void setTitleColor(ChatColor color) {
		titleColor = color;
	}

	public void send(Player p) {
		p.sendTitle(titleColor + title, "");
	}

}
