package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's ItemStack: a number of items of one material.
 */
public class ItemStack
{
	private final Material type;
	private final int amount;
	
	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	public Material getType()
	{
		return type;
	}
	
	public int getTypeId()
	{
		return type.getId();
	}
	
	@Override
	public String toString()
	{
		return amount + " " + type;
	}
}
