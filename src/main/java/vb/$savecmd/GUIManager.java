/*
 * Keeps GUI builders by id and opens the inventory a builder gives for a player. A builder
 * registered with createOnce is wrapped so that only its first call builds; every later open, by
 * any player, shows that same shared inventory. onClick cancels every click while an inventory
 * held by a GUIIdentifier is open, and raises a GUIClickEvent with that id only for clicks in the
 * GUI itself.
 */
package vb.$savecmd;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class GUIManager implements Listener {

	private static final GUIManager instance = new GUIManager();

	/* GUI builders by id */
	private final Map<String, Function<Player, Inventory>> guis = new HashMap<>();
	/* GUIs built once and reused */
	private final Map<String, Inventory> built = new HashMap<>();

	public static GUIManager getInstance() {
		return instance;
	}

	public void register(String id, Function<Player, Inventory> gui, boolean createOnce) {
		// The cached inventory is built with the first opener's player, so per-player contents in
		// such a builder show that player's view to everyone after.
		guis.put(id, createOnce ? player -> built.computeIfAbsent(id, key -> gui.apply(player)) : gui);
	}

	public void open(String id, Player player) {
		// An id that was never registered gives null from the map, so this throws a
		// NullPointerException.
		player.openInventory(guis.get(id).apply(player));
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if (event.getInventory().getHolder() instanceof GUIIdentifier) {
			/* no item can be taken out of a GUI */
			event.setCancelled(true);
			// Clicks in the player's own inventory below the GUI are still cancelled above, but
			// raise no GUIClickEvent.
			if (event.getClickedInventory() == event.getInventory()) {
				Bukkit.getPluginManager().callEvent(new GUIClickEvent(((GUIIdentifier) event.getInventory().getHolder()).getID(), event));
			}
		}
	}
}
