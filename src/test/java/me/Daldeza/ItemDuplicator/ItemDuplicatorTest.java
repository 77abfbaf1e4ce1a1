/*
 * Runs the ItemDuplicator plugin in StandInServer with a fresh temp folder and server per test,
 * checking printed lines, the held stack and the YAML files under plugins/ItemDuplicator. Log
 * records and player messages both land in out with § codes stripped. run() feeds its lines to
 * handle in order, and op, permissions and inventory carry over between run calls in one test.
 */
package me.Daldeza.ItemDuplicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

public class ItemDuplicatorTest {
	@TempDir
	File dir;
	final List<String> out = new ArrayList<String>();
	final Handler console = new StreamHandler() {
		@Override
		public void publish(LogRecord record) {
			// Drops each § and the character after it, so "§cNo" becomes "No", matching how
			// StandInServer strips chat messages.
			out.add(record.getMessage().replaceAll("\u00a7.", ""));
		}
	};
	StandInServer server;

	@BeforeEach
	void enable() throws Exception {
		// Must come before the server is built, since its constructor calls onEnable, whose
		// "Enabled!" line the first test looks for.
		Logger.getLogger("Minecraft").addHandler(console);
		server = new StandInServer(dir, out::add);
	}

	@AfterEach
	void removeHandler() {
		// The logger is global; without this, earlier tests' handlers would stay attached to it.
		Logger.getLogger("Minecraft").removeHandler(console);
	}

	String run(String... lines) {
		out.clear();
		for (String line : lines) {
			server.handle(line);
		}
		return String.join("\n", out);
	}

