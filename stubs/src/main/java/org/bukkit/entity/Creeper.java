package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Creeper.
 */
public class Creeper extends LivingEntity
{
	public Creeper(Location location)
	{
		super(EntityType.CREEPER, location);
	}
}
