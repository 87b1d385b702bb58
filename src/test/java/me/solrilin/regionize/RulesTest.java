/*
 * Pins down the rules under the features: the empty settings of a new region, cantp checking the
 * destination's room, which events each protection stops, and teleports that do not chain. It also
 * covers the region permission gate, spawning with no limit, the room checks of canRandTP and
 * canSetRandTP, and mob name lookup. The Region helper builds regions directly, without commands
 * or config.yml.
 */
package me.solrilin.regionize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.junit.Test;

/**
 * The rules the jobs rest on.
 */
public class RulesTest extends PluginHarness
{
	@Test
	public void newRegionHasEmptySettings()
	{
		create("arena", "0 63 0", "10 70 10");
		// A new region has no mobs, so spawn is refused.
		assertHas(run("bob /reg spawn arena true"), "Ivalid Usage Of /reg spawn");
		assertHas(run("bob /reg mobs enter arena true"), "You Need To Set Mobs To The Region First!");
		for (String setting : new String[] { "commands enter", "commands exit", "pcmd enter", "pcmd exit", "message enter", "message exit" })
		{
			// Switching on the empty command and message lists must not break entering or leaving.
			run("bob /reg " + setting + " true arena");
		}
		assertHas(run("move bob 5 64 5", "move bob 20 64 20"), "You Entered Region: arena", "You Left Region: arena");
		// After leaving, bob is in no region.
		assertNull(plugin.rph.getRegPlayer(console.player("bob")).getInRegion());
	}
	
	@Test
	public void canTPAsksTheDestination()
	{
		create("open", "0 63 0", "10 70 10");
		create("cave", "20 40 20", "30 50 30");
		run("bob /reg dest open cave", "bob /reg dest cave open");
		// open's destination, cave, is buried at y 40 to 50, so cantp on open is refused; cave's
		// own destination, open, has room.
		assertHas(run("bob /reg cantp open true"), "Destination Region Is To Smal To Use RandTP!");
		assertHas(run("bob /reg cantp cave true"), "Can TP Set To True!");
		assertHas(run("bob /reg cantp nowhere true", "bob /reg cantp cave maybe"), "Cant Find Region!", "/reg cantp cave maybe Is Not A Valid Command");
	}
	
	@Test
	public void whichProtectionStopsWhat()
	{
		// full reaches down to y -5.
		create("full", "0 -5 0", "10 70 10");
		create("natural", "20 63 20", "30 70 30");
		create("plain", "40 63 40", "50 70 50");
		run("bob /reg fullprotect full true", "bob /reg nprotect natural true", "join eve", "hold bob air");
		// Full protection also stops natural events such as burning and an enderman taking a
		// block.
		assertHas(run("burn 5 63 5", "enderman 5 62 5"), "burn 5 63 5: cancelled", "enderman 5 62 5: cancelled");
		// Natural protection does not stop players.
		assertHas(run("place eve 25 64 25 dirt", "break eve 25 63 25"), "dirt: done", "break eve 25 63 25: done");
		// bob, with air in hand so the wand guard is off, can still place and break inside full.
		assertHas(run("place bob 5 64 5 dirt", "break bob 5 62 5"), "dirt: done", "break bob 5 62 5: done");
		// The plain region stops nothing.
		assertHas(run("spread 45 64 45", "burn 45 63 45", "enderman 48 63 48", "explode creeper 45 63 45"), "spread 45 64 45: done", "burn 45 63 45: done", "enderman 48 63 48: done", "creeper 45 63 45: 18 blocks destroyed");
		// Only blocks above y 0 are spared.
		assertHas(run("explode tnt 5 0 5"), "tnt 5 0 5: 18 blocks destroyed");
	}
	
	@Test
	public void arrivingIsNotSentOnAgain()
	{
		create("A", "0 63 0", "10 70 10");
		create("B", "20 63 20", "30 70 30");
		run("bob /reg dest A B", "bob /reg dest B A", "bob /reg cantp A true", "bob /reg cantp B true", "join eve");
		// Entering A sends eve into B.
		assertHas(run("move eve 5 64 5"), "eve teleported");
		// Arriving in B, and moving within B, does not send her on to A.
		assertLacks(run("move eve 25 64 25", "move eve 25 64 26"), "teleported");
		// After she leaves B and comes back, entering B does send her to A, and she ends inside A.
		assertHas(run("move eve 40 64 40", "move eve 25 64 25"), "eve teleported");
		assertTrue(plugin.rh.getRegion("A").getCuboidArea().containsLoc(console.player("eve").getLocation()));
	}
	
	@Test
	public void regionPermissionGate() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		create("other", "20 63 20", "30 70 30");
		run("bob /reg message enter set arena Hi", "bob /reg message enter true arena", "bob /reg message exit set arena Bye", "bob /reg message exit true arena", "bob /reg message enter set other Hello", "bob /reg message enter true other");
		restart("RegPermissionEnabled: true\n");
		// Either reg.region.arena or reg.* gets a player through the gate.
		assertHas(run("join ann reg.region.arena", "join cid reg.*", "move ann 5 64 5", "move cid 5 64 5"), "[ann] Hi", "[cid] Hi");
		// Whom a region holds back gets neither its enter nor its exit actions, and still enters the next.
		String out = run("join dan reg.region.other", "move dan 5 64 5", "move dan 15 64 15", "move dan 25 64 25");
		assertLacks(out, "[dan] Hi", "[dan] Bye");
		assertHas(out, "[dan] Hello");
	}
	
	@Test
	public void noLimitKeepsSpawning() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg mobs set arena pig", "bob /reg spawn arena true");
		// With no limit set, spawning goes past two mobs.
		await(() -> world.getEntities().size() >= 3);
	}
	
	private Region region(int x1, int y1, int z1, int x2, int y2, int z2)
	{
		return new Region("r", new CuboidArea(new Location(world, x1, y1, z1), new Location(world, x2, y2, z2)));
	}
	
	@Test
	public void randomTeleportNeedsRoom()
	{
		// One air block at y 64, on stone at 63, is enough room.
		assertTrue(region(0, 64, 0, 0, 64, 0).canRandTP());
		// All of y 40 to 63 is stone, so nowhere has room.
		assertFalse(region(0, 40, 0, 10, 63, 10).canRandTP());
		run("set 1 63 1 lava", "set 2 65 2 stone");
		// Lava below the block gives no room.
		assertFalse(region(1, 64, 1, 1, 64, 1).canRandTP());
		// Stone at y 65, the block above, gives no room either.
		assertFalse(region(2, 64, 2, 2, 64, 2).canRandTP());
		// canSetRandTP accepts a region 6 by 2 by 6 and refuses one a single block high or a
		// single block wide in x.
		assertTrue(region(0, 63, 0, 5, 64, 5).canSetRandTP());
		assertFalse(region(0, 64, 0, 5, 64, 5).canSetRandTP());
		assertFalse(region(0, 63, 0, 0, 64, 5).canSetRandTP());
	}
	
	@Test
	public void mobNames()
	{
		// Lookup ignores case, knows pigman and lavaslime, and gives VILLAGER for dragon.
		assertEquals(EntityType.ZOMBIE, plugin.getEntity(Arrays.asList("ZoMbIe")));
		assertEquals(EntityType.PIG_ZOMBIE, plugin.getEntity(Arrays.asList("pigman")));
		assertEquals(EntityType.MAGMA_CUBE, plugin.getEntity(Arrays.asList("lavaslime")));
		assertEquals(EntityType.VILLAGER, plugin.getEntity(Arrays.asList("dragon")));
	}
}
