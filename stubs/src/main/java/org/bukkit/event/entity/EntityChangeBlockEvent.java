package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.BlockEvent;

/**
 * Stand-in for Bukkit's EntityChangeBlockEvent: an entity changes a block.
 */
public class EntityChangeBlockEvent extends BlockEvent
{
	private final Entity entity;
	
	public EntityChangeBlockEvent(Entity entity, Block block)
	{
		super(block);
		this.entity = entity;
	}
	
	public Entity getEntity()
	{
		return entity;
	}
}
