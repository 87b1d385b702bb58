/*
 * Custom Bukkit event that carries the region just left and the player wrapper, so listeners such
 * as RegionEventListener can react to exits.
 */
package me.solrilin.regionize;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RegionExitEvent extends Event {
	/**
	 * Bukkit looks up the static getHandlerList, so handlers is shared by every event of this
	 * type.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Region region;
	private RegionizePlayer regPlayer;
	/**
	 * Leaves region and player null.
	 */
	public RegionExitEvent() { }
	public RegionExitEvent(Region region, RegionizePlayer regPlayer) {
		this.region = region;
		this.regPlayer = regPlayer;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
        return handlers;
    }
	
	public RegionizePlayer getRegPlayer () {
		return regPlayer;
	}

	public Region getRegion () {
		return region;
	}

}
