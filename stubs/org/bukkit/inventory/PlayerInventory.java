// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	void setHelmet(ItemStack helmet);

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);
}
