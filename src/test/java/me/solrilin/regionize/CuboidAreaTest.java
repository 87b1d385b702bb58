/*
 * Checks CuboidArea on its own, with no plug-in loaded. Corners given in any order are sorted per
 * axis, both ends of each axis count as inside, and two areas collide only when they share a
 * block. Random locations cover every block of a small area.
 */
package me.solrilin.regionize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.Test;

public class CuboidAreaTest
{
	/**
	 * The world gets no server; these tests only build locations in it.
	 */
	private final World world = new World(null, "world");
	
	private CuboidArea area(int x1, int y1, int z1, int x2, int y2, int z2)
	{
		return new CuboidArea(new Location(world, x1, y1, z1), new Location(world, x2, y2, z2));
	}
	
	@Test
	public void cornersInAnyOrder()
	{
		CuboidArea ca = area(5, 10, -2, -3, 70, 8);
		// Per axis the smaller value goes low and the larger high: x 5 and -3 give -3 low and 5
		// high.
		assertEquals("-3 10 -2", ca.getLowLoc().toString());
		assertEquals("5 70 8", ca.highPoints.toString());
		assertEquals(world, ca.getWorld());
	}
	
	@Test
	public void containsBothEnds()
	{
		CuboidArea ca = area(0, 0, 0, 10, 10, 10);
		assertTrue(ca.containsLoc(new Location(world, 0, 0, 0)));
		// 10.9 floors to block 10, the high end, so it is still inside.
		assertTrue(ca.containsLoc(new Location(world, 10.9, 10, 10)));
		assertFalse(ca.containsLoc(new Location(world, 11, 5, 5)));
		// -0.5 floors to block -1, one below the low end.
		assertFalse(ca.containsLoc(new Location(world, 5, -0.5, 5)));
		assertFalse(ca.containsLoc(new Location(world, 5, 5, 11)));
	}
	
	@Test
	public void collisionNeedsASharedBlock()
	{
		CuboidArea ca = area(0, 0, 0, 10, 10, 10);
		// The two areas touch only at block (10,10,10), and that one shared block counts as a
		// collision.
		assertTrue(ca.checkCollision(area(10, 10, 10, 20, 20, 20)));
		assertTrue(ca.checkCollision(area(2, 2, 2, 3, 3, 3)));
		assertFalse(ca.checkCollision(area(11, 0, 0, 20, 10, 10)));
		assertFalse(area(0, 11, 0, 10, 20, 10).checkCollision(ca));
	}
	
	@Test
	public void randomLocationStaysInside()
	{
		CuboidArea ca = area(0, 0, 0, 1, 2, 1);
		boolean[] seen = new boolean[12];
		for (int i = 0; i < 500; i++)
		{
			Location loc = ca.getRandomLocation();
			assertTrue(ca.containsLoc(loc));
			// The area is 2 by 3 by 2, so 12 blocks, and x*6 + y*2 + z gives each block its own
			// slot from 0 to 11; for example (1,2,1) gives 6+4+1=11.
			seen[loc.getBlockX() * 6 + loc.getBlockY() * 2 + loc.getBlockZ()] = true;
		}
		for (boolean b : seen)
			assertTrue(b);
	}
}
