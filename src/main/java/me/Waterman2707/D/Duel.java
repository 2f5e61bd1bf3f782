/*
 * Runs one-on-one duels between two players. start snapshots each player's location, inventory,
 * armor, game mode, health, food, experience and level into the static maps keyed by name, then
 * pairs the two in inDuel and inDuelWith. It then strips both players, equips them from the kit
 * configuration and starts a countdown while both names sit in grace. leave restores one player
 * from those snapshots and drops that player's entries. Because the maps are shared, starting a
 * second duel for a name overwrites its earlier snapshot.
 */
package me.Waterman2707.D;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Per-player duel state, keyed by player name. Every field is static, so all duels running at once
 * share these maps; each countdown task keeps its own count and task id.
 */
public class Duel {

	public static HashMap<String, Location> beforeDuelL = new HashMap<String, Location>();
	public static HashMap<String, ItemStack[]> beforeDuelIC = new HashMap<String, ItemStack[]>();
	public static HashMap<String, ItemStack[]> beforeDuelIA = new HashMap<String, ItemStack[]>();
	public static HashMap<String, GameMode> beforeDuelG = new HashMap<String, GameMode>();
	public static HashMap<String, Double> beforeDuelH = new HashMap<String, Double>();
	public static HashMap<String, Integer> beforeDuelF = new HashMap<String, Integer>();
	public static HashMap<String, Float> beforeDuelXP = new HashMap<String, Float>();
	public static HashMap<String, Integer> beforeDuelLevel = new HashMap<String, Integer>();
	/**
	 * Names currently dueling. leave checks this set before reading any snapshot.
	 */
	public static HashSet<String> inDuel = new HashSet<String>();
	/**
	 * Stored in both directions, so either name looks up its opponent.
	 */
	public static HashMap<String, String> inDuelWith = new HashMap<String, String>();
	/**
	 * Names still inside the countdown. The countdown task removes them when it reaches zero.
	 */
	public static HashSet<String> grace = new HashSet<String>();

	/**
	 * Cancels the countdown task with that id.
	 */
	private static void stopTimer(int timer) {
		Bukkit.getServer().getScheduler().cancelTask(timer);
	}

