/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/* A command line that a player typed, before it runs */
public class PlayerCommandPreprocessEvent extends PlayerEvent {

	private final String message;

	public PlayerCommandPreprocessEvent(Player who, String message) {
		super(who);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
