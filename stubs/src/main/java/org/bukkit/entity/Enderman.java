package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Enderman.
 */
public class Enderman extends LivingEntity
{
	public Enderman(Location location)
	{
		super(EntityType.ENDERMAN, location);
	}
}
