package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: a command that plugin.yml names.
 */
public class Command
{
	private final String name;
	
	public Command(String name)
	{
		this.name = name;
	}
}
