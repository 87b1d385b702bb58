package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Entity: a UUID of its own, a type and where it is.
 */
public class Entity
{
	private final UUID id = UUID.randomUUID();
	private final EntityType type;
	private final Location location;
	
	public Entity(EntityType type, Location location)
	{
		this.type = type;
		this.location = location;
	}
	
	public UUID getUniqueId()
	{
		return id;
	}
	
	public EntityType getType()
	{
		return type;
	}
	
	public Location getLocation()
	{
		return location;
	}
}
