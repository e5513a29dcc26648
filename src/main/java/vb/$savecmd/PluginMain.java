/*
 * Lets each player keep up to 27 chat commands in numbered slots of a per-player data store, show
 * them as items in a 27-slot chest view, and run or re-suggest one by clicking its item. The
 * savecmd handler takes the command text from the raw chat message that the preprocess listener
 * stored in the two static maps, which hold it for 40 ticks. GUI "1" draws the viewer's own slots.
 * GUI "2" draws the slots of the player whose name "open" put into openTarget, and the click
 * handler reads the same map to find whose command to run. An empty slot holds the text "null",
 * written on join and by remove, and most checks test for that text.
 */
package vb.$savecmd;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plugin entry point and listener for its own events. The static instance set in onEnable is how
 * the static helpers and the registered GUI builders reach the config.
 */
public class PluginMain extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable, so getInstance returns null before the plugin is enabled.
	 */
	private static PluginMain instance;

	/* Last "/sc add|replace" message of each player, or "null" */
	public static Map<String, Object> lastScCommand = new HashMap<>();
	/* Last "/savecmd add|replace" message of each player, or "null" */
	public static Map<String, Object> lastSavecmdCommand = new HashMap<>();
	/* Name of the player whose GUI each player opened with "open" */
	public static Map<String, Object> openTarget = new HashMap<>();

	/**
	 * Registers the listeners, then two GUI builders keyed "1" and "2". Each builder receives the
	 * viewing player and returns a freshly built inventory, or null if building threw.
	 */
	public void onEnable() {
		// Assigned first because the builders and handlers registered below call getInstance.
		instance = this;

		/* Register this class as listener */
		getServer().getPluginManager().registerEvents(this, this);

		/* Save default config */
		saveDefaultConfig();

		/* Listeners of the data and GUI managers */
		getServer().getPluginManager().registerEvents(PlayerDataManager.getInstance(), this);
		getServer().getPluginManager().registerEvents(GUIManager.getInstance(), this);

		/* GUIs registered */
		GUIManager.getInstance().register("1", guiPlayer -> {
			try {
				Object lore = null;
				// Builds a 27-slot inventory, matching the 0 to 26 range that add and replace
				// accept.
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("1"), 27, "SaveCMD");
				// The counter is a double, and Math.round turns it into a long, so slot 3.0 is
				// read from the key "cmd.3", not "cmd.3.0".
				for (double slot = 0d; slot <= 26d; slot++) {
					final double finalSlot = slot;
					// String.valueOf turns a missing value into "null", so an unset slot and a
					// slot holding "null" both count as empty. A stored command whose text
					// contains "null" anywhere is also drawn as empty.
					if (!String.valueOf(PlayerDataManager.getInstance()
							.getData((OfflinePlayer) guiPlayer, "cmd.".concat(String.valueOf(Math.round(finalSlot)))))
							.contains("null")) {
						// A fresh list for each filled slot keeps items from sharing lore.
						lore = new ArrayList<>();
						// Every configured lore line gets %command% replaced by the slot's text
						// and & colour codes translated. If "lore" is absent, the loop throws and
						// the catch below makes the builder return null.
						for (Object _item : ((List) (PluginMain.getInstance().getConfig().get("lore")))) {
							((List) lore).add(ChatColor.translateAlternateColorCodes('&',
									String.valueOf(_item).replace("%command%",
											String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) guiPlayer,
													"cmd.".concat(String.valueOf(Math.round(finalSlot))))))));
						}
						// Material.valueOf throws for a name that is not a Material constant,
						// which also ends in a null inventory. The title's %number% becomes the
						// slot index, so "Slot %number%" on slot 4 reads "Slot 4".
						guiInventory.setItem((int) Math.round(finalSlot), getNamedItemWithLore(
								Material.valueOf(String.valueOf(PluginMain.getInstance().getConfig().get("item"))),
								ChatColor.translateAlternateColorCodes('&',
										String.valueOf(PluginMain.getInstance().getConfig().get("title"))
												.replace("%number%", String.valueOf(Math.round(finalSlot)))),
								(List<String>) lore));
					} else {
						// Empty slots are set to AIR so no item is shown there.
						guiInventory.setItem((int) Math.round(finalSlot), new ItemStack(Material.AIR));
					}
				}
				return guiInventory;
			} catch (Exception e) {
				// Any failure while building is printed, and null is returned in place of an
				// inventory.
				e.printStackTrace();
				return null;
			}
		}, false);
		// Same layout as "1", but it reads the data of the player whose name openTarget holds for
		// the viewer.
		GUIManager.getInstance().register("2", guiPlayer -> {
			try {
				Object lore = null;
				Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("2"), 27, "SaveCMD");
				for (double slot = 0d; slot <= 26d; slot++) {
					final double finalSlot = slot;
					// With no openTarget entry, String.valueOf gives "null", and the lookup uses
					// an offline player of that name.
					if (!String.valueOf(PlayerDataManager.getInstance()
							.getData(Bukkit.getOfflinePlayer(String.valueOf(openTarget.get(guiPlayer.getName()))),
									"cmd.".concat(String.valueOf(Math.round(finalSlot)))))
							.contains("null")) {
						lore = new ArrayList<>();
						for (Object _item : ((List) (PluginMain.getInstance().getConfig().get("lore")))) {
							((List) lore).add(ChatColor.translateAlternateColorCodes('&',
									String.valueOf(_item).replace("%command%",
											String.valueOf(PlayerDataManager.getInstance().getData(
													Bukkit.getOfflinePlayer(String.valueOf(openTarget.get(guiPlayer.getName()))),
													"cmd.".concat(String.valueOf(Math.round(finalSlot))))))));
						}
						guiInventory.setItem((int) Math.round(finalSlot), getNamedItemWithLore(
								Material.valueOf(String.valueOf(PluginMain.getInstance().getConfig().get("item"))),
								ChatColor.translateAlternateColorCodes('&',
										String.valueOf(PluginMain.getInstance().getConfig().get("title"))
												.replace("%number%", String.valueOf(Math.round(finalSlot)))),
								(List<String>) lore));
					} else {
						guiInventory.setItem((int) Math.round(finalSlot), new ItemStack(Material.AIR));
					}
				}
				return guiInventory;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}, false);
	}

	public void onDisable() {
		PlayerDataManager.getInstance().saveAllData();
	}

	/**
	 * Every branch below is a separate if, so one call can enter several. Both return paths give
	 * true, so Bukkit never prints the usage text.
	 */
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
		if (command.getName().equalsIgnoreCase("savecmd")) {
			// Any exception is printed and swallowed. This includes a non-numeric slot failing
			// Double.parseDouble and the console failing the cast to OfflinePlayer or Player.
			try {
				/////////////ADD AND REPLACE
				if ((commandArgs.length > 0 ? commandArgs[0] : null) != null
						&& (commandArgs.length > 1 ? commandArgs[1] : null) != null
						&& (commandArgs.length > 2 ? commandArgs[2] : null) != null) {
					// Replace overwrites the slot without checking that it is empty.
					if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "replace")) {
						/* to prevent wrong input */
						if (Double.parseDouble(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)) > -1d
								&& Double.parseDouble(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)) < 27d) {

							/* checking which command alias was used */
							if (String.valueOf(lastScCommand.get(commandSender.getName())).contains("null")) {
								// The /sc map holds "null", so the /savecmd message is used.
								// Stripping the prefix from the raw message keeps multi-word
								// commands whole: "/savecmd replace 3 say hi there" stores "say hi
								// there".
								PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,
										"cmd.".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)),
										String.valueOf(lastSavecmdCommand.get(commandSender.getName())).replace(
												"/savecmd replace ".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" "),
												""));
								commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
										String.valueOf(PluginMain.getInstance().getConfig().get("message.add"))));
							}

							else if (String.valueOf(lastSavecmdCommand.get(commandSender.getName())).contains("null")) {
								// Mirror case for the /sc form: "/sc replace 3 say hi" stores "say
								// hi".
								PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,
										"cmd.".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)),
										String.valueOf(lastScCommand.get(commandSender.getName())).replace(
												"/sc replace ".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" "),
												""));
								commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
										String.valueOf(PluginMain.getInstance().getConfig().get("message.add"))));
							} else {
								// Reached only when both maps hold a message, that is, both forms
								// were typed within 40 ticks.
								commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
										"&cIts not empty"));
							}
						} else {
							// The slot argument fell outside the range, so the configured
							// "message.range" text is sent.
							commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
									String.valueOf(PluginMain.getInstance().getConfig().get("message.range"))));
						}
					}
					if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "add")) {
						/* to prevent wrong input */
						if (Double.parseDouble(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)) > -1d
								&& Double.parseDouble(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)) < 27d) {
							// Add writes only to a slot whose stored text contains "null". An
							// occupied slot leads to the replace prompt instead.
							if (String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) commandSender,
									"cmd.".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null))))
									.contains("null")) {
								/* checking which command alias was used */
								if (String.valueOf(lastScCommand.get(commandSender.getName())).contains("null")) {
									// Example: "/savecmd add 2 tp 0 64 0" stores "tp 0 64 0" under
									// "cmd.2".
									PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,
											"cmd.".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)),
											String.valueOf(lastSavecmdCommand.get(commandSender.getName())).replace(
													"/savecmd add ".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" "),
													""));
									commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
											String.valueOf(PluginMain.getInstance().getConfig().get("message.add"))));
								} else if (String.valueOf(lastSavecmdCommand.get(commandSender.getName())).contains("null")) {
									// The /sc form, with "/sc add <slot> " removed from the stored
									// message.
									PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,
											"cmd.".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)),
											String.valueOf(lastScCommand.get(commandSender.getName())).replace(
													"/sc add ".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" "),
													""));
									commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
											String.valueOf(PluginMain.getInstance().getConfig().get("message.add"))));
								}
							} else {
								// On an occupied slot, sends a clickable chat prompt that fills
								// the input with "/sc replace <slot> <command>", whichever alias
								// was typed. The cast to Player means only players get past this
								// point.
								commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
										"&cIts not empty"));

								/* checking which command alias was used */
								if (String.valueOf(lastScCommand.get(commandSender.getName())).contains("null")) {
									((Player) commandSender).spigot().sendMessage(ComponentSerializer.parse(
											"[\"\",{\"text\":\"Do you like to replace it?\\n\"},{\"text\":\"[\\u2714]\",\"color\":\"green\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/sc replace "
													.concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" ")
													.concat(String.valueOf(lastSavecmdCommand.get(commandSender.getName())).replace(
															"/savecmd add ".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" "),
															""))
													.concat("\"}},{\"text\":\" or \"},{\"text\":\"[\\u274c]\",\"color\":\"dark_red\",\"insertion\":\"don't click tick \\u2714\"}]")));
								}
								// A separate if rather than else-if, so both prompts are sent when
								// both maps hold "null".
								if (String.valueOf(lastSavecmdCommand.get(commandSender.getName())).contains("null")) {
									((Player) commandSender).spigot().sendMessage(ComponentSerializer.parse(
											"[\"\",{\"text\":\"Do you like to replace it?\\n\"},{\"text\":\"[\\u2714]\",\"color\":\"green\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/sc replace "
													.concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" ")
													.concat(String.valueOf(lastScCommand.get(commandSender.getName())).replace(
															"/sc add ".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)).concat(" "),
															""))
													.concat("\"}},{\"text\":\" or \"},{\"text\":\"[\\u274c]\",\"color\":\"dark_red\",\"insertion\":\"don't click tick \\u2714\"}]")));
								}
							}
						} else {
							// The slot argument fell outside the range, so the configured
							// "message.range" text is sent.
							commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
									String.valueOf(PluginMain.getInstance().getConfig().get("message.range"))));
						}
					}
				}
				/////////////////////////REMOVE, OPEN AND SET
				if ((commandArgs.length > 0 ? commandArgs[0] : null) != null
						&& (commandArgs.length > 1 ? commandArgs[1] : null) != null) {
					// translateAlternateColorCodes leaves "remove" unchanged because it has no '&'
					// code.
					if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null,
							ChatColor.translateAlternateColorCodes('&', "remove"))) {
						// Marks the slot empty by writing "null", with no range check, so any key
						// under "cmd." can be written.
						PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender,
								"cmd.".concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null)),
								ChatColor.translateAlternateColorCodes('&', "null"));
						commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								String.valueOf(PluginMain.getInstance().getConfig().get("message.remove"))));
					}
					/////////OPEN
					if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null,
							ChatColor.translateAlternateColorCodes('&', "open"))) {
						// A target counts as known when its "cmd.type" is set, which onPlayerJoin
						// does on their join.
						if (PlayerDataManager.getInstance().getData(
								Bukkit.getOfflinePlayer(commandArgs.length > 1 ? commandArgs[1] : null), "cmd.type") != null) {
							// Opening is allowed when the target's type equals "public" exactly
							// (case-sensitive) or the sender has sc.admin.
							if (checkEquals(PlayerDataManager.getInstance().getData(
									Bukkit.getOfflinePlayer(commandArgs.length > 1 ? commandArgs[1] : null), "cmd.type"),
									"public") || commandSender.hasPermission("sc.admin")) {
								// Stored before the GUI opens, because builder "2" and the click
								// handler both read this entry to find the target.
								openTarget.put(commandSender.getName(), (commandArgs.length > 1 ? commandArgs[1] : null));
								// Opens GUI "2" after 10 ticks through the scheduler, not during
								// this call.
								new BukkitRunnable() {
									@Override
									public void run() {
										try {
											GUIManager.getInstance().open("2", (Player) commandSender);
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
								}.runTaskLater(getInstance(), 10L);
							} else {
								commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
										"&cIts not Public"));
							}
						} else {
							commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
									"&cPlayer never Joined!!"));
						}
					}
					/* SET */
					if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "set")) {
						// Stores any text as the type. Only the exact value "public" lets others
						// open the GUI; anything else acts as private.
						PlayerDataManager.getInstance().setData((OfflinePlayer) commandSender, "cmd.type",
								(commandArgs.length > 1 ? commandArgs[1] : null));
						commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
								"&cYour GUI is now "
										.concat(String.valueOf(commandArgs.length > 1 ? commandArgs[1] : null))));
					}
				}
				/* OPEN */
				if ((commandArgs.length > 0 ? commandArgs[0] : null) == null
						&& (commandArgs.length > 1 ? commandArgs[1] : null) == null) {
					// No arguments opens the sender's own GUI "1".
					GUIManager.getInstance().open("1", (Player) commandSender);
				}
				/* HELP */
				if ((commandArgs.length > 0 ? commandArgs[0] : null) != null
						&& (commandArgs.length > 2 ? commandArgs[2] : null) == null
						&& (commandArgs.length > 1 ? commandArgs[1] : null) == null) {
					// Exactly one argument shows help, so "/savecmd add" with no slot prints this
					// list.
					commandSender.sendMessage(new ArrayList<>(Arrays.asList(
							ChatColor.translateAlternateColorCodes('&', "&2Help"),
							"- /savecmd/sc (will open GUI)", "- /savecmd add <slot number> <command without \"/\">",
							"- /savecmd remove <slot number>", "- /savecmd set public/private",
							"- /savecmd open <player>")).toArray(new String[0]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return true;
	}

	public static void procedure(String procedure, List procedureArgs) throws Exception {}

	public static Object function(String function, List functionArgs) throws Exception {

		return null;

	}

	/**
	 * Normalises a value to a List. A List is returned as is, an array or Collection is copied, an
	 * Iterator is drained, and any other object is wrapped as a single element. A null argument
	 * throws at getClass.
	 */
	public static List createList(Object obj) {
		if (obj instanceof List)
			return (List) obj;

		List list = new ArrayList();
		// Reflection through java.lang.reflect.Array also reads primitive arrays, boxing each
		// element.
		if (obj.getClass().isArray()) {
			int len = Array.getLength(obj);
			for (int i = 0; i < len; ++i)
				list.add(Array.get(obj, i));
		} else if (obj instanceof Collection) {
			list.addAll((Collection) obj);
		} else if (obj instanceof Iterator) {
			((Iterator) obj).forEachRemaining(list::add);
		} else {
			list.add(obj);
		}
		return list;
	}

	public static void createResourceFile(String name) {
		Path target = getInstance().getDataFolder().toPath().resolve(name);

		// Copies a bundled resource into the data folder only when the file does not exist yet, so
		// edited files are never overwritten.
		if (Files.notExists(target)) {
			try (InputStream in = PluginMain.class.getResourceAsStream("/" + name)) {
				// Creates missing parent folders, so a name such as "lang/en.yml" can be copied.
				Files.createDirectories(target.getParent());
				Files.copy(in, target);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static PluginMain getInstance() {
		return instance;
	}

	/**
	 * Handles clicks in the two SaveCMD GUIs. The slot index selects the key "cmd.<slot>", the
	 * same key the builders used to draw the item.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onGUIClick(GUIClickEvent event) throws Exception {
		/* own GUI */
		if (event.getID().equalsIgnoreCase("1")) {
			if (event.getCurrentItem() != null) {
				/* Execute command */
				if (checkEquals(event.getClick(), ClickType.LEFT)) {
					// Left click runs the stored text as the clicker, then closes the view. The
					// text is stored without a leading slash, and dispatchCommand takes it in that
					// form.
					Bukkit.dispatchCommand(event.getWhoClicked(),
							String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) event.getWhoClicked(),
									"cmd.".concat(String.valueOf(Math.round((double) event.getSlot()))))));
					((Player) event.getWhoClicked()).closeInventory();

					/* logs */
					if (checkEquals(PluginMain.getInstance().getConfig().get("log"), true)) {
						// Logs only when "log" is the boolean true, since checkEquals uses equals
						// here and the string "true" would not match. The "/" is added only for
						// display.
						Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
								"&2[Savecmd]&r "
										.concat(event.getWhoClicked().getName())
										.concat(" >> /")
										.concat(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) event.getWhoClicked(),
												"cmd.".concat(String.valueOf(Math.round((double) event.getSlot()))))))));
					}
				}
				/* suggest command */
				if (checkEquals(event.getClick(), ClickType.RIGHT)) {
					((Player) event.getWhoClicked()).spigot().sendMessage(ComponentSerializer.parse(
							"{\"text\":\"Click here to load command [\\u2714]\",\"bold\":true,\"color\":\"green\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/"
									.concat(String.valueOf(PlayerDataManager.getInstance().getData((OfflinePlayer) event.getWhoClicked(),
											"cmd.".concat(String.valueOf(Math.round((double) event.getSlot()))))))
									.concat("\"}}")));
					((Player) event.getWhoClicked()).closeInventory();
				}
			}
			// Returning here keeps GUI "1" clicks out of the GUI "2" branch.
			return;
		}
		/* GUI of another player */
		if (event.getID().equalsIgnoreCase("2")) {
			Object playerName = null;
			// Only sc.admin holders can run commands from another player's GUI, with any click
			// type. The command runs as the clicker, not as the owner.
			if (event.getWhoClicked().hasPermission("sc.admin") && event.getCurrentItem() != null) {
				playerName = openTarget.get(event.getWhoClicked().getName());
				/* Execute command */
				Bukkit.dispatchCommand(event.getWhoClicked(),
						String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(playerName)),
								"cmd.".concat(String.valueOf(Math.round((double) event.getSlot()))))));
				((Player) event.getWhoClicked()).closeInventory();
				/* logs */
				if (checkEquals(getInstance().getConfig().get("log"), true)) {
					// Logs the command the clicker ran from the other player's GUI, prefixed with
					// "/" for display, when "log" is the boolean true.
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&2[Savecmd]&r "
									.concat(event.getWhoClicked().getName())
									.concat(" >> /")
									.concat(String.valueOf(PlayerDataManager.getInstance().getData(Bukkit.getOfflinePlayer(String.valueOf(playerName)),
											"cmd.".concat(String.valueOf(Math.round((double) event.getSlot()))))))));
				}
			}
			return;
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	/* event to add data when join */
	public void onPlayerJoin(PlayerJoinEvent event) throws Exception {
		// The loop runs to 27 inclusive, so it can write "cmd.0" through "cmd.27", one key past
		// the 27 GUI slots. "cmd" is rechecked on each pass, so whether later slots are seeded
		// depends on what getData returns for "cmd" once "cmd.0" exists.
		for (double slot = 0d; slot <= 27d; slot++) {
			final double finalSlot = slot;
			if (PlayerDataManager.getInstance().getData((OfflinePlayer) event.getPlayer(), "cmd") == null) {
				PlayerDataManager.getInstance().setData((OfflinePlayer) event.getPlayer(),
						"cmd.".concat(String.valueOf(Math.round(finalSlot))),
						ChatColor.translateAlternateColorCodes('&', "null"));
			}
		}
		// Defaults the type to "private", which also makes "open" treat the player as having
		// joined.
		if (PlayerDataManager.getInstance().getData((OfflinePlayer) event.getPlayer(), "cmd.type") == null) {
			PlayerDataManager.getInstance().setData((OfflinePlayer) event.getPlayer(), "cmd.type",
					ChatColor.translateAlternateColorCodes('&', "private"));
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	/* remembers the add/replace command for 40 ticks */
	public void onCommandPreprocess(PlayerCommandPreprocessEvent event) throws Exception {
		// Runs before the command handler and keeps the full raw message, which the handler needs
		// to recover multi-word commands.
		if (event.getMessage().startsWith("/sc add") || event.getMessage().startsWith("/sc replace")) {
			lastScCommand.put(event.getPlayer().getName(), event.getMessage());
			// Resets the entry to "null" after 40 ticks, which marks the alias unused again. A
			// second message within the window is overwritten by the first message's timer.
			new BukkitRunnable() {
				@Override
				public void run() {
					try {
						lastScCommand.put(event.getPlayer().getName(), ChatColor.translateAlternateColorCodes('&', "null"));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}.runTaskLater(this, 40L);
		}
		// Same as above for the /savecmd form, with its own map and timer.
		if (event.getMessage().startsWith("/savecmd add") || event.getMessage().startsWith("/savecmd replace")) {
			lastSavecmdCommand.put(event.getPlayer().getName(), event.getMessage());
			new BukkitRunnable() {
				@Override
				public void run() {
					try {
						lastSavecmdCommand.put(event.getPlayer().getName(), ChatColor.translateAlternateColorCodes('&', "null"));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}.runTaskLater(this, 40L);
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	/* tab completion for the command */
	public void onTabComplete(TabCompleteEvent event) throws Exception {
		// Suggestions change only when the buffer exactly equals a prefix with its trailing space,
		// such as "/sc add ". Once a partial word is typed, the default completions stay.
		if (event.getSender().hasPermission("sc.player")) {
			if (checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/sc "))
					|| checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/savecmd "))) {
				event.setCompletions(new ArrayList<>(
						Arrays.asList(ChatColor.translateAlternateColorCodes('&', "add"), ChatColor.translateAlternateColorCodes('&', "remove"),
								ChatColor.translateAlternateColorCodes('&', "set"), ChatColor.translateAlternateColorCodes('&', "open"),
								ChatColor.translateAlternateColorCodes('&', "replace"))));
			} else if (checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/sc add "))
					|| checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/savecmd add "))) {
				// Suggests only slots 1 to 5, though add accepts 0 to 26.
				event.setCompletions(new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "1"),
						ChatColor.translateAlternateColorCodes('&', "2"), ChatColor.translateAlternateColorCodes('&', "3"),
						ChatColor.translateAlternateColorCodes('&', "4"), ChatColor.translateAlternateColorCodes('&', "5"))));
			} else if (checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/sc remove "))
					|| checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/savecmd remove "))) {
				event.setCompletions(new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "1"),
						ChatColor.translateAlternateColorCodes('&', "2"), ChatColor.translateAlternateColorCodes('&', "3"),
						ChatColor.translateAlternateColorCodes('&', "4"), ChatColor.translateAlternateColorCodes('&', "5"))));
			} else if (checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/sc open "))
					|| checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/savecmd open "))) {
				event.setCompletions(new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "<player>"))));
			} else if (checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/sc set "))
					|| checkEquals(event.getBuffer(), ChatColor.translateAlternateColorCodes('&', "/savecmd set "))) {
				event.setCompletions(new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "public"),
						ChatColor.translateAlternateColorCodes('&', "private"))));
			}
		}
	}

	/**
	 * Generates an <code>ItemStack</code> with specified <code>Material</code>,
	 * name and lore.
	 * If the item has no <code>ItemMeta</code>, the <code>ItemStack</code> is
	 * returned without name and lore set.
	 *
	 * @param material The material of the <code>ItemStack</code>
	 * @param name     The display name of the <code>ItemStack</code>
	 * @param lore     The lore of the <code>ItemStack</code>
	 * @return The generated <code>ItemStack</code>
	 */
	public static ItemStack getNamedItemWithLore(Material material, String name, List<String> lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta itemMeta = item.getItemMeta();
		// Without ItemMeta, which is the case for AIR, the item is returned without a name or
		// lore.
		if (itemMeta != null) {
			itemMeta.setDisplayName(name);
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
		return item;
	}

	/**
	 * Checks whether two objects are equivalent to each other.
	 * <p>
	 * Unlike {@link java.util.Objects#equals} this will return false if either object is
	 * null.
	 *
	 * @param obj1 The first Object
	 * @param obj2 The second Object
	 * @return If both objects are equal
	 */
	public static boolean checkEquals(Object obj1, Object obj2) {
		if (obj1 == null || obj2 == null)
			return false;
		// Numbers are compared as doubles, so checkEquals(5, 5.0) and checkEquals(5, 5L) are both
		// true, while Integer.equals would reject them.
		if (obj1 instanceof Number && obj2 instanceof Number)
			return ((Number) obj1).doubleValue() == ((Number) obj2).doubleValue();
		return obj1.equals(obj2);
	}

}
