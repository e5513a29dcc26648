/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {

	String getName();

	void sendMessage(String... messages);
}
