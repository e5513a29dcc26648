package vb.$savecmd;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/* Holder of a GUI's inventory, telling which GUI it is */
public class GUIIdentifier implements InventoryHolder {

	private final String id;

	public GUIIdentifier(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	/* not asked for: a GUI is found through its inventory's holder */
	@Override
	public Inventory getInventory() {
		return null;
	}
}
