// Stand-in server (see README), not part of the real server API: a player who is online.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {

	/** What openInventory returns: the player and the inventory shown to them. */
	static class View extends InventoryView {

		final Player player;
		final Inventory top;

		View(Player player, Inventory top) {
			this.player = player;
			this.top = top;
		}
	}

	private final StandInServer server;
	private final String name;
	private final StandInInventory inventory = new StandInInventory("Inventory", 36);
	final Set<String> permissions = new HashSet<String>();
	boolean op;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private float exp;
	private int level;
	private int foodLevel = 20;
	private View view;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.show(name, message);
	}

	/** A node granted (or, with a leading -, denied) to the player, else plugin.yml's default for it, else whether the player is op. */
	public boolean hasPermission(String node) {
		String byDefault = server.permissionDefaults.get(node);
		// A default of "not op" counts as false here, whereas Bukkit grants such a node to players
		// who are not op; child nodes of a permission are not expanded either.
		return permissions.contains(node) || !permissions.contains("-" + node) && (byDefault == null ? op : byDefault.equals("true") || byDefault.equals("op") && op);
	}

	public Player getPlayer() {
		return this;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Unlike Bukkit, no PlayerTeleportEvent is fired, so nothing can cancel the move, and the
	 * result is always true.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	public void closeInventory() {
		if (view != null) {
			server.callEvent(new InventoryCloseEvent(this, view.top));
			view = null;
		}
	}

	/**
	 * Unlike Bukkit, no InventoryOpenEvent is fired, so the inventory always opens.
	 */
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new View(this, inventory);
		return view;
	}

	public void sendTitle(String title, String subtitle) {
		server.show(name + " title", title + (subtitle.isEmpty() ? "" : " / " + subtitle));
	}

	/** A click on a slot of the open inventory; one that nothing cancels takes the item out. */
	void click(int slot) {
		if (view == null) {
			server.show(name, "No inventory is open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(this, view.top, slot);
		server.callEvent(event);
		if (!event.isCancelled()) {
			view.top.setItem(slot, null);
		}
	}

	String look() {
		return name + " look: health " + health + ", food " + foodLevel + ", exp " + exp + ", level " + level + ", "
				+ gameMode + " at " + location + ", armour:" + inventory.armour() + ", items:" + inventory
				+ (view == null ? "" : ", open:" + view.top);
	}
}
