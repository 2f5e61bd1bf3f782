// Stand-in server (see README), not part of the real server API: a chest screen or a player's inventory.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {

	private final String name;
	private ItemStack[] items;
	/** Boots, leggings, chestplate and helmet, in the order of getArmorContents. */
	private ItemStack[] armour = new ItemStack[4];

	public StandInInventory(String name, int size) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] items) {
		this.items = items.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	/** Each item goes to the first empty slot; those that find none are returned by their index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, add[i]);
			} else {
				items[slot] = add[i];
			}
		}
		return left;
	}

	public ItemStack[] getArmorContents() {
		return armour.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armour = items.clone();
	}

	public void setHelmet(ItemStack helmet) {
		armour[3] = helmet;
	}

	public void setChestplate(ItemStack chestplate) {
		armour[2] = chestplate;
	}

	public void setLeggings(ItemStack leggings) {
		armour[1] = leggings;
	}

	public void setBoots(ItemStack boots) {
		armour[0] = boots;
	}

	/** The armour worn, helmet first. */
	String armour() {
		StringBuilder s = new StringBuilder();
		for (int i = 3; i >= 0; i--) {
			if (armour[i] != null) {
				s.append(' ').append(armour[i]);
			}
		}
		return s.toString();
	}

	/** The filled slots, as slot=MATERIAL. */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				s.append(' ').append(i).append('=').append(items[i]);
			}
		}
		return s.toString();
	}
}
