package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the ground (STONE), what the console builds with, and the arrow
 * with its old type id.
 */
public enum Material
{
	AIR(0), STONE(1), DIRT(3), LAVA(11), FIRE(51), ARROW(262);
	
	private final int id;
	
	Material(int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return id;
	}
}
