package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: the server calls the listeners' handlers for it.
 */
public abstract class Event
{
	public abstract HandlerList getHandlers();
}
