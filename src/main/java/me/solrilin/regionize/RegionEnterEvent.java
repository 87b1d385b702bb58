/*
 * Bukkit event carrying the entered region and its RegionizePlayer, fired from
 * PlayerListener.onPlayerMove.
 */
package me.solrilin.regionize;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RegionEnterEvent extends Event
{
	/**
	 * Static and shared by getHandlers and getHandlerList, since Bukkit looks listeners up per
	 * event class.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Region region;
	private RegionizePlayer regPlayer;
	
	/**
	 * Leaves region and player null.
	 */
	public RegionEnterEvent()
	{
		
	}
	
	public RegionEnterEvent(Region region, RegionizePlayer regPlayer)
	{
		this.region = region;
		this.regPlayer = regPlayer;
	}
	
	public HandlerList getHandlers()
	{
		return handlers;
	}
	
	public static HandlerList getHandlerList()
	{
		return handlers;
	}
	
	public RegionizePlayer getRegPlayer()
	{
		return this.regPlayer;
	}
	
	public Region getRegion()
	{
		return this.region;
	}
}
