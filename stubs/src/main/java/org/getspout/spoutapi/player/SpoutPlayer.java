package org.getspout.spoutapi.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for Spout's player: a player whose client runs SpoutCraft.
 */
public class SpoutPlayer
{
	private final Player player;
	
	public SpoutPlayer(Player player)
	{
		this.player = player;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	public boolean isSpoutCraftEnabled()
	{
		return true;
	}
}
