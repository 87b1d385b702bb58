package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's TNTPrimed.
 */
public class TNTPrimed extends Entity
{
	public TNTPrimed(Location location)
	{
		super(EntityType.PRIMED_TNT, location);
	}
}
