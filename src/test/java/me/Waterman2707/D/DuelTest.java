/*
 * Tests the duel plug-in end to end: each test starts a fresh StandInServer in a JUnit temporary
 * folder with four joined players, feeds it one-line actions through run, advances time with ticks
 * and compares what was printed. Printed text is the only thing observed, so each helper clears
 * the shared buffer first and returns only that batch's output. Files under plugins/D are read
 * back to check the config and saved kits, and calling start() again inside a test restarts the
 * server over the same folder.
 */
package me.Waterman2707.D;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Drives the plug-in through the stand-in server, which loads it from plugin.yml as a server does.
 */
class DuelTest {

	/**
	 * What look prints for the default kit; tests search for it to tell whether a player still
	 * wears duel gear.
	 */
	static final String KIT = "armour: LEATHER_HELMET LEATHER_CHESTPLATE LEATHER_LEGGINGS LEATHER_BOOTS, items: 0=WOOD_SWORD";

	/**
	 * A new empty folder per test, so config.yml and Kits.yml are always created afresh by the
	 * first start().
	 */
	@TempDir
	File folder;
	/**
	 * Shared by the server and the helpers; the PrintStream is built with autoflush, so output is
	 * complete when a helper reads it.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Also called again mid-test as a restart; the new server reuses the same folder and the
		// same output buffer.
		server = new StandInServer(folder, new PrintStream(output, true));
		// Positions are checked later: after a duel, bob must be back at 10,64,5 and dave at
		// 30,64,0.
		run("join alice 0 64 0", "join bob 10 64 5", "join carol 20 64 0", "join dave 30 64 0");
	}

	/** Performs the actions and returns what they printed. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.perform(line);
		}
		return output.toString();
	}

	/**
	 * One server.tick per step; the countdown titles come 20 ticks apart.
	 */
	String ticks(int n) {
		output.reset();
		for (int i = 0; i < n; i++) {
			server.tick();
		}
		return output.toString();
	}

