package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's BlockEvent, with the cancelling that the block events share.
 */
public abstract class BlockEvent extends Event
{
	private static final HandlerList handlers = new HandlerList();
	private final Block block;
	/**
	 * Bukkit's BlockEvent is not cancellable; here every subclass inherits this flag.
	 */
	private boolean cancelled;
	
	public BlockEvent(Block block)
	{
		this.block = block;
	}
	
	public Block getBlock()
	{
		return block;
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}
	
	public HandlerList getHandlers()
	{
		return handlers;
	}
}
