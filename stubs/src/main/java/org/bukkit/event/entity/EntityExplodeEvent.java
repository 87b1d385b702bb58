package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's EntityExplodeEvent: the blocks left in blockList are destroyed.
 */
public class EntityExplodeEvent extends Event
{
	private static final HandlerList handlers = new HandlerList();
	private final Entity entity;
	private final Location location;
	/**
	 * Unlike Bukkit's, this event cannot be cancelled and has no yield.
	 */
	private final List<Block> blocks;
	
	public EntityExplodeEvent(Entity entity, Location location, List<Block> blocks)
	{
		this.entity = entity;
		this.location = location;
		this.blocks = blocks;
	}
	
	public Entity getEntity()
	{
		return entity;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public List<Block> blockList()
	{
		return blocks;
	}
	
	public HandlerList getHandlers()
	{
		return handlers;
	}
}
