package org.bukkit.inventory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

/**
 * Stand-in for a player's inventory: the stacks added to it, each addition printed by the server.
 */
public class PlayerInventory
{
	private final Player owner;
	private final List<ItemStack> contents = new CopyOnWriteArrayList<ItemStack>();
	
	public PlayerInventory(Player owner)
	{
		this.owner = owner;
	}
	
	public void addItem(ItemStack... items)
	{
		for (ItemStack item : items)
		{
			contents.add(item);
			owner.getServer().log(owner.getName() + " got " + item);
		}
	}
	
	public List<ItemStack> getContents()
	{
		return contents;
	}
}
