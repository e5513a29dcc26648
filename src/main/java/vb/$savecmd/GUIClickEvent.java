/*
 * Carries a click on a GUI inventory as its own Bukkit event: it keeps the GUI's ID and the
 * original InventoryClickEvent. Each getter except getID reads straight through to that stored
 * click.
 */
package vb.$savecmd;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/* A click on a slot of a registered GUI */
public class GUIClickEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private final String id;
	private final InventoryClickEvent click;

	public GUIClickEvent(String id, InventoryClickEvent click) {
		this.id = id;
		this.click = click;
	}

	public String getID() {
		return id;
	}

	public ItemStack getCurrentItem() {
		return click.getCurrentItem();
	}

	public ClickType getClick() {
		return click.getClick();
	}

	public HumanEntity getWhoClicked() {
		return click.getWhoClicked();
	}

	public int getSlot() {
		return click.getSlot();
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	/**
	 * Bukkit looks up this static method when it registers listeners, so it must return the same
	 * list as getHandlers.
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
