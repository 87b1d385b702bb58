package org.bukkit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/**
 * Stand-in for a Bukkit world: flat, solid STONE at y 63 and below and air above, unless a block
 * was changed; it keeps the entities spawned in it. Safe to use from the scheduler's threads, but,
 * as on a server that catches it, an entity is spawned only on the main thread (holding the
 * server's lock).
 */
public class World
{
	private final Server server;
	private final String name;
	private final Map<String, Block> blocks = new ConcurrentHashMap<String, Block>();
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
	
	public World(Server server, String name)
	{
		this.server = server;
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Block getBlockAt(int x, int y, int z)
	{
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z, y <= 63 ? Material.STONE : Material.AIR));
	}
	
	public Entity spawnEntity(Location location, EntityType type)
	{
		if (!Thread.holdsLock(server))
			throw new IllegalStateException("An entity cannot be spawned off the main thread");
		Entity entity = type == EntityType.CREEPER ? new Creeper(location) : type == EntityType.ENDERMAN ? new Enderman(location) : new LivingEntity(type, location);
		entities.add(entity);
		server.log("spawned " + type + " at " + location);
		return entity;
	}
	
	/**
	 * The live list: the console removes the mobs that die.
	 */
	public List<Entity> getEntities()
	{
		return entities;
	}
}
