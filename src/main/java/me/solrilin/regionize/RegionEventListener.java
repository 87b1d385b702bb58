/*
 * Reacts to the custom region enter and exit events by applying each region's configured effects
 * to the player who crossed its border. On exit it notifies staff, stops Spout music, runs the
 * exit commands and message, and clears the player's current region. On enter it records the
 * region, checks permissions, then spawns mobs, starts music, teleports to the destination region
 * and runs the enter commands and message. Both handlers share the static plugin reference and the
 * teleport state on RegionizePlayer, and the flag pair hasTPed/tpedFrom keeps a teleport from
 * firing again as soon as the player lands.
 */
package me.solrilin.regionize;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class RegionEventListener implements Listener{
	
	/**
	 * Static, so every listener instance shares it; each constructor call overwrites it with the
	 * latest plugin instance.
	 */
	public static Regionize plugin;
	
	public RegionEventListener (Regionize instance) {
		plugin = instance;
	}
	
	@EventHandler
    public void onRegionExitEvent (RegionExitEvent event) {
        Region rTemp = event.getRegion();
        RegionizePlayer regPlayer = event.getRegPlayer();
        Player player = regPlayer.getPlayer();
        // Only players holding reg.wand or reg.create are told about region changes.
        if (player.hasPermission("reg.wand") || player.hasPermission("reg.create")) player.sendMessage(ChatColor.GREEN + "You Left Region: " + ChatColor.AQUA + rTemp.getName());
        // Cleared here and set again at the end of the enter handler, so the flag is true only
        // while someone is inside after a full, permitted entry.
        rTemp.setEnterSpawnOn(false);
        if (plugin.spoutEnabled) {
			SpoutPlayer sp = SpoutManager.getPlayer(regPlayer.getPlayer());
			if (sp != null) {
				if (sp.isSpoutCraftEnabled()) {
					plugin.sm.stopMusic(sp);
				}
			}
		}
        // Console commands run in list order, and every "%p" is replaced with the leaving player's
        // name first.
        if (rTemp.getCommandsOnExit() && rTemp.getExitCommands().size() > 0)
        {
        	List<String> tList = rTemp.getExitCommands();
        	for (int i = 0; i < tList.size(); i++) {
        		if (tList.get(i).contains("%p")) {
            		String command = tList.get(i).replace("%p", event.getRegPlayer().getPlayer().getName());
            		plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), command);
            	} else {
            		plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), tList.get(i));
            	}
        	}
        }

        if (rTemp.getPlayerCommandsOnExit() && rTemp.getPlayerExitCommands().size() > 0)
        {
        	List<String> tList = rTemp.getPlayerExitCommands();
        	for (int i = 0; i < tList.size(); i++) {
        		// performCommand runs each entry as the player, so the player's own permissions
        		// apply.
        		player.performCommand(tList.get(i));
        	}
        }

        if (rTemp.getMessageOnExit() && rTemp.getExitMessage().length() > 0)
        {
        	String sTemp = rTemp.getExitMessage();
        	if (sTemp.contains("%p")) {
        		sTemp = sTemp.replace("%p", player.getName());
        		player.sendMessage(ChatColor.AQUA + sTemp);
        	} else {
        		player.sendMessage(ChatColor.AQUA + sTemp);
        	}
        }
        // If the exit was caused by a teleport and the player now stands inside this region's
        // destination, the flag stays set; any other exit clears it.
        if(regPlayer.hasTPed()) {
        	if (!isInDest(rTemp, player)) {
        		regPlayer.setHasTPed(false);
        	}
        }
        // Cleared last so the steps above still treat the player as inside the region.
        regPlayer.setInRegion(null);
	}
	
	/**
	 * Looks up the destination by name and tests the player's current location against its cuboid;
	 * a missing destination counts as not inside.
	 */
	private boolean isInDest(Region rTemp, Player player) {
		Region rTemp2 = plugin.rh.getRegion(rTemp.getDest());
		if (rTemp2 == null) return false;
		if (rTemp2.getCuboidArea().containsLoc(player.getLocation())) {
			return true;
		}
		return false;
	}

	@EventHandler
	public void onRegionEnterEvent (RegionEnterEvent event) {
		Region rTemp = event.getRegion();
		RegionizePlayer regPlayer = event.getRegPlayer();
		Player player = regPlayer.getPlayer();
		Location location = player.getLocation();
		// Recorded before the permission check, so a player who is refused still counts as being
		// in the region.
		regPlayer.setInRegion(rTemp);
		// With region permissions on, a player needs reg.*, reg.region.<name> or reg.region.* to
		// get any effects; otherwise the handler returns early and skips every later step,
		// including setEnterSpawnOn(true).
		if (plugin.regPermissionEnabled && !player.hasPermission("reg.*") && !player.hasPermission("reg.region." + rTemp.getName())) {
			if (!player.hasPermission("reg.region.*")) {
				return;
			}
		}
		// A mob spawns only when the region also passes canRandTP; otherwise the blocked spawn is
		// logged to stderr.
		if (rTemp.getSpawnAll()) {
			if (rTemp.canRandTP()) {
				rTemp.spawnMob(plugin);
			} else {
				System.err.println("Cant Spawn Mob " + rTemp.getName() + " Blocked!");
			}
		}
		if (plugin.spoutEnabled) {
			SpoutPlayer sp = SpoutManager.getPlayer(player);
	        if (sp != null) {
	            if (sp.isSpoutCraftEnabled()) {
	            	// Music plays only for SpoutCraft clients and only when a non-empty URL is
	            	// set; a failure while loading is logged and does not stop the rest of the
	            	// handler.
	            	if (rTemp.getMusicURL() != null && !rTemp.getMusicURL().isEmpty()) {
	            		try {
	            			plugin.sm.playCustomMusic(plugin, sp, rTemp.getMusicURL(), false, location, -1, 150);
	            		} catch (Exception e) {
	            			System.err.println("Cant Load Music!");
	            		}
	            	}
	            }
	        }
		}
        if(rTemp.getCanTP())
        {
        	// After a teleport, the next teleporting region entered uses up the flag and does not
        	// send the player on, unless the origin region names itself as its destination.
        	if(regPlayer.hasTPed()) {
        		Region rTemp2 = regPlayer.getTpedFrom();
        		Region rTemp3 = plugin.rh.getRegion(rTemp2.getDest());
        		if ((rTemp2 != null) && (!rTemp2.equals(rTemp3))) regPlayer.setHasTPed(false);
        	} else { 
		        // Only when no teleport is pending is the destination looked up by name and the
		        // player sent there.
		        if(plugin.isExists(rTemp.getDest())) {
		        	Region destReg = plugin.rh.getRegion(rTemp.getDest());
		        	// Random-teleport destinations need canRandTP to pass; otherwise the player
		        	// lands on the region's fixed TP location.
		        	if (destReg.randTP) {
		        		if(destReg.canRandTP()) {
		        			// pick random spots in the destination until one is safe to land on
		        			Location randLoc;
		        			do {
		        	    		randLoc = destReg.getCuboidArea().getRandomLocation();
		        		    } while (!(plugin.checkSpawnBlock(randLoc)));
		        			player.teleport(randLoc);
				        	// Setting the flag and origin region here is what lets the enter and
				        	// exit handlers of the destination hold back the next teleport.
				        	regPlayer.setHasTPed(true);
				        	regPlayer.setTpedFrom(rTemp);
		        		} else {
		        			player.sendMessage(ChatColor.RED + "Destination Blocked!");
		        		}
		        	} else {
		        		Location loc = destReg.getTPLocation();
			        	player.teleport(loc);
			        	regPlayer.setHasTPed(true);
			        	regPlayer.setTpedFrom(rTemp);
		        	}
		        } else {
		            player.sendMessage(ChatColor.RED + "Cant Find Destination!");
		        }
        	}
        }
        // Enter commands follow the same rules as exit commands: they run as the console in list
        // order, with "%p" replaced by the player's name.
        if (rTemp.getCommandsOnEnter() && rTemp.getEnterCommands().size() > 0)
        {
        	List<String> tList = rTemp.getEnterCommands();
        	for (int j = 0; j < tList.size(); j++) {
        		if (tList.get(j).contains("%p")) {
            		String command = tList.get(j).replace("%p", event.getRegPlayer().getPlayer().getName());
            		plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), command);
            	} else {
            		plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), tList.get(j));
            	}
        	}
        }

        // Runs each entry with the player's permissions.
        if (rTemp.getPlayerCommandsOnEnter() && rTemp.getPlayerEnterCommands().size() > 0)
        {
        	List<String> tList = rTemp.getPlayerEnterCommands();
        	for (int j = 0; j < tList.size(); j++) {
        		player.performCommand(tList.get(j));
        	}
        }

        // The enter message is sent only when enabled and non-empty, with "%p" replaced by the
        // player's name.
        if (rTemp.getMessageOnEnter() && rTemp.getEnterMessage().length() > 0)
        {
        	String sTemp = rTemp.getEnterMessage();
        	if (sTemp.contains("%p")) {
        		sTemp = sTemp.replace("%p", player.getName());
        		player.sendMessage(ChatColor.AQUA + sTemp);
        	} else {
        		player.sendMessage(ChatColor.AQUA + sTemp);
        	}
        }
        if (player.hasPermission("reg.wand") || player.hasPermission("reg.create")) 
        	player.sendMessage(ChatColor.GREEN + "You Entered Region: " + ChatColor.AQUA + rTemp.getName());
        rTemp.setEnterSpawnOn(true);
	}
}
