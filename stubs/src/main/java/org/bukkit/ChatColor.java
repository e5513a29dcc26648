/* Stand-in for the Bukkit/Spigot API, whose server can't be had here */
package org.bukkit;

public final class ChatColor {

	/* '&' (or another char) before a colour or format code becomes '§' */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orx])", "\u00a7");
	}
}
