/*
 * Drives the SaveCMD plug-in end to end. Each test builds a Server in a fresh temporary folder and
 * feeds it text lines through play, optionally followed by ticks. It then asserts on what was
 * printed to System.out, which setup redirects into a buffer. Every test starts with Alex joined
 * and "/say hi" saved in slot 3, so ITEM_3 is what Alex's GUI prints for that slot.
 */
package vb.$savecmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* Each test plays console lines on the stand-in server, which loads SaveCMD from plugin.yml */
class SaveCmdTest {

	/**
	 * Keeps the real System.out so restoreConsole can put it back; otherwise later tests would
	 * keep printing into a finished test's buffer.
	 */
	private static final PrintStream console = System.out;
	/**
	 * Slot 3 as Inventory.toString prints it: slot, material, then the item meta's display name
	 * and lore list.
	 */
	private static final String ITEM_3 = "  3: PAPER \u00a7aCommand 3 [\u00a77/say hi, \u00a7eLeft click: run, right click: load]";

	@TempDir
	Path folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush makes each println reach the buffer before play reads it.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// A new Server per test, rooted in the JUnit temp folder, so config and player files never
		// carry over between tests.
		server = new Server(folder.toFile());
		play("join Alex", "Alex /sc add 3 say hi");
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	/* the lines, then the ticks; what was printed meanwhile */
	private String play(int ticks, String... lines) {
		// Clearing first makes the result hold only this call's output, not setup's or an earlier
		// call's.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		// All lines run before any tick. For example, play(9, ...) with an open shows nothing yet,
		// and the following play(1) prints the GUI.
		for (int tick = 0; tick < ticks; tick++) {
			server.tick();
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private String play(String... lines) {
		return play(0, lines);
	}

	@Test
	void startWritesConfigAndStopWritesEachJoinedPlayer() {
		assertTrue(new File(folder.toFile(), "plugins/SaveCMD/config.yml").exists());
		play("join Bea");
		server.stop();
		// Two files: one for Alex from setup and one for Bea.
		assertEquals(2, new File(folder.toFile(), "plugins/SaveCMD/data").list().length);
	}

	@Test
	void joinMakesTheGuiPrivate() {
		// Alex joined in setup and never set the GUI public, so Bea's open is refused.
		assertTrue(play("join Bea", "Bea /sc open Alex").contains("[Bea] \u00a7cIts not Public"));
	}

	@Test
	void scAndSavecmdOpenTheOwnGui() {
		assertTrue(play("Alex /sc").contains("Alex opens SaveCMD\n" + ITEM_3 + "\n"));
		assertTrue(play("Alex /savecmd").contains("Alex opens SaveCMD\n" + ITEM_3 + "\n"));
	}

	@Test
	void addSavesIntoAFreeSlot() {
		/* Alex's "/sc add" is remembered for 40 ticks, and for Alex alone */
		assertEquals("[Bea] \u00a7aCommand saved\n", play("join Bea", "Bea /savecmd add 4 say bea"));
		play(40);
		assertEquals("[Alex] \u00a7aCommand saved\n", play("Alex /savecmd add 4 time set day"));
		assertTrue(play("Alex /sc").contains("4: PAPER \u00a7aCommand 4 [\u00a77/time set day,"));
	}

	@Test
	void replaceRemoveAndSet() {
		assertEquals("[Alex] \u00a7aCommand saved\n", play("Alex /sc replace 3 say bye"));
		assertTrue(play("Alex /sc").contains("[\u00a77/say bye,"));
		assertEquals("[Alex] \u00a7aCommand removed\n", play("Alex /sc remove 3"));
		assertFalse(play("Alex /sc").contains("3: PAPER"));
		assertEquals("[Alex] \u00a7cYour GUI is now public\n", play("Alex /sc set public"));
	}

	@Test
	void openShowsAPublicGuiTenTicksLater() {
		// The regex strips Alex's own replies to set private and set public, leaving Bea's output,
		// which must still be empty after 9 ticks.
		assertEquals("", play(9, "Alex /sc set private", "Alex /sc set public", "join Bea", "Bea /sc open Alex").replaceAll("\\[Alex].*\n", ""));
		assertEquals("Bea opens SaveCMD\n" + ITEM_3 + "\n", play(1));
	}

	@Test
	void oneWordShowsTheHelp() {
		// (?s) lets .* span newlines, so any help lines may sit between the heading and the final
		// open line.
		assertTrue(play("Alex /sc help").matches("(?s)\\[Alex] \u00a72Help\n.*\\[Alex] - /savecmd open <player>\n"));
	}

	@Test
	void clicksInTheOwnGui() {
		// The inner play runs second and returns only the opening text. Cutting that from the
		// first result leaves just what the left click printed.
		assertEquals("Alex runs /say hi (no plug-in command: the game's own)\nAlex closes the inventory\n"
				+ "[console] \u00a72[Savecmd]\u00a7r Alex >> /say hi\n", play("Alex /sc", "click Alex 3 left").replace(play("Alex /sc"), ""));
		assertTrue(play("Alex /sc", "click Alex 3 right").matches(
				"(?s).*\\[Alex] \\{.*\"suggest_command\",\"value\":\"/say hi\"},\"text\":\"Click here to load command.*\nAlex closes the inventory\n"));
	}

	@Test
	void adminRunsCommandsFromAnothersGui() {
		/* each viewer keeps the player they opened */
		assertTrue(play(10, "join Carl", "op Carl", "Carl /sc open Alex", "join Bea", "Bea /sc add 3 say bye", "op Bea", "Bea /sc open Bea")
				.contains("Carl opens SaveCMD\n" + ITEM_3 + "\n"));
		// Bea later opened her own GUI, whose slot 3 holds "say bye", yet Carl's click still runs
		// Alex's "/say hi".
		assertTrue(play("click Carl 3 left").startsWith("Carl runs /say hi"));
	}

	@Test
	void tabCompletion() {
		// The trailing space asks for the word after "/sc", with nothing typed yet.
		assertEquals("completions: [add, remove, set, open, replace]\n", play("tab Alex /sc "));
		assertEquals("completions: [public, private]\n", play("tab Alex /savecmd set "));
	}

	@Test
	void savedCommandsAndPublicSurviveARestart() throws Exception {
		play("Alex /sc set public");
		server.stop();
		server = new Server(folder.toFile());
		// On a new Server, only what stop wrote to disk can carry Alex's slot and public flag
		// over.
		assertTrue(play(10, "join Bea", "Bea /sc open Alex").contains(ITEM_3));
	}

	@Test
	void addAndOpenErrors() {
		// 27 is one past the last slot of the 27-slot GUI.
		assertEquals("[Alex] \u00a7cThe slot must be from 0 to 26\n", play("Alex /sc add 27 x"));
		// An occupied slot gets a clickable hint that suggests the same command as a replace.
		assertTrue(play("Alex /sc add 3 tp 0 0 0").matches("(?s)\\[Alex] \u00a7cIts not empty\n.*\"value\":\"/sc replace 3 tp 0 0 0\".*"));
		assertEquals("[Alex] \u00a7cPlayer never Joined!!\n", play("Alex /sc open Nobody"));
	}

	@Test
	void clicksThatRunNothing() {
		play(10, "Alex /sc set public", "join Bea", "Bea /sc open Alex", "Alex /sc");
		// Bea, who is not op, clicking in Alex's public GUI, and Alex clicking the empty slot 5,
		// both print nothing.
		assertEquals("", play("click Bea 3 left", "click Alex 5 left"));
		InventoryClickEvent click = new InventoryClickEvent((Player) Bukkit.getOfflinePlayer("Alex"),
				((Player) Bukkit.getOfflinePlayer("Alex")).getOpenInventory(), 3, ClickType.LEFT);
		// Raised directly on the plugin manager so the test keeps the event and can check that a
		// listener cancelled it.
		Bukkit.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
	}
}
