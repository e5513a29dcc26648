/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;

/* An online player, or an offline one as Bukkit.getOfflinePlayer gives it */
public class Player implements HumanEntity, OfflinePlayer {

	private final String name;
	private boolean op;
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/* the UUID that an offline-mode server gives the name */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String name) {
		return op || Bukkit.getServer().givesEveryone(name);
	}

	public void sendMessage(String... messages) {
		for (String message : messages) {
			System.out.println("[" + name + "] " + message);
		}
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(BaseComponent... components) {
			System.out.println("[" + name + "] " + ComponentSerializer.toString(components));
		}
	}

	/**
	 * Null when none is open, unlike Bukkit, whose view is never null.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(name + " opens " + inventory);
	}

	public void closeInventory() {
		openInventory = null;
		System.out.println(name + " closes the inventory");
	}
}
