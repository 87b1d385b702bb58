package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerLoginEvent.
 */
public class PlayerLoginEvent extends PlayerEvent
{
	/**
	 * Unlike Bukkit's, this event cannot disallow the login.
	 */
	public PlayerLoginEvent(Player player)
	{
		super(player);
	}
}
