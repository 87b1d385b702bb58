package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's Block: one block of a stand-in world and its type.
 */
public class Block
{
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private volatile Material type;
	
	public Block(World world, int x, int y, int z, Material type)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}
	
	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}
	
	public int getY()
	{
		return y;
	}
	
	public Material getType()
	{
		return type;
	}
	
	/**
	 * Only stores the type; Bukkit's block also applies physics to its neighbours.
	 */
	public void setType(Material type)
	{
		this.type = type;
	}
}
