package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's BlockSpreadEvent.
 */
public class BlockSpreadEvent extends BlockEvent
{
	public BlockSpreadEvent(Block block)
	{
		super(block);
	}
}
