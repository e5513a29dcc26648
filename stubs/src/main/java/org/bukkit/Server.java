/* Stand-in for the Bukkit/Spigot API, whose server can't be had here: the host that loads the plug-in, and its console */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	/* tasks by the tick they are due at */
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;
	private long ticks;

	final CommandSender console = new CommandSender() {
		public String getName() {
			return "console";
		}

		public void sendMessage(String... messages) {
			for (String message : messages) {
				System.out.println("[console] " + message);
			}
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/* Loads the plug-in that plugin.yml names, in a class loader of its own as on a real server, and enables it */
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		URL pluginYml = Server.class.getResource("/plugin.yml");
		description = new Yaml().load(pluginYml.openStream());
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(pluginYml, ".") }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : name.startsWith("org.bukkit.") ? super.loadClass(name, resolve) : findOwn(name, resolve);
				}
			}

			private Class<?> findOwn(String name, boolean resolve) throws ClassNotFoundException {
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		};
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/* The online player of that name, else an offline one */
	public OfflinePlayer getOfflinePlayer(String name) {
		return players.getOrDefault(name, new Player(name));
	}

	/* Whether plugin.yml gives the permission to every player */
	public boolean givesEveryone(String permission) {
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		return permissions.containsKey(permission) && Boolean.TRUE.equals(permissions.get(permission).get("default"));
	}

	/* A plug-in's command runs its onCommand; the game's own commands are only printed */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			if (command.getKey().equalsIgnoreCase(words[0])
					|| ((List<String>) command.getValue().getOrDefault("aliases", List.of())).stream().anyMatch(words[0]::equalsIgnoreCase)) {
				// Gives back what onCommand returns; Bukkit's own dispatchCommand returns true
				// whenever a plug-in command is found, even when onCommand gives false.
				return plugin.onCommand(sender, new Command(command.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		// This stub only prints a command that no plug-in declares and returns false, where
		// Bukkit's server runs the game's own command.
		System.out.println(sender.getName() + " runs /" + commandLine + " (no plug-in command: the game's own)");
		return false;
	}

	public void schedule(Runnable task, long delay) {
		tasks.add(Map.entry(ticks + delay, task));
	}

	/* One tick: runs the tasks that are due */
	public void tick() {
		ticks++;
		for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
			if (task.getKey() <= ticks) {
				tasks.remove(task);
				task.getValue().run();
			}
		}
	}

	/* One console line, played on the main thread */
	public void handle(String line) {
		String[] words = line.split(" ", 3);
		try {
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1]));
				pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			} else if (words[0].equals("quit")) {
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("tab")) {
				TabCompleteEvent event = new TabCompleteEvent(player(words[1]), words[2], new ArrayList<>());
				pluginManager.callEvent(event);
				System.out.println("completions: " + event.getCompletions());
			} else if (words[0].equals("click")) {
				String[] click = words[2].split(" ");
				pluginManager.callEvent(new InventoryClickEvent(player(words[1]), Objects.requireNonNull(player(words[1]).getOpenInventory(), "no inventory open"),
						Integer.parseInt(click[0]), ClickType.valueOf(click[1].toUpperCase())));
			} else if (words[1].startsWith("/")) {
				String message = line.substring(words[0].length() + 1);
				pluginManager.callEvent(new PlayerCommandPreprocessEvent(player(words[0]), message));
				dispatchCommand(player(words[0]), message.substring(1));
			} else {
				throw new IllegalArgumentException(line);
			}
		} catch (RuntimeException e) {
			System.out.println(e + "\nLines: join|quit|op <name>, <name> /<command>, tab <name> <buffer>, click <name> <slot> left|right, stop");
		}
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return players.get(name);
	}

	public void stop() {
		plugin.onDisable();
	}

	/* The console: runs in the working directory, a tick every 50 ms */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
		mainThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			String consoleLine = line;
			mainThread.submit(() -> server.handle(consoleLine)).get();
		}
		mainThread.submit(server::stop).get();
		mainThread.shutdown();
	}
}
