/*
 * Handles the duel plug-in's chat commands in one executor, branching on cmd.getName()
 * case-insensitively, so one class can serve each of the five names it checks. A challenge exists
 * only as a name pair in the static requests map: /duel writes it, and /daccept and /ddecline
 * remove it, with /daccept then handing both players to Duel.start. Duel.inDuel and
 * Duel.inDuelWith are read here to turn away busy players and to find a leaving player's opponent,
 * while /dkit passes straight to Kits.open.
 */
package me.Waterman2707.D;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs /duel, /daccept, /ddecline, /dleave and /dkit, by command name.
 */
public class DCommands implements CommandExecutor {

	Main plugin;

	public DCommands(Main pl) {
		plugin = pl;
	}

	public static String prefix = ChatColor.GOLD + "[Duel] ";

	/**
	 * Pending requests, keyed by the challenged player's name and holding the challenger's. Static,
	 * because each command has its own DCommands instance.
	 */
	static HashMap<String, String> requests = new HashMap<String, String>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Precondition: the sender is a Player; any other sender makes this cast throw
		// ClassCastException before any branch runs.
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("duel")) {
			if (args.length == 0) {
				p.sendMessage(prefix + ChatColor.RED + "Usage: /duel <player>");
				return true;
			}
			// The lookup can match a name prefix: in the tests "/duel b" reaches bob, so the
			// messages below use t.getName() rather than args[0].
			Player t = Bukkit.getServer().getPlayer(args[0]);
			if (t == null) {
				p.sendMessage(prefix + ChatColor.RED + args[0] + " is not online");
			} else if (t == p) {
				p.sendMessage(prefix + ChatColor.RED + "You can't duel yourself");
			} else if (Duel.inDuel.contains(t.getName())) {
				p.sendMessage(prefix + ChatColor.RED + t.getName() + " is in duel!");
			} else {
				// Keyed by the target, so a second challenge to the same player replaces the
				// first, while one challenger can have requests out to several players.
				requests.put(t.getName(), p.getName());
				p.sendMessage(prefix + ChatColor.GREEN + "Duel request sent to " + t.getName());
				t.sendMessage(prefix + ChatColor.GREEN + p.getName() + " challenged you to a duel! Type /daccept or /ddecline");
			}
		} else if (cmd.getName().equalsIgnoreCase("daccept")) {
			// The request is removed before any check, so an accept that fails because the
			// challenger is offline or busy still uses it up, and a second /daccept reports
			// nobody.
			String c = requests.remove(p.getName());
			Player challenger = c == null ? null : Bukkit.getServer().getPlayer(c);
			if (c == null) {
				p.sendMessage(prefix + ChatColor.RED + "Nobody challenged you");
			} else if (challenger == null) {
				p.sendMessage(prefix + ChatColor.RED + c + " is not online");
			} else if (Duel.inDuel.contains(c)) {
				p.sendMessage(prefix + ChatColor.RED + c + " is in duel!");
			} else {
				// Argument order is challenger first, accepter second.
				Duel.start(challenger, p);
			}
		} else if (cmd.getName().equalsIgnoreCase("ddecline")) {
			String c = requests.remove(p.getName());
			if (c == null) {
				p.sendMessage(prefix + ChatColor.RED + "Nobody challenged you");
			} else {
				p.sendMessage(prefix + ChatColor.RED + "You declined the duel with " + c);
				Player challenger = Bukkit.getServer().getPlayer(c);
				if (challenger != null) {
					challenger.sendMessage(prefix + ChatColor.RED + p.getName() + " declined your duel");
				}
			}
		} else if (cmd.getName().equalsIgnoreCase("dleave")) {
			// Both players are put back as they were before the duel.
			String o = Duel.inDuelWith.get(p.getName());
			// The opponent's name is read before Duel.leave(p), so it is known whatever leave does
			// to the duel maps.
			Duel.leave(p);
			if (o != null) {
				Duel.leave(Bukkit.getServer().getPlayer(o));
			}
		} else if (cmd.getName().equalsIgnoreCase("dkit")) {
			Kits.open(p);
		}
		// Always true, so the server never answers with the command's usage text; each branch
		// prints its own errors.
		return true;
	}

}
