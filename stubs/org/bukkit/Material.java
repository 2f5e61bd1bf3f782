// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit;

public enum Material {
	AIR,
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
	CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
	GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
	WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD;

	public static Material matchMaterial(String name) {
		for (Material m : values()) {
			// Case-sensitive here; Bukkit's matchMaterial upper-cases the name first.
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
