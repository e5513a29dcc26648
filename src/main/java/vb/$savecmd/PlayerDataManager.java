/*
 * Keeps each player's values as a YAML configuration held in memory, read from data/<uuid>.yml
 * under the plug-in's data folder the first time that player is read or written. getData and
 * setData work only on the cached copy, so a change reaches disk only when save runs: on that
 * player's quit, or for every cached player through saveAllData. No entry is ever removed from the
 * cache, so a player who quits stays held in memory.
 */
package vb.$savecmd;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDataManager implements Listener {

	private static final PlayerDataManager instance = new PlayerDataManager();

	/* Each player's values by UUID, read from their file the first time they are asked for */
	private final Map<UUID, YamlConfiguration> data = new HashMap<>();

	public static PlayerDataManager getInstance() {
		return instance;
	}

	public Object getData(OfflinePlayer player, String key) {
		return load(player.getUniqueId()).get(key);
	}

	public void setData(OfflinePlayer player, String key, Object value) {
		load(player.getUniqueId()).set(key, value);
	}

	public void saveAllData() {
		data.keySet().forEach(this::save);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		save(event.getPlayer().getUniqueId());
	}

	private YamlConfiguration load(UUID uuid) {
		return data.computeIfAbsent(uuid, key -> YamlConfiguration.loadConfiguration(file(key)));
	}

	private void save(UUID uuid) {
		try {
			// Saving goes through load, so a UUID not yet cached is first read from its file and
			// then written back.
			load(uuid).save(file(uuid));
		} catch (IOException e) {
			// A failed write is only printed; the values stay in memory and are written again on
			// the next save.
			e.printStackTrace();
		}
	}

	private File file(UUID uuid) {
		return new File(PluginMain.getInstance().getDataFolder(), "data/" + uuid + ".yml");
	}
}
