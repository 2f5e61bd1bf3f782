/*
 * Enforces duel rules on a Bukkit server and runs a per-player kit editor. Combat, death,
 * regeneration, hunger and command events check the name sets in Duel (inDuel, grace, inDuelWith)
 * to block or allow actions. A duel death puts both players into grace, shows titles and starts a
 * countdown that ends the duel for both. The kit editor works on the inventory stored for each
 * player in Kits.Inventorys: clicks on its armour and sword pieces cycle each piece through the
 * tiers the player has permissions for, and closing it writes the five chosen materials into
 * Main.kits and saves them. Players are keyed by name throughout.
 */
package me.Waterman2707.D;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds only the plugin handle and the loser set; the duel state it reads lives in Duel's static
 * collections.
 */
public class DListener implements Listener {

	/**
	 * Used only to read the Config.DeathMessage setting when a duel death happens.
	 */
	Main plugin;

	public DListener(Main pl) {
		plugin = pl;
	}

	/**
	 * Names of duel losers whose next health-regain event must be cancelled; onDeath adds a name
	 * and onRegen removes it after cancelling once, so each loss blocks one regain.
	 */
	HashSet<String> duelLose = new HashSet<String>();

	/**
	 * Cancels the countdown task with that id.
	 */
	private static void stopTimer(int timer) {
		Bukkit.getServer().getScheduler().cancelTask(timer);
	}

