/*
 * Keeps the loaded regions in an insertion-ordered list that can be read by index or by exact,
 * case-sensitive name.
 */
package me.solrilin.regionize;

import java.util.ArrayList;
import java.util.List;

public class RegionHandler {
	
	List<Region> regions = new ArrayList<Region>();
	
	public Region getRegion(int i) {
		return regions.get(i);
	}
	
	/**
	 * Returns the first region with that name, or null when none matches.
	 */
	public Region getRegion(String name) {
		for (Region r : regions)
			if (r.getName().equals(name))
				return r;
		return null;
	}
	
	public void addRegion(Region r) {
		regions.add(r);
	}
	
	/**
	 * Removes only the first match; it returns at once, before the loop would go on.
	 */
	public void removeRegion(String name) {
		for (Region r : regions)
			if (r.getName().equals(name)) {
				regions.remove(r);
				return;
			}
	}
	
}