	/** alice and bob in a duel, past its countdown. */
	void duel() {
		run("alice /duel bob", "bob /daccept");
		// Titles fall on ticks 1, 21, 41, 61, 81 and 101, so 101 ticks end on "Begin!" with the
		// fight open.
		ticks(101);
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder, "plugins/D/" + name).toPath()), "UTF-8");
	}

	@Test
	void enablingWritesConfigAndKits() throws Exception {
		// The exact text written when no config existed, with DeathMessage defaulting to true.
		assertEquals("Config:\n  DeathMessage: true\n", file("config.yml"));
		assertTrue(new File(folder, "plugins/D/Kits.yml").exists());
	}

	@Test
	void duelRequestAndItsRefusals() {
		assertEquals("alice: [Duel] Usage: /duel <player>\n", run("alice /duel"));
		assertEquals("alice: [Duel] zed is not online\n", run("alice /duel zed"));
		assertEquals("alice: [Duel] You can't duel yourself\n", run("alice /duel alice"));
		// The prefix "b" finds bob, and both messages name him in full.
		assertEquals("alice: [Duel] Duel request sent to bob\nbob: [Duel] alice challenged you to a duel! Type /daccept or /ddecline\n",
				run("alice /duel b"));
		run("carol /duel dave", "dave /daccept");
		assertEquals("alice: [Duel] carol is in duel!\n", run("alice /duel carol"));
		// carol leaves, dave challenges carol, carol challenges bob, then carol accepts dave;
		// carol is dueling again when bob accepts her challenge, and the refusal still uses up the
		// request.
		run("carol /dleave", "dave /duel carol", "carol /duel bob", "carol /daccept");
		assertEquals("bob: [Duel] carol is in duel!\n", run("bob /daccept"));
		assertEquals("bob: [Duel] Nobody challenged you\n", run("bob /daccept"));
	}

	@Test
	void acceptStartsTheDuelInTheChallengersKit() {
		// bob starts in creative with 16 health to show that accepting resets both players to
		// survival at full health.
		run("bob gamemode creative", "mob hit bob 4", "alice /duel bob");
		assertEquals("", run("bob /daccept"));
		// Both players are sent to the challenger alice's spot at 0,64,0.
		assertEquals("alice look: health 20.0, food 20, exp 0.0, level 0, SURVIVAL at 0.0,64.0,0.0, " + KIT + "\n", run("alice look"));
		assertEquals("bob look: health 20.0, food 20, exp 0.0, level 0, SURVIVAL at 0.0,64.0,0.0, " + KIT + "\n", run("bob look"));
		for (String title : new String[] { "5", "4", "3", "2", "1", "Begin!" }) {
			// Hits during the countdown leave health at 20, even the last round's hits just before
			// "Begin!".
			run("alice hit bob 3", "bob hit alice 3");
			assertEquals("alice title: " + title + "\nbob title: " + title + "\n", ticks(1));
			assertEquals("", ticks(19));
		}
		assertTrue(run("alice look", "bob look").contains("health 20.0"));
		run("alice hit bob 3");
		// The first hit after "Begin!" counts: 20 - 3 = 17.
		assertTrue(run("bob look").contains("health 17.0"));
	}

	@Test
	void declineTellsBoth() {
		run("alice /duel bob");
		assertEquals("bob: [Duel] You declined the duel with alice\nalice: [Duel] bob declined your duel\n", run("bob /ddecline"));
		assertEquals("bob: [Duel] Nobody challenged you\n", run("bob /ddecline"));
		assertEquals("bob: [Duel] Nobody challenged you\n", run("bob /daccept"));
	}

	@Test
	void leavePutsBothBack() {
		// The snapshot covers alice's iron sword, creative mode and food 7, and bob at 16 health;
		// all of it must come back exactly after leaving.
		String before = run("alice give iron_sword", "alice gamemode creative", "alice food 7", "mob hit bob 4", "alice look", "bob look");
		duel();
		run("bob hit alice 5");
		assertEquals("", run("alice /dleave"));
		assertEquals(before, run("alice look", "bob look"));
		assertEquals("alice: [Duel] You are not in duel\n", run("alice /dleave"));
	}

	@Test
	void kitEditorIsSavedOnCloseAndKeptOverARestart() throws Exception {
		run("alice /dkit");
		// Kit editor slots: 13 helmet, 21 sword, 22 chestplate, 31 leggings, 40 boots.
		assertTrue(run("alice look").endsWith("open: 13=LEATHER_HELMET 21=WOOD_SWORD 22=LEATHER_CHESTPLATE 31=LEATHER_LEGGINGS 40=LEATHER_BOOTS\n"));
		// With d.ironh a click on the helmet moves it to iron, and closing the editor writes
		// alice's kit to Kits.yml.
		run("perm alice d.ironh", "alice click 13", "alice close");
		assertTrue(file("Kits.yml").contains("  alice:\n    Helmet: IRON_HELMET\n    Chestplate: LEATHER_CHESTPLATE\n"));
		start();
		run("alice /dkit");
		assertTrue(run("alice look").contains("open: 13=IRON_HELMET 21=WOOD_SWORD"));
	}

	@Test
	void clickCyclesToTheNextPermittedTier() {
		// Without any tier permission, clicks change nothing.
		run("alice /dkit", "alice click 13", "alice click 40");
		assertTrue(run("alice look").contains("open: 13=LEATHER_HELMET 21=WOOD_SWORD 22=LEATHER_CHESTPLATE 31=LEATHER_LEGGINGS 40=LEATHER_BOOTS"));
		// With d.goldc and d.leatherc, clicking goes from leather to gold, skipping tiers alice
		// may not use, then wraps back to leather.
		run("perm alice d.goldc", "perm alice d.leatherc", "alice click 22");
		assertTrue(run("alice look").contains(" 22=GOLD_CHESTPLATE "));
		run("alice click 22");
		assertTrue(run("alice look").contains(" 22=LEATHER_CHESTPLATE "));
		// As op the sword goes to diamond, and a click on slot 0, which is not a kit slot, must
		// not change the layout.
		run("op alice", "alice click 21", "alice click 0");
		assertTrue(run("alice look").contains(" 21=DIAMOND_SWORD "));
	}

	@Test
	void onlyTheDuelistsCanHurtEachOther() {
		duel();
		assertEquals("carol: [Duel] alice is in duel!\n", run("carol hit alice 5"));
		// A mob's hit on a duelist is cancelled as well.
		run("mob hit alice 5");
		assertTrue(run("alice look").contains("health 20.0"));
		run("bob hit alice 5", "carol hit dave 5");
		// Hits between the two duelists and between two players outside duels both count: 20 - 5 =
		// 15.
		assertTrue(run("alice look", "dave look").matches("(?s).*health 15.0.*health 15.0.*"));

		// A hit that another plug-in cancelled, as in a protected area, stays cancelled outside duels.
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(server.getPlayer("carol"), server.getPlayer("dave"), 5);
		hit.setCancelled(true);
		// Called directly so the test can check the cancelled flag afterwards.
		server.callEvent(hit);
		assertTrue(hit.isCancelled());
	}

	@Test
	void deathInADuelEndsItTenSecondsLater() throws Exception {
		String before = run("alice look", "bob look");
		duel();
		assertEquals("bob title: You lost!\nalice title: You won!\n"
				+ "alice: [Duel] bob was killed in duel by alice\nbob: [Duel] bob was killed in duel by alice\n"
				+ "carol: [Duel] bob was killed in duel by alice\ndave: [Duel] bob was killed in duel by alice\n",
				run("alice hit bob 25"));
		// bob is kept alive at 1 health instead of dying.
		assertTrue(run("bob look").contains("health 1.0"));
		// After 200 ticks bob still wears the kit; the 201st tick puts both players back as they
		// were.
		ticks(200);
		assertTrue(run("bob look").contains(KIT));
		ticks(1);
		assertEquals(before, run("alice look", "bob look"));

		// Rewrites the config and restarts so the plug-in reads DeathMessage as false.
		Files.write(new File(folder, "plugins/D/config.yml").toPath(), "Config:\n  DeathMessage: false\n".getBytes("UTF-8"));
		start();
		duel();
		assertEquals("bob title: You lost!\nalice title: You won!\n", run("alice hit bob 25"));
		String death = run("carol give iron_sword", "dave hit carol 25");
		// Outside duels an ordinary death still drops items and keeps the normal death message.
		assertTrue(death.contains("carol drops IRON_SWORD\n") && death.contains("alice: carol was slain by dave\n"));
	}

	@Test
	void firstHealAfterADuelDeathIsCancelled() {
		duel();
		// The first heal after the duel death is cancelled, leaving 1.0; the second applies: 1 + 2
		// = 3.
		run("alice hit bob 25", "bob heal 2");
		assertTrue(run("bob look").contains("health 1.0"));
		run("bob heal 2");
		assertTrue(run("bob look").contains("health 3.0"));
	}

	@Test
	void foodStaysPutInADuel() {
		duel();
		run("alice food 5", "bob food 20", "carol food 5");
		// Food changes are held for duelists (alice stays at 20) while carol, outside any duel,
		// drops to 5.
		assertTrue(run("alice look", "carol look").matches("alice look: health 20.0, food 20, .*\ncarol look: health 20.0, food 5, .*\n"));
		run("bob /dleave", "alice food 5");
		assertTrue(run("alice look").contains("food 5,"));
	}

	@Test
	void twoDuelsKeepTheirOwnCountdowns() {
		// The first duel starts 40 ticks, two titles, earlier, so it reads titles[s + 2]; null
		// means it shows no title that second.
		String[] titles = { "5", "4", "3", "2", "1", "Begin!", null, null };
		run("alice /duel bob", "bob /daccept");
		ticks(40);
		run("carol /duel dave", "dave /daccept");
		for (int s = 0; s < 6; s++) {
			// alice's hits in rounds 4 and 5 land after her duel's "Begin!", so bob ends at 20 - 2
			// = 18; carol's hits all fall before her "Begin!", so dave stays at 20.
			run("alice hit bob 1", "carol hit dave 1");
			assertEquals((titles[s + 2] == null ? "" : "alice title: " + titles[s + 2] + "\nbob title: " + titles[s + 2] + "\n")
					+ "carol title: " + titles[s] + "\ndave title: " + titles[s] + "\n", ticks(1));
			assertEquals("", ticks(19));
		}
		assertTrue(run("bob look", "dave look").matches("bob look: health 18.0.*\ndave look: health 20.0.*\n"));

		run("alice hit bob 25");
		ticks(40);
		run("carol hit dave 25");
		// bob is now 201 ticks past his death and restored, while dave is only 161 ticks past his
		// and still at 1 health.
		ticks(161);
		assertTrue(run("bob look", "dave look").matches("bob look: health 20.0, .* at 10.0,64.0,5.0, armour:, .*\ndave look: health 1.0, .*\n"));
		ticks(40);
		assertTrue(run("dave look").matches("dave look: health 20.0, .* at 30.0,64.0,0.0, armour:, .*\n"));
		// No timer from either duel prints anything later.
		assertEquals("", ticks(100));
	}

	@Test
	void commandsOtherThanLeaveAreRefusedInADuel() {
		duel();
		String refused = "alice: [Duel] You can't use this command then you are in duel\n";
		assertEquals(refused, run("alice /dkit"));
		// Leaving with an argument is refused like any other command.
		assertEquals(refused, run("alice /dleave now"));
		// The command name is matched case-insensitively, so this leave goes through silently.
		assertEquals("", run("alice /DLEAVE"));
	}

	@Test
	void commandWithoutItsPermissionIsRefused() {
		// "-d.duel" takes the permission away, so the server refuses before the plug-in sees the
		// command.
		assertEquals("alice: You don't have the permission to use that command.\n", run("perm alice -d.duel", "alice /duel bob"));
		assertEquals("alice: Unknown command. Type \"/help\" for help.\n", run("alice /fly"));
	}
}
