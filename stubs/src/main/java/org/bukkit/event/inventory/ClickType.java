/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT
}
