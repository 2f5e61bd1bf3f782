/*
 * Builds and caches each player's kit inventory and equips players from kits saved in the kits
 * YAML. open either lays out a default leather-armor-and-wooden-sword kit or rebuilds one from the
 * player's Inventorys.<name> section. It caches the result under the player's name and shows it,
 * and later calls reuse the cached inventory. giveKit reads the YAML directly and never the cache.
 */
package me.Waterman2707.D;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Kits {

	@SuppressWarnings("unused")
	private Main plugin;

	public Kits(Main pl) {
		plugin = pl;
	}

	/**
	 * Kit inventories by player name. Once an entry is present, open skips both the default branch
	 * and the YAML branch.
	 */
	public static HashMap<String, Inventory> Inventorys = new HashMap<String, Inventory>();

	public static void open(Player p) {
		String pn = p.getName();
		if (Main.kits.getConfigurationSection("Inventorys."+pn) == (null) && !(Inventorys.containsKey(pn))) {
			// 54 slots form six rows of nine. Slots 13, 22, 31 and 40 are the middle column of
			// rows two to five, helmet down to boots, and slot 21 sits just left of the chestplate
			// for the sword.
			Inventorys.put(pn, Bukkit.createInventory(null, 54, "" + ChatColor.BLUE + ChatColor.BOLD + p.getName()
					+ "'s kit"));
			Inventorys.get(pn).setItem(13, new ItemStack(Material.LEATHER_HELMET));
			Inventorys.get(pn).setItem(22, new ItemStack(Material.LEATHER_CHESTPLATE));
			Inventorys.get(pn).setItem(31, new ItemStack(Material.LEATHER_LEGGINGS));
			Inventorys.get(pn).setItem(40, new ItemStack(Material.LEATHER_BOOTS));
			Inventorys.get(pn).setItem(21, new ItemStack(Material.WOOD_SWORD));
			Main.saveKits();
		} else if (Inventorys.containsKey(pn) == false) {
			Inventorys.put(pn, Bukkit.createInventory(null, 54, "" + ChatColor.BLUE + ChatColor.BOLD + p.getName()
					+ "'s kit"));
			// Each stored name is upper-cased before Material.matchMaterial, so a value such as
			// diamond_helmet resolves to DIAMOND_HELMET.
			Inventorys.get(pn).setItem(13, new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pn+".Helmet").toUpperCase()))));
			Inventorys.get(pn).setItem(22, new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pn+".Chestplate").toUpperCase()))));
			Inventorys.get(pn).setItem(31, new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pn+".Leggings").toUpperCase()))));
			Inventorys.get(pn).setItem(40, new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pn+".Boots").toUpperCase()))));
			Inventorys.get(pn).setItem(21, new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pn+".Sword").toUpperCase()))));
		}
		p.openInventory(Inventorys.get(pn));
	}
	
	public static void giveKit(Player p, Player pinv) {
			// The gear is read from pinv's section but placed on p, so the receiver and the kit
			// owner can differ.
			p.getInventory().setHelmet(new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pinv.getName()+".Helmet").toUpperCase()))));
			p.getInventory().setChestplate(new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pinv.getName()+".Chestplate").toUpperCase()))));
			p.getInventory().setLeggings(new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pinv.getName()+".Leggings").toUpperCase()))));
			p.getInventory().setBoots(new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pinv.getName()+".Boots").toUpperCase()))));
			// addItem puts the sword in the first free slot, not a fixed one.
			p.getInventory().addItem(new ItemStack(Material.matchMaterial((Main.kits.getString("Inventorys."+pinv.getName()+".Sword").toUpperCase()))));
	}
	
}
