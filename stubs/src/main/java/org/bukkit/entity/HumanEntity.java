/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
