package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colours Regionize uses, each printing as its colour code.
 */
public enum ChatColor
{
	AQUA('b'), BLUE('9'), DARK_RED('4'), GREEN('a'), LIGHT_PURPLE('d'), RED('c'), WHITE('f');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
	
	public static String stripColor(String text)
	{
		return text.replaceAll("\u00a7.", "");
	}
}