	public static void start(final Player p1, final Player p2) {

		// Opening and at once closing the kit screen builds p1's cached kit inventory in
		// Kits.Inventorys without leaving it on display.
		if (!Kits.Inventorys.containsKey(p1.getName())){
			Kits.open(p1);
			p1.closeInventory();
		}

		Location loc1 = p1.getLocation();
		Location loc2 = p2.getLocation();

		beforeDuelL.put(p1.getName(), loc1);
		beforeDuelL.put(p2.getName(), loc2);

		beforeDuelIC.put(p1.getName(), p1.getInventory().getContents());
		beforeDuelIC.put(p2.getName(), p2.getInventory().getContents());

		beforeDuelIA.put(p1.getName(), p1.getInventory().getArmorContents());
		beforeDuelIA.put(p2.getName(), p2.getInventory().getArmorContents());

		beforeDuelG.put(p1.getName(), p1.getGameMode());
		beforeDuelG.put(p2.getName(), p2.getGameMode());

		beforeDuelH.put(p1.getName(), p1.getHealth());
		beforeDuelH.put(p2.getName(), p2.getHealth());

		beforeDuelXP.put(p1.getName(), p1.getExp());
		beforeDuelXP.put(p2.getName(), p2.getExp());

		beforeDuelLevel.put(p1.getName(), p1.getLevel());
		beforeDuelLevel.put(p2.getName(), p2.getLevel());

		beforeDuelF.put(p1.getName(), p1.getFoodLevel());
		beforeDuelF.put(p2.getName(), p2.getFoodLevel());

		inDuel.add(p1.getName());
		inDuel.add(p2.getName());

		inDuelWith.put(p1.getName(), p2.getName());
		inDuelWith.put(p2.getName(), p1.getName());

		// The wipe comes only after every snapshot above is stored, so the saved arrays hold the
		// pre-duel items. Armor slots are emptied one by one as well.
		p1.getInventory().clear();
		p1.getInventory().setHelmet(null);
		p1.getInventory().setChestplate(null);
		p1.getInventory().setLeggings(null);
		p1.getInventory().setBoots(null);

		p2.getInventory().clear();
		p2.getInventory().setHelmet(null);
		p2.getInventory().setChestplate(null);
		p2.getInventory().setLeggings(null);
		p2.getInventory().setBoots(null);

		// Both players are placed at p1's saved location, loc1.
		p1.teleport(loc1);
		p2.teleport(loc1);

		p1.setGameMode(GameMode.SURVIVAL);
		p2.setGameMode(GameMode.SURVIVAL);

		// The second argument names the kit owner, so both players are equipped from the kit
		// stored under p1's name.
		Kits.giveKit(p1, p1);
		Kits.giveKit(p2, p1);
		
		// 20 health is two per heart, so both start at ten full hearts.
		p1.setHealth(20);
		p2.setHealth(20);


		grace.add(p1.getName());
		grace.add(p2.getName());

		// The task schedules itself, so it keeps its own count and cancels its own id.
		final BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		new Runnable() {
			int timeLeft = 5;
			// The task starts with no delay and a 20-tick period, one second at the normal 20
			// ticks per second. The returned id is what run later cancels.
			int timer = scheduler.scheduleSyncRepeatingTask(Main.getPlugin(), this, 0L, 20);

			public void run() {
				// Runs at ticks 0, 20, 40, 60 and 80 show 5, 4, 3, 2 and 1. The sixth run, at tick
				// 100, finds timeLeft at 0, shows Begin!, lifts grace and cancels.
				if(timeLeft != 0){
					Title title = new Title(Integer.toString(timeLeft));
					title.setTitleColor(ChatColor.GREEN);
					title.send(p1);
					title.send(p2);
					timeLeft--;
				}
				else{
					Title title = new Title("Begin!");
					title.setTitleColor(ChatColor.GREEN);
					title.send(p1);
					title.send(p2);
					grace.remove(p1.getName());
					grace.remove(p2.getName());
					stopTimer(timer);
				}
			}
		};

	}

	@SuppressWarnings("deprecation")
	public static void leave(Player p1) {

		// start fills every snapshot map for a name before adding it to inDuel, so this check
		// guards the unboxing of the stored values below.
		if (inDuel.contains(p1.getName())) {
			// Duel items are wiped first so none of them survive into the restored inventory.
			p1.getInventory().clear();
			p1.getInventory().setHelmet(null);
			p1.getInventory().setChestplate(null);
			p1.getInventory().setLeggings(null);
			p1.getInventory().setBoots(null);

			p1.getInventory().setArmorContents(beforeDuelIA.get(p1.getName()));
			p1.getInventory().setContents(beforeDuelIC.get(p1.getName()));
			p1.teleport(beforeDuelL.get(p1.getName()));
			p1.setGameMode(beforeDuelG.get(p1.getName()));
			p1.setHealth(beforeDuelH.get(p1.getName()));
			p1.setFoodLevel(beforeDuelF.get(p1.getName()));
			p1.setExp(beforeDuelXP.get(p1.getName()));
			p1.setLevel(beforeDuelLevel.get(p1.getName()));

			// Only this player's pairing is removed. The opponent's inDuelWith entry stays until
			// that player leaves too.
			inDuel.remove(p1.getName());
			inDuelWith.remove(p1.getName());

			beforeDuelIA.remove(p1.getName());
			beforeDuelIC.remove(p1.getName());
			beforeDuelL.remove(p1.getName());
			beforeDuelG.remove(p1.getName());
			beforeDuelH.remove(p1.getName());
			beforeDuelXP.remove(p1.getName());
		} else
			p1.sendMessage(DCommands.prefix + ChatColor.RED + "You are not in duel");
	}

}