	@EventHandler
	public void playerHitPlayerEvent(EntityDamageByEntityEvent e) {
		// Only player victims are handled; damage to other entities is left as it is.
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (e.getDamager() instanceof Player) {
				Player d = (Player) e.getDamager();
				// Grace covers both players during the countdown after a duel death, so any
				// player-on-player hit on them is cancelled, whoever strikes.
				if (Duel.grace.contains(p.getName())) {
					e.setCancelled(true);
				} else if (Duel.inDuel.contains(p.getName()) && !Duel.inDuel.contains(d.getName())) {
					// A hit on a duelist from a player outside any duel is blocked and the striker
					// is told why. Only membership in inDuel is checked here, not whether the two
					// are paired in inDuelWith.
					e.setCancelled(true);
					d.sendMessage(DCommands.prefix + ChatColor.RED
							+ p.getName() + " is in duel!");
				} else if (Duel.inDuel.contains(p.getName())) {
					// Explicitly un-cancels, so a hit between two duelists goes through even if
					// another listener cancelled it; other hits keep what other listeners decided.
					e.setCancelled(false);
				}
			} else if (Duel.inDuel.contains(p.getName())) {
				// Damage from a non-player source, such as a mob, is cancelled for anyone in
				// inDuel, so only player hits reach a duelist.
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onDeath(final PlayerDeathEvent e) {
		// The rest of the handler runs only if the dying player is in a duel; otherwise the event
		// is left unchanged.
		final Player p = e.getEntity().getPlayer();
		if (Duel.inDuel.contains(p.getName())) {
			// Health is set to 1.0, drops are cleared so nothing falls to the ground, and the name
			// goes into duelLose so onRegen cancels its next regain.
			p.setHealth(1.0);
			e.getDrops().clear();
			duelLose.add(p.getName());
			// Both the loser and the opponent named in the loser's inDuelWith entry enter grace,
			// which makes playerHitPlayerEvent cancel player hits on them until the countdown
			// removes them.
			Duel.grace.add(p.getName());
			Duel.grace.add(Duel.inDuelWith.get(p.getName()));


			Title winner = new Title("You won!");
			winner.setTitleColor(ChatColor.GREEN);

			Title loser = new Title("You lost!");
			loser.setTitleColor(ChatColor.RED);

			loser.send(p);
			// The winner is found by name through the loser's inDuelWith entry and getPlayer,
			// which looks up an online player by that name.
			winner.send(Bukkit.getServer().getPlayer(
					Duel.inDuelWith.get(p.getName())));

			// When Config.DeathMessage is true the message names the loser and the winner in
			// colour; otherwise it is set to an empty string.
			if (plugin.getConfig().getBoolean("Config.DeathMessage")) {
				e.setDeathMessage(DCommands.prefix
						+ ChatColor.RED
						+ p.getName()
						+ ChatColor.AQUA
						+ " was killed in duel by "
						+ ChatColor.GREEN
						+ Duel.inDuelWith.get(p.getName()));
			} else {
				e.setDeathMessage("");
			}

			// Counts down once per second, then ends the duel for both players; the task schedules
			// itself, so it keeps its own count and cancels its own id.
			final BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			new Runnable() {
						int timeLeft = 10;
						// The scheduling call sits in the anonymous object's field initialiser and
						// passes this, so the task is registered as soon as the object is built,
						// and timer keeps its id for the final cancel. A delay of 0 and a period
						// of 20 ticks give one run per second at the normal tick rate.
						int timer = scheduler.scheduleSyncRepeatingTask(Main.getPlugin(), this, 0L, 20L);

						@Override
						public void run() {
							// Worked count: runs one to ten lower timeLeft from 10 to 0, and the
							// eleventh run ends the duel, about ten seconds after the death.
							if (timeLeft != 0) {
								--timeLeft;
							} else {
								// Every lookup reads the loser's entry in Duel.inDuelWith, and
								// both grace removals come before either leave call. The opponent
								// leaves first, then the loser, then the task cancels itself so it
								// runs no more.
								Duel.grace.remove(p.getName());
								Duel.grace.remove(Duel.inDuelWith
										.get(p.getName()));
								Duel.leave(Bukkit.getServer().getPlayer(
										Duel.inDuelWith.get(p.getName())));
								Duel.leave(p);
								stopTimer(timer);
							}
						}
					};
		}
	}

	@EventHandler
	public void onRegen(EntityRegainHealthEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Only the first regain after a duel loss is cancelled; removing the name lets every
			// later regain through.
			if (duelLose.contains(p.getName())) {
				e.setCancelled(true);
				duelLose.remove(p.getName());
			}
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Hunger is frozen for the whole duel by cancelling every food level change of a
			// player in inDuel.
			if (Duel.inDuel.contains(p.getName())) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		if (Duel.inDuel.contains(e.getPlayer().getName())) {
			// The whole message is compared ignoring case, so /dleave and /DLEAVE pass, while
			// /dleave with arguments, or any other command, is cancelled. Passing it clears any
			// cancellation set before this listener ran.
			if (e.getMessage().equalsIgnoreCase("/dleave")) {
				e.setCancelled(false);
			} else {
				e.setCancelled(true);
				e.getPlayer()
						.sendMessage(
								DCommands.prefix + ChatColor.RED
										+ "You can't use this command then you are in duel");
			}
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The clicker is cast to Player; the kit logic runs only when the clicked inventory's name
		// equals the name of the inventory stored for that player in Kits.Inventorys.
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		Inventory inv = e.getInventory();
		if (Kits.Inventorys.get(p.getName()) != null) {
			if (inv.getName().equals(Kits.Inventorys.get(p.getName()).getName())) {
				// An empty slot counts as AIR, which matches no piece below, so the click is only
				// cancelled.
				Material m = item == null ? Material.AIR : item.getType();
				// Each block swaps the clicked piece for the next tier the player has permission for, wrapping around
				if(m == Material.DIAMOND_HELMET || m == Material.IRON_HELMET || m == Material.LEATHER_HELMET || m == Material.GOLD_HELMET || m == Material.CHAINMAIL_HELMET) {
					// i picks the starting case, y ends the loop when set, and each per-tier
					// counter records that its tier was already refused once.
					int i = 0;
					int y = 0;
					int iron = 0;
					int chain = 0;
					int gold = 0;
					int leather = 0;
					int diamond = 0;
					
					// The clicked tier maps to the case that offers the next tier: diamond to 0
					// (iron), iron to 1 (chainmail), chainmail to 2 (gold), gold to 3 (leather)
					// and leather to 4 (diamond).
					if(m == Material.DIAMOND_HELMET) {
						i = 0;
					} else if(m == Material.IRON_HELMET) {
						i = 1;
					} else if(m == Material.CHAINMAIL_HELMET) {
						i = 2;
					} else if(m == Material.GOLD_HELMET) {
						i = 3;
					} else  if(m == Material.LEATHER_HELMET) {
						i = 4;
					}
					
					// Each refused tier moves on to the next case, and case 4 wraps back to 0. A
					// second refusal of the same tier means a full circuit found nothing, so y is
					// raised and the slot stays unchanged. Example: clicking an iron helmet with
					// only d.goldh gives i 1, chainmail is refused, then case 2 puts a gold helmet
					// in slot 13.
					while(y == 0) {
						switch(i) {
						case 0: 
							if(p.hasPermission("d.ironh")) {
								// Slot 13 holds the helmet; onInventoryClose reads the same slot
								// when saving.
								Kits.Inventorys.get(p.getName()).setItem(13, new ItemStack(Material.IRON_HELMET));
								y = 1;
							} else {
								if(iron == 0) {
									++iron;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 1:
							if(p.hasPermission("d.chainh")) {
								Kits.Inventorys.get(p.getName()).setItem(13, new ItemStack(Material.CHAINMAIL_HELMET));
								y = 1;
							} else {
								if(chain == 0) {
									++chain;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 2:
							if(p.hasPermission("d.goldh")) {
								Kits.Inventorys.get(p.getName()).setItem(13, new ItemStack(Material.GOLD_HELMET));
								y = 1;
							} else {
								if(gold == 0) {
									++gold;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 3: 
							if(p.hasPermission("d.leatherh")) {
								Kits.Inventorys.get(p.getName()).setItem(13, new ItemStack(Material.LEATHER_HELMET));
								y = 1;
							} else {
								if(leather == 0) {
									++leather;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 4:
							// Case 4 sets i back to 0 instead of adding one, which closes the
							// cycle so leather leads to diamond and a search can continue past
							// diamond.
							if(p.hasPermission("d.diamondh")) {
								Kits.Inventorys.get(p.getName()).setItem(13, new ItemStack(Material.DIAMOND_HELMET));
								y = 1;
							} else {
								if(diamond == 0) {
									++diamond;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								i = 0;
							}
							break;
						}
					}
				}
				
				// Chestplates use the same cycle with permission suffix c, writing to slot 22.
				if(m == Material.DIAMOND_CHESTPLATE || m == Material.IRON_CHESTPLATE || m == Material.LEATHER_CHESTPLATE || m == Material.GOLD_CHESTPLATE || m == Material.CHAINMAIL_CHESTPLATE) {
					int i = 0;
					int y = 0;
					int iron = 0;
					int chain = 0;
					int gold = 0;
					int leather = 0;
					int diamond = 0;
					
					if(m == Material.DIAMOND_CHESTPLATE) {
						i = 0;
					} else if(m == Material.IRON_CHESTPLATE) {
						i = 1;
					} else if(m == Material.CHAINMAIL_CHESTPLATE) {
						i = 2;
					} else if(m == Material.GOLD_CHESTPLATE) {
						i = 3;
					} else if(m == Material.LEATHER_CHESTPLATE) {
						i = 4;
					}
					
					while(y == 0) {
						switch(i) {
						case 0: 
							if(p.hasPermission("d.ironc")) {
								Kits.Inventorys.get(p.getName()).setItem(22, new ItemStack(Material.IRON_CHESTPLATE));
								y = 1;
							} else {
								if(iron == 0) {
									++iron;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 1:
							if(p.hasPermission("d.chainc")) {
								Kits.Inventorys.get(p.getName()).setItem(22, new ItemStack(Material.CHAINMAIL_CHESTPLATE));
								y = 1;
							} else {
								if(chain == 0) {
									++chain;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 2:
							if(p.hasPermission("d.goldc")) {
								Kits.Inventorys.get(p.getName()).setItem(22, new ItemStack(Material.GOLD_CHESTPLATE));
								y = 1;
							} else {
								if(gold == 0) {
									++gold;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 3:
							if(p.hasPermission("d.leatherc")) {
								Kits.Inventorys.get(p.getName()).setItem(22, new ItemStack(Material.LEATHER_CHESTPLATE));
								y = 1;
							} else {
								if(leather == 0) {
									++leather;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 4:
							if(p.hasPermission("d.diamondc")) {
								Kits.Inventorys.get(p.getName()).setItem(22, new ItemStack(Material.DIAMOND_CHESTPLATE));
								y = 1;
							} else {
								if(diamond == 0) {
									++diamond;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								i = 0;
							}
							break;
						}
					}
				}
				
				// Leggings use the same cycle with permission suffix l, writing to slot 31.
				if(m == Material.DIAMOND_LEGGINGS || m == Material.IRON_LEGGINGS || m == Material.LEATHER_LEGGINGS || m == Material.GOLD_LEGGINGS || m == Material.CHAINMAIL_LEGGINGS) {
					int i = 0;
					int y = 0;
					int iron = 0;
					int chain = 0;
					int gold = 0;
					int leather = 0;
					int diamond = 0;
					
					if(m == Material.DIAMOND_LEGGINGS) {
						i = 0;
					} else if(m == Material.IRON_LEGGINGS) {
						i = 1;
					} else if(m == Material.CHAINMAIL_LEGGINGS) {
						i = 2;
					} else if(m == Material.GOLD_LEGGINGS) {
						i = 3;
					} else if(m == Material.LEATHER_LEGGINGS) {
						i = 4;
					}
					
					while(y == 0) {
						switch(i) {
						case 0: 
							if(p.hasPermission("d.ironl")) {
								Kits.Inventorys.get(p.getName()).setItem(31, new ItemStack(Material.IRON_LEGGINGS));
								y = 1;
							} else {
								if(iron == 0) {
									++iron;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 1:
							if(p.hasPermission("d.chainl")) {
								Kits.Inventorys.get(p.getName()).setItem(31, new ItemStack(Material.CHAINMAIL_LEGGINGS));
								y = 1;
							} else {
								if(chain == 0) {
									++chain;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 2:
							if(p.hasPermission("d.goldl")) {
								Kits.Inventorys.get(p.getName()).setItem(31, new ItemStack(Material.GOLD_LEGGINGS));
								y = 1;
							} else {
								if(gold == 0) {
									++gold;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 3:
							if(p.hasPermission("d.leatherl")) {
								Kits.Inventorys.get(p.getName()).setItem(31, new ItemStack(Material.LEATHER_LEGGINGS));
								y = 1;
							} else {
								if(leather == 0) {
									++leather;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 4:
							if(p.hasPermission("d.diamondl")) {
								Kits.Inventorys.get(p.getName()).setItem(31, new ItemStack(Material.DIAMOND_LEGGINGS));
								y = 1;
							} else {
								if(diamond == 0) {
									++diamond;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								i = 0;
							}
							break;
						}
					}
				}
				
				// Boots use the same cycle with permission suffix b, writing to slot 40.
				if(m == Material.DIAMOND_BOOTS || m == Material.IRON_BOOTS || m == Material.LEATHER_BOOTS || m == Material.GOLD_BOOTS || m == Material.CHAINMAIL_BOOTS) {
					int i = 0;
					int y = 0;
					int iron = 0;
					int chain = 0;
					int gold = 0;
					int leather = 0;
					int diamond = 0;
					
					if(m == Material.DIAMOND_BOOTS) {
						i = 0;
					} else if(m == Material.IRON_BOOTS) {
						i = 1;
					} else if(m == Material.CHAINMAIL_BOOTS) {
						i = 2;
					} else if(m == Material.GOLD_BOOTS) {
						i = 3;
					} else if(m == Material.LEATHER_BOOTS) {
						i = 4;
					}
					
					while(y == 0) {
						switch(i) {
						case 0: 
							if(p.hasPermission("d.ironb")) {
								Kits.Inventorys.get(p.getName()).setItem(40, new ItemStack(Material.IRON_BOOTS));
								y = 1;
							} else {
								if(iron == 0) {
									++iron;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 1:
							if(p.hasPermission("d.chainb")) {
								Kits.Inventorys.get(p.getName()).setItem(40, new ItemStack(Material.CHAINMAIL_BOOTS));
								y = 1;
							} else {
								if(chain == 0) {
									++chain;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 2:
							if(p.hasPermission("d.goldb")) {
								Kits.Inventorys.get(p.getName()).setItem(40, new ItemStack(Material.GOLD_BOOTS));
								y = 1;
							} else {
								if(gold == 0) {
									++gold;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 3:
							if(p.hasPermission("d.leatherb")) {
								Kits.Inventorys.get(p.getName()).setItem(40, new ItemStack(Material.LEATHER_BOOTS));
								y = 1;
							} else {
								if(leather == 0) {
									++leather;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 4:
							if(p.hasPermission("d.diamondb")) {
								Kits.Inventorys.get(p.getName()).setItem(40, new ItemStack(Material.DIAMOND_BOOTS));
								y = 1;
							} else {
								if(diamond == 0) {
									++diamond;
								} else {
									++y;
									iron = 0;
									chain = 0;
									gold = 0;
									leather = 0;
									diamond = 0;
								}
								i = 0;
							}
							break;
						}
					}
				}
				
				// Swords use the same cycle with stone in chainmail's place: diamond, iron, stone,
				// gold, wood and back to diamond, with permission suffix s, writing to slot 21.
				if(m == Material.DIAMOND_SWORD || m == Material.IRON_SWORD || m == Material.WOOD_SWORD || m == Material.GOLD_SWORD || m == Material.STONE_SWORD) {
					int i = 0;
					int y = 0;
					int iron = 0;
					int stone = 0;
					int gold = 0;
					int wood = 0;
					int diamond = 0;
					
					if(m == Material.DIAMOND_SWORD) {
						i = 0;
					} else if(m == Material.IRON_SWORD) {
						i = 1;
					} else if(m == Material.STONE_SWORD) {
						i = 2;
					} else if(m == Material.GOLD_SWORD) {
						i = 3;
					} else if(m == Material.WOOD_SWORD) {
						i = 4;
					}
					
					while(y == 0) {
						switch(i) {
						case 0: 
							if(p.hasPermission("d.irons")) {
								Kits.Inventorys.get(p.getName()).setItem(21, new ItemStack(Material.IRON_SWORD));
								y = 1;
							} else {
								if(iron == 0) {
									++iron;
								} else {
									++y;
									iron = 0;
									stone = 0;
									gold = 0;
									wood = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 1:
							if(p.hasPermission("d.stones")) {
								Kits.Inventorys.get(p.getName()).setItem(21, new ItemStack(Material.STONE_SWORD));
								y = 1;
							} else {
								if(stone == 0) {
									++stone;
								} else {
									++y;
									iron = 0;
									stone = 0;
									gold = 0;
									wood = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 2:
							if(p.hasPermission("d.golds")) {
								Kits.Inventorys.get(p.getName()).setItem(21, new ItemStack(Material.GOLD_SWORD));
								y = 1;
							} else {
								if(gold == 0) {
									++gold;
								} else {
									++y;
									iron = 0;
									stone = 0;
									gold = 0;
									wood = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 3:
							if(p.hasPermission("d.woods")) {
								Kits.Inventorys.get(p.getName()).setItem(21, new ItemStack(Material.WOOD_SWORD));
								y = 1;
							} else {
								if(wood == 0) {
									++wood;
								} else {
									++y;
									iron = 0;
									stone = 0;
									gold = 0;
									wood = 0;
									diamond = 0;
								}
								++i;
							}
							break;
						case 4:
							if(p.hasPermission("d.diamonds")) {
								Kits.Inventorys.get(p.getName()).setItem(21, new ItemStack(Material.DIAMOND_SWORD));
								y = 1;
							} else {
								if(diamond == 0) {
									++diamond;
								} else {
									++y;
									iron = 0;
									stone = 0;
									gold = 0;
									wood = 0;
									diamond = 0;
								}
								i = 0;
							}
							break;
						}
					}
				}
				// Every click inside the kit inventory is cancelled, including one that swapped a
				// piece, so items can't be moved in or out; the swap itself goes through setItem
				// on the stored inventory.
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		Inventory inv = e.getInventory();
		// Runs on every close, but saves only when the closed inventory's name matches the
		// player's stored kit inventory.
		if(Kits.Inventorys.get(p.getName()) != null) {
			if(inv.getName().equals(Kits.Inventorys.get(p.getName()).getName())) {
				// Each slot's material name is stored under Inventorys.<player>.<piece> in
				// Main.kits, using the slots the click handler writes: 13 helmet, 22 chestplate,
				// 31 leggings, 40 boots, 21 sword.
				Main.kits.set("Inventorys." + p.getName() + ".Helmet", inv.getItem(13).getType().toString());
				Main.kits.set("Inventorys." + p.getName() + ".Chestplate", inv.getItem(22).getType().toString());
				Main.kits.set("Inventorys." + p.getName() + ".Leggings", inv.getItem(31).getType().toString());
				Main.kits.set("Inventorys." + p.getName() + ".Boots", inv.getItem(40).getType().toString());
				Main.kits.set("Inventorys." + p.getName() + ".Sword", inv.getItem(21).getType().toString());
				
				// Saving after all five sets writes them together, once per close.
				Main.saveKits();
			}
		}
	}
}
