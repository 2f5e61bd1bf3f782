// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	String getName();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	void clear();

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
