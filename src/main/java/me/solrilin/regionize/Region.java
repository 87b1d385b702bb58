/*
 * Holds one region's settings: its cuboid area and world, mob spawning, teleport target,
 * protection flags, enter and exit commands and messages, and the UUIDs of mobs it spawned. Most
 * members are plain accessors read by the listeners; PlayerListener, for example, reads the
 * protection flags and prunes the spawned-mob list when an entity dies. canRandTP scans the whole
 * area for a standing spot, canSetRandTP checks that the area spans more than one block on all
 * three axes, and spawnMob schedules a delayed task that drops mobs at random spots in the area.
 */
package me.solrilin.regionize;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class Region
{
	/**
	 * Bounds used by every containment test in PlayerListener; world is copied from it at
	 * construction, but setWorld can later change world alone.
	 */
	protected CuboidArea ca;
	protected World world;
	
	/**
	 * Null in a default region.
	 */
	protected String musicURL;
	protected String name;
	
	//Mob fields
	protected List<String> mobs;
	protected boolean spawn;
	/**
	 * Multiplied by 20 in spawnMob to give the scheduler delay in ticks.
	 */
	protected int delay;
	
	//TP fields
	protected boolean CanTP;
	protected Location TPLocation;
	protected String dest;
	protected boolean randTP;
	
	//Limit of mobs to spawn
	protected int limit;
	
	//SpawnOnEnter Settings
	protected boolean enterSpawn;
	protected boolean spawnAll;
	
	//Protection settings
	protected boolean nProtect;
	protected boolean fullProtect;
	
	//Commands on enter/exit of region
	protected boolean commandsOnEnter;
	protected boolean commandsOnExit;
	protected List<String> enterCommands;
	protected List<String> exitCommands;
	
	//Message on enter/exit of region
	protected boolean messageOnEnter;
	protected String enterMessage;
	protected boolean messageOnExit;
	protected String exitMessage;
	
	//Commands run from the player
	protected boolean playerCommandsOnEnter;
	protected List<String> playerEnterCommands;
	protected boolean playerCommandsOnExit;
	protected List<String> playerExitCommands;
	
	//UUIDs of spawned mobs
	private List<UUID> spawnedMobs;
	
	/**
	 * Both runtime flags start false and change only through their setters.
	 */
	private boolean isRunning;
	
	private boolean enterSpawnOn;
	
	/**
	 * Leaves every field at its Java default, so the lists, area and world are null until set;
	 * onEntityDeathEvent tolerates the null spawned-mob list.
	 */
	public Region()
	{
		
	}
	
	//Constructor to create a default region
	public Region(String name, CuboidArea ca)
	{
		this.name = name;
		this.world = ca.getWorld();
		this.ca = ca;
		this.musicURL = null;
		this.mobs = new ArrayList<String>();
		this.spawn = false;
		this.delay = 0;
		this.CanTP = false;
		// A default region teleports to the area's low corner, with random teleport on.
		this.TPLocation = ca.getLowLoc();
		this.dest = "";
		this.randTP = true;
		this.limit = 0;
		this.enterSpawn = false;
		this.spawnAll = false;
		this.nProtect = false;
		this.fullProtect = false;
		this.commandsOnEnter = false;
		this.commandsOnExit = false;
		this.enterCommands = new ArrayList<String>();
		this.exitCommands = new ArrayList<String>();
		this.messageOnEnter = false;
		this.enterMessage = "";
		this.messageOnExit = false;
		this.exitMessage = "";
		this.playerCommandsOnEnter = false;
		this.playerEnterCommands = new ArrayList<String>();
		this.playerCommandsOnExit = false;
		this.playerExitCommands = new ArrayList<String>();
		this.spawnedMobs = new ArrayList<UUID>();
		this.isRunning = false;
		this.enterSpawnOn = false;
		
	}
	
	//Constructor to initialize region with all its settings
	public Region(String name, CuboidArea ca, String musicURL, List<String> mobs, boolean spawn, int delay, boolean CanTP,int TPLocationX, int TPLocationY, int TPLocationZ, String dest, boolean randTP, int limit, boolean enterSpawn, boolean spawnAll, boolean nProtect, boolean fullProtect, boolean commandsOnEnter, List<String> enterCommands, boolean commandsOnExit, List<String> exitCommands, boolean messageOnEnter, String enterMessage, boolean messageOnExit, String exitMessage, boolean playerCommandsOnEnter, List<String> playerEnterCommands, boolean playerCommandsOnExit, List<String> playerExitCommands)
	{
		this.name = name;
		this.world = ca.getWorld();
		this.ca = ca;
		this.musicURL = musicURL;
		// Lists are stored as passed, so later changes by the caller show up in this region.
		this.mobs = mobs;
		this.spawn = spawn;
		this.delay = delay;
		this.CanTP = CanTP;
		// The teleport point is rebuilt in the area's world from whole block coordinates.
		this.TPLocation = new Location(ca.getWorld(), TPLocationX, TPLocationY, TPLocationZ);
		this.dest = dest;
		this.randTP = randTP;
		this.limit = limit;
		this.enterSpawn = enterSpawn;
		this.spawnAll = spawnAll;
		this.nProtect = nProtect;
		this.fullProtect = fullProtect;
		this.commandsOnEnter = commandsOnEnter;
		this.commandsOnExit = commandsOnExit;
		this.enterCommands = enterCommands;
		this.exitCommands = exitCommands;
		this.messageOnEnter = messageOnEnter;
		this.enterMessage = enterMessage;
		this.messageOnExit = messageOnExit;
		this.exitMessage = exitMessage;
		this.playerCommandsOnEnter = playerCommandsOnEnter;
		this.playerCommandsOnExit = playerCommandsOnExit;
		this.playerEnterCommands = playerEnterCommands;
		this.playerExitCommands = playerExitCommands;
		// Both field-setting constructors start with an empty spawned-mob list and both runtime
		// flags off.
		this.spawnedMobs = new ArrayList<UUID>();
		this.isRunning = false;
		this.enterSpawnOn = false;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getMusicURL()
	{
		return musicURL;
	}
	
	public CuboidArea getCuboidArea()
	{
		return this.ca;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public List<String> getMobs()
	{
		return mobs;
	}
	
	public boolean getSpawn()
	{
		return spawn;
	}
	
	public int getDelay()
	{
		return delay;
	}
	
	public Location getTPLocation()
	{
		return TPLocation;
	}
	
	public boolean getCanTP()
	{
		return CanTP;
	}
	
	public String getDest()
	{
		return dest;
	}
	
	public boolean getRandTP()
	{
		return randTP;
	}
	
	public int getLimit()
	{
		return limit;
	}
	
	public boolean getEnterSpawn()
	{
		return enterSpawn;
	}
	
	public boolean getSpawnAll()
	{
		return spawnAll;
	}
	
	public boolean getNProtect()
	{
		return nProtect;
	}
	
	public boolean getFullProtect()
	{
		return fullProtect;
	}
	
	public boolean getCommandsOnEnter()
	{
		return commandsOnEnter;
	}
	
	public boolean getCommandsOnExit()
	{
		return commandsOnExit;
	}
	
	public List<String> getEnterCommands()
	{
		return enterCommands;
	}
	
	public List<String> getExitCommands()
	{
		return exitCommands;
	}
	
	public boolean getMessageOnEnter()
	{
		return messageOnEnter;
	}
	
	public String getEnterMessage()
	{
		return enterMessage;
	}
	
	public boolean getMessageOnExit()
	{
		return messageOnExit;
	}
	
	public String getExitMessage()
	{
		return exitMessage;
	}
	
	public boolean getPlayerCommandsOnEnter()
	{
		return playerCommandsOnEnter;
	}
	
	public boolean getPlayerCommandsOnExit()
	{
		return playerCommandsOnExit;
	}
	
	public List<String> getPlayerEnterCommands()
	{
		return playerEnterCommands;
	}
	
	public List<String> getPlayerExitCommands()
	{
		return playerExitCommands;
	}
	
	public void setWorld(World world)
	{
		this.world = world;
	}
	
	public void setMusicURL(String mURL)
	{
		this.musicURL = mURL;
	}
	
	public void setDelay(int delay)
	{
		this.delay = delay;
	}
	
	public void setSpawn(boolean spawn)
	{
		this.spawn = spawn;
	}
	
	public void setMobs(List<String> mobs)
	{
		this.mobs = mobs;
	}
	
	public void setCanTP(boolean CanTP)
	{
		this.CanTP = CanTP;
	}
	
	public void setTPLocation(Location TPLocation)
	{
		this.TPLocation = TPLocation;
	}
	
	public void setDest(String dest)
	{
		this.dest = dest;
	}
	
	public void setRandTP(boolean randTP)
	{
		this.randTP = randTP;
	}
	
	public void setLimit(int limit)
	{
		this.limit = limit;
	}
	
	public void setEnterSpawn(boolean enterSpawn)
	{
		this.enterSpawn = enterSpawn;
	}
	
	public void setSpawnAll(boolean spawnAll)
	{
		this.spawnAll = spawnAll;
	}
	
	public void setNProtect(boolean nProtect)
	{
		this.nProtect = nProtect;
	}
	
	public void setFullProtect(boolean fullProtect)
	{
		this.fullProtect = fullProtect;
	}
	
	public void setCommandsOnEnter(boolean commandsOnEnter)
	{
		this.commandsOnEnter = commandsOnEnter;
	}
	
	public void setCommandsOnExit(boolean commandsOnExit)
	{
		this.commandsOnExit = commandsOnExit;
	}
	
	public void setEnterCommands(List<String> enterCommands)
	{
		this.enterCommands = enterCommands;
	}
	
	public void setExitCommands(List<String> exitCommands)
	{
		this.exitCommands = exitCommands;
	}
	
	public void setMessageOnEnter(boolean messageOnEnter)
	{
		this.messageOnEnter = messageOnEnter;
	}
	
	public void setEnterMessage(String enterMessage)
	{
		this.enterMessage = enterMessage;
	}
	
	public void setMessageOnExit(boolean messageOnExit)
	{
		this.messageOnExit = messageOnExit;
	}
	
	public void setExitMessage(String exitMessage)
	{
		this.exitMessage = exitMessage;
	}
	
	public void setPlayerCommandsOnEnter(boolean playerCommandsOnEnter)
	{
		this.playerCommandsOnEnter = playerCommandsOnEnter; 
	}
	
	public void setPlayerCommandsOnExit(boolean playerCommandsOnExit)
	{
		this.playerCommandsOnExit = playerCommandsOnExit;
	}
	
	public void setPlayerEnterCommands(List<String> playerEnterCommands)
	{
		this.playerEnterCommands = playerEnterCommands;
	}
	
	public void setPlayerExitCommands(List<String> playerExitCommands)
	{
		this.playerExitCommands = playerExitCommands;
	}
	
	public List<UUID> getSpawnedMobs()
	{
		// Returns the live list, which callers may edit in place before passing it back to
		// setSpawnedMobs.
		return spawnedMobs;
	}
	
	public void setSpawnedMobs(List<UUID> list)
	{
		this.spawnedMobs = list;
	}
	
	public boolean isRunning()
	{
		return isRunning;
	}
	
	public void setIsRunning(boolean value)
	{
		isRunning = value;
	}
	
	public boolean getEnterSpawnOn()
	{
		return enterSpawnOn;
	}
	
	public void setEnterSpawnOn(boolean value)
	{
		enterSpawnOn = value;
	}
	
	public boolean canRandTP()
	{
		// Reports whether the area holds at least one air block with air above it and a floor
		// below, stopping at the first one found.
		int x1 = ca.getLowLoc().getBlockX();
		int y1 = ca.getLowLoc().getBlockY();
		int z1 = ca.getLowLoc().getBlockZ();
		
		int x2 = ca.getHighLoc().getBlockX();
		int y2 = ca.getHighLoc().getBlockY();
		int z2 = ca.getHighLoc().getBlockZ();
		
		// Bounds are inclusive and assume low is at most high on each axis; otherwise a loop runs
		// zero times and the result is false. An area from (0,64,0) to (1,65,1) tests 8 blocks.
		for (int x = x1; x <= x2; x++)
		{
			for (int y = y1; y <= y2; y++)
			{
				for (int z = z1; z <= z2; z++)
				{
					Location loc = new Location(ca.getWorld(), x, y, z);
					if (checkSpawnBlock(loc))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	private boolean checkSpawnBlock(Location loc)
	{
		Block block = loc.getBlock();
		
		// A spot qualifies when it is air, the block under it is not air or lava, and the block
		// over it is air.
		if (block.getType() == Material.AIR && checkBlockBelow(loc) && checkBlockAbove(loc))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private boolean checkBlockBelow(Location loc)
	{
		int x = loc.getBlockX();
		// The block below may lie outside the area when the spot is on the bottom layer.
		int y = loc.getBlockY() - 1;
		int z = loc.getBlockZ();
		
		Location location = new Location(loc.getWorld(), x, y, z);
		
		if (location.getBlock().getType().equals(Material.AIR) || location.getBlock().getType().equals(Material.LAVA))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	private boolean checkBlockAbove(Location loc)
	{
		int x = loc.getBlockX();
		int y = loc.getBlockY() + 1;
		int z = loc.getBlockZ();
		
		Location location = new Location(loc.getWorld(), x, y, z);
		
		// Only air counts as headroom.
		if (location.getBlock().getType().equals(Material.AIR))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void spawnMob(final Regionize plugin)
	{
		// The task runs on the server's main thread once 20 times the delay has passed in ticks: a
		// delay of 3 waits 60 ticks.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run()
			{
				// getLimit and getMobs are read when the task runs, so changes made while it waits
				// take effect.
				for(int i = 0; i < getLimit(); i++)
				{
					Location location;
					// Random locations are drawn until the plugin's own checkSpawnBlock accepts
					// one.
					do
					{
						location = ca.getRandomLocation();
					}
					while (!plugin.checkSpawnBlock(location));
					// The entity type comes from plugin.getEntity given the mob list.
					location.getWorld().spawnEntity(location, plugin.getEntity(getMobs()));	
				}
			}
		}, 20L * getDelay());
	}
	
	/**
	 * True only when the low and high corners differ on every axis: (0,64,0) to (5,70,5) passes,
	 * (0,64,0) to (5,64,5) fails because Y is equal.
	 */
	public boolean canSetRandTP()
	{
		Location loc1 = this.getCuboidArea().getLowLoc();
		Location loc2 = this.getCuboidArea().getHighLoc();
		
		int x1 = loc1.getBlockX();
		int y1 = loc1.getBlockY();
		int z1 = loc1.getBlockZ();
		
		int x2 = loc2.getBlockX();
		int y2 = loc2.getBlockY();
		int z2 = loc2.getBlockZ();
		
		if (x1 != x2 && y1 != y2 && z1 != z2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
