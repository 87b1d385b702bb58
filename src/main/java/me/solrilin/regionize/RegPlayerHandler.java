/*
 * Keeps the RegionizePlayer wrappers of online players in a list, added at login and removed at
 * quit by PlayerListener.
 */
package me.solrilin.regionize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;

public class RegPlayerHandler
{
	private List<RegionizePlayer> players = new ArrayList<RegionizePlayer>();
	
	public void addPlayer(RegionizePlayer player)
	{
		players.add(player);
	}
	
	/**
	 * Linear search by Player.equals; returns null when the player was never added.
	 */
	public RegionizePlayer getRegPlayer(Player player)
	{
		Iterator<RegionizePlayer> itr = players.iterator();
		while (itr.hasNext())
		{
			RegionizePlayer p = itr.next();
			if (player.equals(p.getPlayer()))
			{
				return p;
			}
		}
		
		return null;
	}
	
	public void removeRegPlayer(RegionizePlayer player)
	{
		players.remove(player);
	}
}
