/*
 * Holds per-player state: the two selected corner positions, the region the player is in, and the
 * teleport flag with the region that caused the teleport.
 */
package me.solrilin.regionize;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RegionizePlayer {

	/**
	 * Starts with no corners, no region and no pending teleport.
	 */
	public RegionizePlayer(Player p) {
		player = p;
		pos1 = null;
		pos2 = null;
		hasTPed = false;
		inRegion = null;
		tpedFrom = null;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Location getPos1 () {
		return pos1;
	}
	
	public Location getPos2 () {
		return pos2;
	}
	
	public void setPos1 (Location loc) {
		pos1 = loc;
	}
	
	public void setPos2 (Location loc) {
		pos2 = loc;
	}
	
	public boolean hasTPed () {
		return hasTPed;
	}
	
	public void setHasTPed(boolean value) {
		hasTPed = value;
	}
	
	public Region getInRegion() {
		return inRegion;
	}
	
	public void setInRegion(Region region) {
		inRegion = region;
	}
	
	public void setTpedFrom(Region region) {
		tpedFrom = region;
	}
	
	public Region getTpedFrom() {
		return tpedFrom;
	}
	
	private Player player;
	private Location pos1;
	private Location pos2;
	/**
	 * Set on a region teleport and cleared by the listener, so the destination does not teleport
	 * the player again straight away.
	 */
	private boolean hasTPed;
	private Region inRegion;
	/**
	 * The region whose entry caused the last teleport, read back when the next teleporting region
	 * is entered.
	 */
	private Region tpedFrom;

}
