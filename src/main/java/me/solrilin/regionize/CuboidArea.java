package me.solrilin.regionize;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * The blocks between two corners, both ends included on every axis. lowPoints and highPoints hold
 * the lower and the higher block coordinate of each axis, in the corners' world.
 */
public class CuboidArea
{
	public Location lowPoints;
	public Location highPoints;
	
	private Random random = new Random();
	
	public CuboidArea(Location loc1, Location loc2)
	{
		this.lowPoints = new Location(loc1.getWorld(), Math.min(loc1.getBlockX(), loc2.getBlockX()), Math.min(loc1.getBlockY(), loc2.getBlockY()), Math.min(loc1.getBlockZ(), loc2.getBlockZ()));
		this.highPoints = new Location(loc1.getWorld(), Math.max(loc1.getBlockX(), loc2.getBlockX()), Math.max(loc1.getBlockY(), loc2.getBlockY()), Math.max(loc1.getBlockZ(), loc2.getBlockZ()));
	}
	
	public Location getLowLoc()
	{
		return lowPoints;
	}
	
	public Location getHighLoc()
	{
		return highPoints;
	}
	
	public World getWorld()
	{
		return lowPoints.getWorld();
	}
	
	/**
	 * Compares block coordinates only, not the world.
	 */
	public boolean containsLoc(Location loc)
	{
		return loc.getBlockX() >= lowPoints.getBlockX() && loc.getBlockX() <= highPoints.getBlockX()
				&& loc.getBlockY() >= lowPoints.getBlockY() && loc.getBlockY() <= highPoints.getBlockY()
				&& loc.getBlockZ() >= lowPoints.getBlockZ() && loc.getBlockZ() <= highPoints.getBlockZ();
	}
	
	/**
	 * True when the two areas share at least one block.
	 */
	public boolean checkCollision(CuboidArea area)
	{
		return area.lowPoints.getBlockX() <= highPoints.getBlockX() && area.highPoints.getBlockX() >= lowPoints.getBlockX()
				&& area.lowPoints.getBlockY() <= highPoints.getBlockY() && area.highPoints.getBlockY() >= lowPoints.getBlockY()
				&& area.lowPoints.getBlockZ() <= highPoints.getBlockZ() && area.highPoints.getBlockZ() >= lowPoints.getBlockZ();
	}
	
	public Location getRandomLocation()
	{
		int x = lowPoints.getBlockX() + random.nextInt(highPoints.getBlockX() - lowPoints.getBlockX() + 1);
		int y = lowPoints.getBlockY() + random.nextInt(highPoints.getBlockY() - lowPoints.getBlockY() + 1);
		int z = lowPoints.getBlockZ() + random.nextInt(highPoints.getBlockZ() - lowPoints.getBlockZ() + 1);
		return new Location(getWorld(), x, y, z);
	}
}
