/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.entity;

public interface HumanEntity {

	String getName();
}
