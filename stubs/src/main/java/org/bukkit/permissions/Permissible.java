/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.permissions;

public interface Permissible {

	boolean hasPermission(String name);
}
