// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import standin.CancellableEvent;

public class InventoryClickEvent extends CancellableEvent {

	private final HumanEntity who;
	private final Inventory inventory;
	private final int slot;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, int slot) {
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public ItemStack getCurrentItem() {
		// Bukkit reads the clicked slot through the whole view, possibly the player's inventory.
		return inventory.getItem(slot);
	}

	public Inventory getInventory() {
		return inventory;
	}
}
