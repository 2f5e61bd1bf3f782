// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends HumanEntity, CommandSender {

	Player getPlayer();

	PlayerInventory getInventory();

	Location getLocation();

	boolean teleport(Location location);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	double getHealth();

	void setHealth(double health);

	float getExp();

	void setExp(float exp);

	int getLevel();

	void setLevel(int level);

	int getFoodLevel();

	void setFoodLevel(int level);

	void closeInventory();

	InventoryView openInventory(Inventory inventory);

	void sendTitle(String title, String subtitle);
}
