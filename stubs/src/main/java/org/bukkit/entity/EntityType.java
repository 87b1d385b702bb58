package org.bukkit.entity;

/**
 * Stand-in for Bukkit's EntityType: the mobs Regionize spawns, and primed TNT.
 */
public enum EntityType
{
	SKELETON, ZOMBIE, CREEPER, SPIDER, PIG, COW, CHICKEN, ENDERMAN, BLAZE, CAVE_SPIDER, GHAST, IRON_GOLEM, MAGMA_CUBE, MUSHROOM_COW, OCELOT, PIG_ZOMBIE, SHEEP, SILVERFISH, SLIME, SNOWMAN, SQUID, WOLF, VILLAGER, PRIMED_TNT
}
