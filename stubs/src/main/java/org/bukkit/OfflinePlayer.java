/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	UUID getUniqueId();
}