	File file(String name) {
		return new File(dir, "plugins/ItemDuplicator/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	void write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	int hand() {
		// An empty hand reads as amount 0, as the stub inventory then returns air x0.
		return server.player.getItemInHand().getAmount();
	}

	@Test
	void enableWritesConfigsAndKeepsEditedValues() throws Exception {
		assertTrue(out.contains("[ItemDuplicator] Enabled!"));
		assertTrue(read("config.yml").startsWith("# Configuration\npayment: false\ncurrencies:\n- '264:5'\n- 265:64\n- '266:32'"));
		assertTrue(read("blacklist.yml").startsWith("# Blacklist\nblacklist:\n- 267\n- 268\n"));
		assertTrue(read("blacklist.yml").endsWith("- 293\n- 294\n"));
		write("config.yml", "payment: true\ncurrencies:\n- '265:1'\n");
		write("blacklist.yml", "blacklist:\n- 1\n");
		// A second server on the same folder re-runs onEnable on the edited files, showing edited
		// values are kept, not reset to defaults.
		server = new StandInServer(dir, out::add);
		assertTrue(read("config.yml").contains("payment: true\ncurrencies:\n- '265:1'\n"));
		// Exact match: the header is restored but no default ids are merged back into the edited
		// list.
		assertEquals("# Blacklist\nblacklist:\n- 1\n", read("blacklist.yml"));
	}

	@Test
	void duplicateMakesAFullStack() throws Exception {
		assertEquals("[ItemDuplicator] stone duplicated!", run("op", "hold 1 5", "/idup"));
		assertEquals(64, hand());
		run("hold 3 2", "/itemduplicator");
		assertEquals(64, hand());
		write("blacklist.yml", "blacklist: []\n");
		run("/idup reload", "hold 1 5", "/idup");
		assertEquals(64, hand());
		run("/idup 9");
		assertEquals(9, hand());
	}

	@Test
	void stacksizeSetsTheAmount() {
		assertEquals("[ItemDuplicator] dirt duplicated!", run("perm itemDuplicator", "hold 3 2", "/idup 10"));
		assertEquals(10, hand());
		String refused = "[ItemDuplicator] The stacksize must be a number between 1 and 64";
		// 0 and 65 fall outside 1..64, while "foo" gets the usage line instead of a refusal.
		assertEquals(refused + "\n" + refused + "\n/idup [stacksize|info|reload]", run("/idup 0", "/idup 65", "/idup foo"));
		assertEquals(10, hand());
	}

	@Test
	void infoShowsPluginYml() {
		assertEquals("[ItemDuplicator] Item Duplicator:\n[ItemDuplicator] Version: 1.0\n[ItemDuplicator] Author: Daldeza\n"
				+ "[ItemDuplicator] Website: http://dev.bukkit.org/bukkit-plugins/itemduplicator/\n"
				+ "[ItemDuplicator] Type \"/idup <stacksize>\" to duplicate the item!", run("perm itemDuplicator.info", "/idup info"));
	}

	@Test
	void reloadAppliesEditedFiles() throws Exception {
		write("blacklist.yml", "blacklist:\n- 1\n");
		write("config.yml", "payment: true\ncurrencies:\n- '265:1'\n");
		assertEquals("[ItemDuplicator] Configs reloaded!", run("perm itemDuplicator.reload", "/idup reload"));
		// Stone, id 1, is now the only blacklisted id, so even an op is refused.
		assertTrue(run("op", "hold 1 5", "/idup").contains("on the blacklist"));
		// With payment on and one iron ingot (265) as the only currency, a player carrying none is
		// refused.
		assertTrue(run("hold 3 5", "/idup").contains("You do not have enough \"item money\""));
	}

	@Test
	void disableIsLogged() {
		server.plugin.onDisable();
		assertTrue(out.contains("[ItemDuplicator] Disabled!"));
	}

	@Test
	void refusedWithoutPermission() {
		String refused = "[ItemDuplicator] You do not have permission to perform this command!";
		assertEquals(String.join("\n", refused, refused, refused, refused), run("hold 1 5", "/idup", "/idup 5", "/idup info", "/idup reload"));
		assertEquals(5, hand());
	}

	@Test
	void airAndBlacklistedItemsAreRefused() {
		assertEquals("[ItemDuplicator] Cannot duplicate \"air\"!", run("op", "hold 0 1", "/idup"));
		String refused = "[ItemDuplicator] This item is on the blacklist and can not be duplicated!";
		// the first id and the last id of the list take different branches
		assertEquals(refused + "\n" + refused, run("hold 267 1", "/idup", "hold 294 1", "/idup 5"));
		assertEquals(1, hand());
	}

	@Test
	void paymentTakesTheFirstCurrencyCarried() throws Exception {
		write("config.yml", "payment: true\ncurrencies:\n- '264:5'\n- '265:64'\n- '266:32'\n");
		run("op", "/idup reload", "hold 1 1");
		// Each currency is "id:amount"; 4 diamonds fall short of 264:5 and no iron or gold is
		// carried, so nothing is taken.
		assertEquals("[ItemDuplicator] You do not have enough \"item money\" to duplicate this item!", run("give 264 4", "/idup"));
		assertEquals(1, hand());
		assertEquals("[ItemDuplicator] stone duplicated!", run("give 265 64", "/idup"));
		// Diamonds still fall short, so the next currency, 64 iron, is taken in full while the 4
		// diamonds stay.
		assertEquals("hand: stone x64, inventory: [diamond x4]", run("inv"));
		run("give 266 40", "/idup 3");
		// Neither diamonds nor iron suffice, so 32 of the 40 gold are taken, leaving 8.
		assertEquals("hand: stone x3, inventory: [diamond x4, gold_ingot x8]", run("inv"));
		run("give 264 1", "/idup");
		// One more diamond makes 5, so the first currency wins again over the 8 gold still
		// carried.
		assertEquals("hand: stone x64, inventory: [gold_ingot x8]", run("inv"));
		// paid with the held item
		run("hold 264 5", "/idup");
		assertEquals(64, hand());
		run("hold 266 32", "/idup 7");
		// The 32 held gold plus 8 carried meet 266:32; removal scans the hand slot first, so the
		// held stack pays and the 8 in the inventory remain.
		assertEquals("hand: gold_ingot x7, inventory: [gold_ingot x8]", run("inv"));
	}
}
