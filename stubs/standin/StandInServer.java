// Stand-in server (see README), not the real one: it loads the plug-in from its plugin.yml, runs its
// commands, events and tasks, and is driven by one action a line on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler, PluginManager {

	private static class Task {

		final Runnable run;
		final long period;
		long next;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	private final PrintStream out;
	final Map<String, String> permissionDefaults = new HashMap<String, String>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long tick;
	private int lastTaskId;

	/** Loads the plug-in whose plugin.yml is on the classpath, in a class loader of its own, and enables it. */
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		URL yml = getClass().getClassLoader().getResource("plugin.yml");
		Map<?, ?> description;
		try (InputStream stream = yml.openStream()) {
			description = (Map<?, ?>) new Yaml().load(stream);
		}
		for (Map.Entry<?, ?> e : ((Map<?, ?>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand((String) e.getKey());
			command.setPermission((String) ((Map<?, ?>) e.getValue()).get("permission"));
			commands.put(command.getName(), command);
		}
		for (Map.Entry<?, ?> e : ((Map<?, ?>) description.get("permissions")).entrySet()) {
			permissionDefaults.put((String) e.getKey(), String.valueOf(((Map<?, ?>) e.getValue()).get("default")));
		}
		String main = (String) description.get("main");
		final String pluginPackage = main.substring(0, main.lastIndexOf('.') + 1);
		String root = yml.toString().substring(0, yml.toString().length() - "plugin.yml".length());
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(root) }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c == null && name.startsWith(pluginPackage)) {
						c = findClass(name);
					}
					return c != null ? c : super.loadClass(name, resolve);
				}
			}
		};
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " " + description.get("version"));
	}

	/**
	 * After an exact match this takes the first player, in join order, whose name starts with the
	 * given text; Bukkit instead picks the prefix match whose name is closest in length.
	 */
	public Player getPlayer(String name) {
		for (StandInPlayer p : players.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		for (StandInPlayer p : players.values()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Handlers are called in the order they were registered, and EventPriority and ignoreCancelled
	 * are not read; Bukkit orders handlers by priority and skips ignoreCancelled ones for events
	 * that are already cancelled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new AbstractMap.SimpleEntry<Listener, Method>(listener, m));
			}
		}
	}

	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> h : handlers) {
			if (h.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					h.getValue().invoke(h.getKey(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit throws for a null or disabled plug-in. A
	 * period of 0 or less makes the task run on every tick, since next becomes tick plus period.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, tick + delay, period));
		return lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** One tick: each task that is due runs once. */
	public void tick() {
		tick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.next <= tick) {
				task.next = tick + task.period;
				try {
					task.run.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void show(String name, String text) {
		out.println(name + ": " + text.replaceAll("\u00a7.", ""));
	}

	private StandInPlayer player(String name) {
		StandInPlayer p = players.get(name);
		if (p == null) {
			throw new IllegalArgumentException("No player " + name);
		}
		return p;
	}

	/** One action of the start's input; README lists them. */
	public void perform(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "":
				return;
			case "join":
				players.put(w[1], new StandInPlayer(this, w[1], new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))));
				return;
			case "op":
				player(w[1]).op = true;
				return;
			case "perm":
				player(w[1]).permissions.add(w[2]);
				return;
			case "mob":
				hit(new Entity() {}, player(w[2]), Double.parseDouble(w[3]));
				return;
			}
			StandInPlayer p = player(w[0]);
			if (w[1].startsWith("/")) {
				command(p, line.substring(line.indexOf('/')).trim());
				return;
			}
			switch (w[1]) {
			case "hit":
				hit(p, player(w[2]), Double.parseDouble(w[3]));
				break;
			case "heal":
				EntityRegainHealthEvent heal = new EntityRegainHealthEvent(p, Double.parseDouble(w[2]));
				callEvent(heal);
				if (!heal.isCancelled()) {
					// Health is capped at a fixed 20, whereas Bukkit caps it at the player's
					// maximum health.
					p.setHealth(Math.min(20, p.getHealth() + heal.getAmount()));
				}
				break;
			case "food":
				FoodLevelChangeEvent food = new FoodLevelChangeEvent(p, Integer.parseInt(w[2]));
				callEvent(food);
				if (!food.isCancelled()) {
					p.setFoodLevel(food.getFoodLevel());
				}
				break;
			case "give":
				p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase())));
				break;
			case "gamemode":
				p.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
				break;
			case "click":
				p.click(Integer.parseInt(w[2]));
				break;
			case "close":
				p.closeInventory();
				break;
			case "look":
				out.println(p.look());
				break;
			default:
				out.println("Unknown action: " + line);
			}
		} catch (RuntimeException e) {
			out.println("Cannot do \"" + line + "\": " + e);
		}
	}

	private void command(StandInPlayer p, String message) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, message);
		callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		// The command is split from the message as first sent, so a handler that changes the
		// preprocess event's message has no effect here, unlike Bukkit, which runs the changed
		// message.
		String[] words = message.substring(1).split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			p.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (command.getPermission() != null && !p.hasPermission(command.getPermission())) {
			p.sendMessage(command.getPermissionMessage());
		} else {
			command.getExecutor().onCommand(p, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** A hit that nothing cancels takes health; at 0 the target dies and, still at 0 after that, respawns. */
	private void hit(Entity damager, StandInPlayer target, double damage) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, damage);
		callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		target.setHealth(Math.max(0, target.getHealth() - event.getDamage()));
		if (target.getHealth() > 0) {
			return;
		}
		List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(target.getInventory().getContents()));
		drops.addAll(Arrays.asList(target.getInventory().getArmorContents()));
		drops.removeAll(Collections.singleton(null));
		String killer = damager instanceof Player ? ((Player) damager).getName() : "a mob";
		PlayerDeathEvent death = new PlayerDeathEvent(target, drops, target.getName() + " was slain by " + killer);
		callEvent(death);
		for (ItemStack item : drops) {
			out.println(target.getName() + " drops " + item);
		}
		if (death.getDeathMessage() != null && !death.getDeathMessage().isEmpty()) {
			for (StandInPlayer p : players.values()) {
				p.sendMessage(death.getDeathMessage());
			}
		}
		if (target.getHealth() == 0) {
			target.setHealth(20);
			target.getInventory().clear();
			target.getInventory().setArmorContents(new ItemStack[4]);
			out.println(target.getName() + " respawns");
		}
	}

	/** The start: the plug-in in the folder run/, 20 ticks a second, the actions of standard input in turn. */
	public static void main(String[] args) throws Exception {
		final StandInServer server = new StandInServer(new File("run"), System.out);
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			final String action = line;
			thread.submit(() -> server.perform(action));
		}
		thread.shutdown();
	}
}
