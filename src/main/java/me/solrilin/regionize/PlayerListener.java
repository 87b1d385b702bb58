/*
 * Enforces region behaviour from Bukkit events: players holding the wand item pick two corner
 * locations, movement becomes RegionEnterEvent and RegionExitEvent calls, and block breaking,
 * placing, spreading, burning, explosions and enderman block changes are cancelled or trimmed
 * inside protected regions. Each region check walks plugin.regions by index through
 * plugin.rh.getRegion. Per-player state lives in RegionizePlayer objects that onPlayerLoginEvent
 * registers with plugin.rph and onPlayerQuitEvent removes, and the other player handlers look
 * players up there.
 */
package me.solrilin.regionize;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener
{
	/**
	 * Static, so the plugin passed to the most recently constructed listener is the one every
	 * instance uses; the handlers read rph, rh, regions and regPermissionEnabled from it.
	 */
	public static Regionize plugin;
	public static boolean spoutEnabled; 

	public PlayerListener(Regionize instance)
	{
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		// Found in the list that onPlayerLoginEvent fills.
		RegionizePlayer regPlayer = plugin.rph.getRegPlayer(player);
		int blockId = player.getItemInHand().getTypeId();
		// Item id 262 plus reg.wand or reg.create makes a corner selector: a left click on a block
		// stores it as the first corner, a right click as the second; clicks in the air change
		// nothing because only the block actions are matched.
		if (blockId == 262 && (player.hasPermission("reg.wand") || player.hasPermission("reg.create")))
		{
			if (event.getAction() == Action.LEFT_CLICK_BLOCK)
			{
				Location location = event.getClickedBlock().getLocation();
				regPlayer.setPos1(location);
				player.sendMessage(ChatColor.LIGHT_PURPLE + "First Location Set To (" + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ() +")");
			}
			else if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
			{
				Location location = event.getClickedBlock().getLocation();
				regPlayer.setPos2(location);
				player.sendMessage(ChatColor.LIGHT_PURPLE + "Second Location Set To (" + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ() +")");
			}
		}
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event)
	{
		Player player = event.getPlayer();
		RegionizePlayer regPlayer = plugin.rph.getRegPlayer(player);
		Location location = player.getLocation();
		
		// A null in-region value means the player is outside every tracked region, so each region
		// is tested in list order and the first one that contains the position in the player's own
		// world gets the enter event; with overlapping regions the lower index wins.
		if (regPlayer.getInRegion() == null)
		{
			for (int i = 0; i < plugin.regions.size(); i++)
			{
				Region rTemp = plugin.rh.getRegion(i);
				if (rTemp.getCuboidArea().containsLoc(location) && rTemp.getWorld().equals(player.getWorld()))
				{
					// This method only fires the event; it does not set the player's in-region
					// value on entry.
					plugin.getServer().getPluginManager().callEvent(new RegionEnterEvent(rTemp, regPlayer));
					return;
				}
			}
		}
		else
		{
			Region rTemp = regPlayer.getInRegion();
			// Still inside the current region, so no event fires.
			if (rTemp.getCuboidArea().containsLoc(location) && rTemp.getWorld().equals(player.getWorld()))
			{
				return;
			}
			else if (plugin.regPermissionEnabled)
			{
				// With region permissions on, the exit event fires only for holders of reg.*,
				// reg.region.<name> or reg.region.*. Anyone else gets no exit event but is no longer
				// in the region.
				if (player.hasPermission("reg.*") || player.hasPermission("reg.region." + rTemp.getName()) || player.hasPermission("reg.region.*"))
				{
					plugin.getServer().getPluginManager().callEvent(new RegionExitEvent(rTemp, regPlayer));
					return;
				}
				regPlayer.setInRegion(null);
			}
			else
			{
				// Without region permissions, every exit fires the exit event.
				plugin.getServer().getPluginManager().callEvent(new RegionExitEvent(rTemp, regPlayer));
			}
		}
	}
	
	@EventHandler
	public void onBlockBreakEvent(BlockBreakEvent event)
	{
		Player player = event.getPlayer();
		// Wand users holding an arrow never break blocks, so left-clicking a block to set the
		// first corner leaves it in place.
		if ((player.hasPermission("reg.wand") || player.hasPermission("reg.create")) && player.getItemInHand().getType() == Material.ARROW)
		{
			event.setCancelled(true);
		}
		else if (!player.hasPermission("reg.wand") && !player.hasPermission("reg.create"))
		{
			Location loc = event.getBlock().getLocation();
			for (int i = 0; i < plugin.regions.size(); i++)
			{
				Region rTemp = plugin.rh.getRegion(i);
				if(rTemp.getCuboidArea().containsLoc(loc))
				{
					// In a full-protect region the break is cancelled and the player told;
					// reaching a containing region without full protection returns at once,
					// leaving the break allowed.
					if (rTemp.getFullProtect() == true)
					{
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED + "You Can't Alter This Region!");
					}
					else
					{
						return;
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityDeathEvent(EntityDeathEvent event)
	{
		LivingEntity en = event.getEntity();
		UUID enID = en.getUniqueId();
		
		for (int i = 0; i < plugin.regions.size(); i++)
		{
			Region rTemp = plugin.rh.getRegion(i);
			// Regions whose mob list is null or empty are skipped; the no-argument Region
			// constructor leaves it null.
			if (rTemp.getSpawnedMobs() != null && rTemp.getSpawnedMobs().size() != 0)
			{
				List<UUID> rIDs = rTemp.getSpawnedMobs();
				if (rIDs.contains(enID))
				{
					// remove(Object) drops the UUID by value; the method returns after the first
					// region that held it.
					rIDs.remove(enID);
					rTemp.setSpawnedMobs(rIDs);
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockSpreadEvent(BlockSpreadEvent event)
	{
		Location location = event.getBlock().getLocation();
		for (int i = 0; i < plugin.regions.size(); i++)
		{
			Region rTemp = plugin.rh.getRegion(i);
			if(rTemp.getCuboidArea().containsLoc(location))
			{
				// Spread is stopped by either nProtect or fullProtect; the first containing region
				// decides and the rest are not checked.
				if (rTemp.getNProtect() == true || rTemp.getFullProtect() == true)
				{
					event.setCancelled(true);
					return;
				}
				else
				{
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockBurnEvent(BlockBurnEvent event)
	{
		Location location = event.getBlock().getLocation();
		for (int i = 0; i < plugin.regions.size(); i++)
		{
			Region rTemp = plugin.rh.getRegion(i);
			if (rTemp.getCuboidArea().containsLoc(location))
			{
				// Same rule as spreading: either protection flag stops the burn.
				if (rTemp.getNProtect() == true || rTemp.getFullProtect() == true)
				{
					event.setCancelled(true);
					return;
				}
				else
				{
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityExplodeEvent(EntityExplodeEvent event)
	{
		Entity entity = event.getEntity();
		// Only creeper and primed TNT explosions are handled; creepers are checked against either
		// protection flag, TNT only against fullProtect, and the test uses the explosion's
		// location rather than each block.
		if (entity instanceof Creeper)
		{
			Location location = event.getLocation();
			for (int i = 0; i < plugin.regions.size(); i++)
			{
				Region rTemp = plugin.rh.getRegion(i);
				if (rTemp.getCuboidArea().containsLoc(location))
				{
					if (rTemp.getNProtect() == true || rTemp.getFullProtect() == true)
					{
						List<Block> bList = event.blockList();
						// The event is left uncancelled; clearBlocks only trims its block list, so
						// blocks above Y 0 are not destroyed.
						clearBlocks(bList);
					}
					else
					{
						return;
					}
				}
			}
		}
		else if (entity instanceof TNTPrimed)
		{
			Location location = event.getLocation();
			for (int i = 0; i < plugin.regions.size(); i++)
			{
				Region rTemp = plugin.rh.getRegion(i);
				if (rTemp.getCuboidArea().containsLoc(location))
				{
					if (rTemp.getFullProtect() == true)
					{
						List<Block> bList = event.blockList();
						clearBlocks(bList);
					}
					else
					{
						return;
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockPlaceEvent(BlockPlaceEvent event)
	{
		Player player = event.getPlayer();
		// Placing follows the breaking rule: holders of reg.wand or reg.create are never blocked,
		// others are stopped when the first region containing the block is full-protect.
		if (!player.hasPermission("reg.wand") && !player.hasPermission("reg.create"))
		{
			Location loc = event.getBlock().getLocation();
			
			for(int i = 0; i < plugin.regions.size(); i++)
			{
				Region rTemp = plugin.rh.getRegion(i);
				if(rTemp.getCuboidArea().containsLoc(loc))
				{
					if(rTemp.getFullProtect() == true)
					{
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED + "You Can't Alter This Region!");
						return;
					}
					else
					{
						return;
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityChangeBlockEvent(EntityChangeBlockEvent event)
	{
		Location location = event.getBlock().getLocation();
		for (int i = 0; i < plugin.regions.size(); i++)
		{
			Region rTemp = plugin.rh.getRegion(i);
			if (rTemp.getCuboidArea().containsLoc(location))
			{
				if (rTemp.getNProtect() == true || rTemp.getFullProtect() == true)
				{
					// Only endermen are stopped; block changes by any other entity in a protected
					// region go ahead.
					if (event.getEntity() instanceof Enderman)
					{
						event.setCancelled(true);
						return;
					}
					else
					{
						return;
					}
				}
				else
				{
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerLoginEvent(PlayerLoginEvent event)
	{
		// Each login adds a new RegionizePlayer; addPlayer does not check for an existing entry.
		RegionizePlayer regPlayer = new RegionizePlayer(event.getPlayer());
		plugin.rph.addPlayer(regPlayer);
	}
	
	@EventHandler
	public void onPlayerQuitEvent(PlayerQuitEvent event)
	{
		RegionizePlayer regPlayer = plugin.rph.getRegPlayer(event.getPlayer());
		plugin.rph.removeRegPlayer(regPlayer);
	}
	
	private void clearBlocks(List<Block> blockList)
	{
		Iterator<Block> itr = blockList.iterator();
		while (itr.hasNext())
		{
			// Keeps blocks at Y 0 or below and removes the rest: a block at Y 64 is dropped, one
			// at Y 0 stays. Iterator.remove is used because removing through the list during the
			// loop would throw ConcurrentModificationException.
			if (itr.next().getY() > 0)
			{
				itr.remove();
			}
		}
	}
}
