/*
 * Drives the loaded plug-in through console lines, as bob, who holds every node and the arrow, or
 * as players who join later. Each test asserts on what those lines print, on the plug-in's state
 * and on config.yml. Each test gets a new server and data folder from PluginHarness, so regions
 * made in one test never reach another. Moves make players enter and leave regions, block lines go
 * to the protection handlers, and the mob tests poll with await, because spawns come from
 * scheduled tasks rather than from the line that switched them on.
 */
package me.solrilin.regionize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/**
 * One test a job of shared/JOBS.md, through the stand-in server's console.
 */
public class JobsTest extends PluginHarness
{
	@Test
	public void loadAndUnload() throws Exception
	{
		// The plug-in is enabled in the @Before, so its enable line is already in the log.
		assertHas(log(), "[INFO] Regionize Version 1.0 Has Been Enabled!");
		// On its first enable the plug-in writes config.yml into its data folder, byte for byte
		// the same as the bundled default.
		assertEquals(new String(Files.readAllBytes(configFile().toPath())), new String(Files.readAllBytes(new java.io.File("src/main/resources/config.yml").toPath())));
		create("arena", "0 63 0", "10 70 10");
		// An empty restart stops the server, which calls onDisable, and starts a new server and
		// plug-in on the same folder, so arena can only come back from config.yml.
		restart("");
		assertHas(log(), "[INFO] Regionize Has Been Disabled!");
		assertEquals("arena", plugin.rh.getRegion(0).getName());
		// bob, who joined again in start(), still gets the enter line, so the area was restored
		// and not only the name.
		assertHas(run("move bob 5 64 5"), "You Entered Region: arena");
	}
	
	@Test
	public void joinAndQuit()
	{
		run("join eve");
		Player eve = console.player("eve");
		// A region-player record exists from join until quit.
		assertNotNull(plugin.rph.getRegPlayer(eve));
		run("quit eve");
		assertNull(plugin.rph.getRegPlayer(eve));
	}
	
	@Test
	public void wand()
	{
		run("bob /reg wand");
		List<ItemStack> items = console.player("bob").getInventory().getContents();
		assertEquals(1, items.size());
		assertEquals(Material.ARROW, items.get(0).getType());
	}
	
	@Test
	public void selectCorners()
	{
		assertHas(run("left bob 1 63 2", "right bob -3 70 4"), "First Location Set To (1,63,2)", "Second Location Set To (-3,70,4)");
		// Corner clicks count only while the arrow is held: with stone in hand nothing is set, and
		// pos1 keeps x 1 from the first click.
		assertLacks(run("hold bob stone", "left bob 5 5 5"), "Location Set");
		assertEquals(1, plugin.rph.getRegPlayer(console.player("bob")).getPos1().getBlockX());
	}
	
	@SuppressWarnings("unchecked")
	@Test
	public void create() throws Exception
	{
		assertHas(create("arena", "0 63 0", "10 70 10"), "Region Created With The Name: arena");
		Map<String, Object> config = config();
		// config.yml keeps a RegionNames list and, under Regions, one section of 34 keys for each
		// name.
		assertEquals(Arrays.asList("arena"), config.get("RegionNames"));
		Map<String, Object> arena = (Map<String, Object>) ((Map<String, Object>) config.get("Regions")).get("arena");
		assertEquals(34, arena.size());
		assertEquals(10, arena.get("x2"));
		// The same name is refused even where the corners overlap nothing.
		assertHas(create("arena", "20 63 20", "30 70 30"), "That Regions Already Exists!");
		// Corner (10,70,10) lies on arena's high end, and ends count as inside, so the overlap
		// check refuses the new region.
		assertHas(create("other", "10 70 10", "30 70 30"), "You Cant Create A Region In An Other Region!");
		// /reg create takes exactly one argument.
		assertHas(run("bob /reg create", "bob /reg create a b"), "Too Few Arguments", "Too Many Arguments");
		// None of the refused creates added a region.
		assertEquals(1, plugin.rh.regions.size());
	}
	
	@Test
	public void list()
	{
		create("one", "0 63 0", "10 70 10");
		create("two", "20 63 20", "30 70 30");
		assertHas(run("bob /reg see"), "[bob] one", "[bob] two");
	}
	
	@Test
	public void info()
	{
		create("arena", "0 63 0", "10 70 10");
		// Without a page number, info shows page 1 of 2; a new region has random teleport on.
		assertHas(run("bob /reg info arena"), "Info Page(1/2)", "Region Name: arena", "Region RandomTP: true");
		assertHas(run("bob /reg info arena 1"), "Info Page(1/2)");
		// Full protection is off in a new region.
		assertHas(run("bob /reg info arena 2"), "Info Page(2/2)", "Region FullProtection: false");
		assertHas(run("bob /reg info nowhere"), "Cant Find Region!");
	}
	
	@Test
	public void remove() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		assertHas(run("bob /reg remove arena"), "Region arena Has Been Removed");
		assertLacks(run("bob /reg see"), "arena");
		assertNull(plugin.rh.getRegion("arena"));
		// Removal drops the region from the list, from the lookup and from config.yml.
		assertLacks(new String(Files.readAllBytes(configFile().toPath())), "arena");
	}
	
	@Test
	public void help()
	{
		assertHas(run("bob /reg help"), "Help Page(1/4)", "/reg create <region name>");
		assertHas(run("bob /reg help 2", "bob /reg help 3", "bob /reg help 4"), "Help Page(2/4)", "Help Page(3/4)", "Help Page(4/4)");
	}
	
	@Test
	public void reload() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		String text = new String(Files.readAllBytes(configFile().toPath()));
		// config.yml is edited by hand between saves; reload must read the new value.
		Files.write(configFile().toPath(), text.replace("FullProtection: false", "FullProtection: true").getBytes());
		assertHas(run("bob /reg reload"), "Regionizes Reloaded!");
		assertHas(run("bob /reg info arena 2"), "Region FullProtection: true");
		// The reloaded flag takes effect: eve's break inside arena is cancelled.
		assertHas(run("join eve", "break eve 5 63 5"), "cancelled");
		// Reload replaces the regions in memory rather than adding to them.
		assertEquals(1, plugin.rh.regions.size());
	}
	
	public static class Events implements Listener
	{
		/**
		 * Event names in the order the plug-in fired them.
		 */
		List<String> seen = new ArrayList<String>();
		
		@EventHandler
		public void enter(RegionEnterEvent event)
		{
			seen.add("enter " + event.getRegion().getName());
		}
		
		@EventHandler
		public void exit(RegionExitEvent event)
		{
			seen.add("exit " + event.getRegion().getName());
		}
	}
	
	@Test
	public void enterAndExit()
	{
		Events events = new Events();
		// Registered before the region exists, so every enter and exit event reaches this
		// listener.
		server.getPluginManager().registerEvents(events, plugin);
		create("arena", "0 63 0", "10 70 10");
		// The second move stays inside arena, so it gives no second enter; only one enter and one
		// exit are recorded.
		assertHas(run("move bob 5 64 5", "move bob 6 64 6", "move bob 20 64 20"), "[bob] You Entered Region: arena", "[bob] You Left Region: arena");
		assertEquals(Arrays.asList("enter arena", "exit arena"), events.seen);
		// eve, who joined without nodes, is sent no line by these moves, unlike bob above.
		assertLacks(run("join eve", "move eve 5 64 5", "move eve 20 64 20"), "[eve]");
	}
	
	@Test
	public void messages()
	{
		create("arena", "0 63 0", "10 70 10");
		// %p becomes the player's name; a message is sent only once it has been set and switched
		// on with true.
		run("bob /reg message enter set arena Hi %p!", "bob /reg message enter true arena", "bob /reg message exit set arena Bye %p", "bob /reg message exit true arena", "join eve");
		assertHas(run("move eve 5 64 5", "move eve 20 64 20"), "[eve] Hi eve!", "[eve] Bye eve");
		run("bob /reg message enter false arena");
		// false turns the enter message off again.
		assertLacks(run("move eve 5 64 5"), "Hi eve");
	}
	
	@Test
	public void consoleCommands()
	{
		create("arena", "0 63 0", "10 70 10");
		// set replaces the list with one command, add appends one and remove deletes an exact
		// match, so the enter list ends as "say hi %p" and "give %p 1".
		run("bob /reg commands enter set arena say hi %p", "bob /reg commands enter add arena give %p 1", "bob /reg commands enter add arena kick %p", "bob /reg commands enter remove arena kick %p", "bob /reg commands enter true arena");
		run("bob /reg commands exit set arena say bye", "bob /reg commands exit true arena", "join eve");
		String out = run("move eve 5 64 5", "move eve 20 64 20");
		// The commands go to the console sender, and the server prints any command no plug-in owns
		// as "console ran:".
		assertHas(out, "console ran: say hi eve", "console ran: give eve 1", "console ran: say bye");
		assertLacks(out, "kick");
		// The exit list holds only "say bye", so removing "say hi" finds nothing.
		assertHas(run("bob /reg commands exit remove arena say hi"), "Command Not Found!");
	}
	
	@Test
	public void playerCommands()
	{
		create("arena", "0 63 0", "10 70 10");
		// pcmd commands run as the player, printed as "eve ran:"; the words after the region name
		// make up a single command, so "home now" stays whole.
		run("bob /reg pcmd enter add arena spawn", "bob /reg pcmd enter true arena", "bob /reg pcmd exit set arena home now", "bob /reg pcmd exit true arena", "join eve");
		assertHas(run("move eve 5 64 5", "move eve 20 64 20"), "eve ran: spawn", "eve ran: home now");
	}
	
	@Test
	public void teleportOnEnter()
	{
		create("A", "0 63 0", "10 70 10");
		create("B", "20 63 20", "30 70 30");
		// dest A B makes B the destination of A; with cantp on, entering A teleports the player
		// into B.
		run("bob /reg dest A B", "join eve");
		assertHas(run("bob /reg cantp A true"), "Can TP Set To True!");
		run("move eve 5 64 5");
		Location to = console.player("eve").getLocation();
		// With random teleport on, eve lands inside B on a block that checkSpawnBlock accepts.
		assertTrue(plugin.rh.getRegion("B").getCuboidArea().containsLoc(to) && plugin.checkSpawnBlock(to));
		// tploc is run while bob stands at 25 66 27 inside B; with B's random teleport off, the
		// next entry into A must land exactly there.
		run("move eve 40 64 40", "move eve 41 64 40", "bob /reg randtp B false", "move bob 25 66 27", "bob /reg tploc");
		assertHas(run("move eve 5 64 5"), "eve teleported to 25 66 27");
		create("cave", "0 40 0", "10 50 10");
		// cave spans y 40 to 50, all solid stone below 64, so there is nowhere to land.
		assertHas(run("move eve 40 64 40", "move eve 41 64 40", "bob /reg dest A cave", "move eve 5 64 5"), "[eve] Destination Blocked!");
		create("flat", "40 70 40", "50 70 50");
		// flat is a single layer at y 70, too thin for random teleport.
		assertHas(run("bob /reg randtp flat true"), "The Region Is To Smal To Use RandTP!");
	}
	
	@Test
	public void teleportCommand()
	{
		create("B", "20 63 20", "30 70 30");
		run("bob /reg tp B");
		Location to = console.player("bob").getLocation();
		assertTrue(plugin.rh.getRegion("B").getCuboidArea().containsLoc(to) && plugin.checkSpawnBlock(to));
		// With random teleport off and no tploc set, /reg tp puts bob at B's low corner.
		assertHas(run("bob /reg randtp B false", "bob /reg tp B"), "bob teleported to 20 63 20");
		create("cave", "0 40 0", "10 50 10");
		// cave is buried in stone, so the command refuses it.
		assertHas(run("bob /reg tp cave"), "[bob] Region Blocked!");
	}
	
	@Test
	public void fullProtection()
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg fullprotect arena true", "join eve");
		// Player breaks and places inside are cancelled and the player is told; the break outside
		// at 20 63 20 goes through.
		assertHas(run("break eve 5 63 5"), "[eve] You Can't Alter This Region!", "break eve 5 63 5: cancelled");
		assertHas(run("place eve 5 64 5 dirt"), "place eve 5 64 5 dirt: cancelled");
		assertHas(run("break eve 20 63 20"), "done");
		// Neither tnt nor a creeper destroys any block inside a fully protected region.
		assertHas(run("explode tnt 5 63 5", "explode creeper 5 63 5"), "tnt 5 63 5: 0 blocks destroyed", "creeper 5 63 5: 0 blocks destroyed");
	}
	
	@Test
	public void naturalProtection()
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg nprotect arena true");
		// Natural protection cancels fire spread, burning, the enderman's block and a creeper
		// blast inside the region.
		assertHas(run("spread 5 64 5", "burn 5 63 5", "enderman 6 63 6", "explode creeper 5 63 5"), "spread 5 64 5: cancelled", "burn 5 63 5: cancelled", "enderman 6 63 6: cancelled", "0 blocks destroyed");
		// tnt is not covered by natural protection; 18 blocks is the same count as the creeper
		// blast over the plain region in RulesTest.
		assertHas(run("explode tnt 5 63 5"), "18 blocks destroyed");
	}
	
	@Test
	public void wandGuard()
	{
		// bob holds the arrow from the harness, and with it even a break outside every region is
		// cancelled, leaving the stone in place.
		assertHas(run("break bob 50 63 50"), "cancelled");
		assertEquals(Material.STONE, world.getBlockAt(50, 63, 50).getType());
		assertHas(run("hold bob air", "break bob 50 63 50"), "done");
	}
	
	@Test
	public void mobList() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		// set gives [zombie, pig], add makes [zombie, pig, zombie], and remove takes the first
		// zombie, which leaves [pig, zombie].
		run("bob /reg mobs set arena zombie pig", "bob /reg mobs add arena zombie", "bob /reg mobs remove arena zombie");
		assertEquals(Arrays.asList("pig", "zombie"), plugin.rh.getRegion("arena").getMobs());
		// The list is saved under Mobs, one entry a line with four spaces of indent.
		assertHas(new String(Files.readAllBytes(configFile().toPath())), "Mobs:\n    - pig\n    - zombie\n");
		assertHas(run("bob /reg mobs add nowhere pig"), "Cant Find Region!");
	}
	
	@Test
	public void timedSpawning() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		assertHas(run("bob /reg delay arena soon"), "That Is Not A Valid Number");
		// Limit 2, zero delay, and spawning switched on only after mobs exist.
		run("bob /reg mobs set arena zombie", "bob /reg limit arena 2", "bob /reg delay arena 0", "bob /reg spawn arena true");
		await(() -> world.getEntities().size() == 2);
		// After another 1.5 s there are still two, so the limit stops further spawns.
		run("wait 1.5");
		assertEquals(2, world.getEntities().size());
		for (Entity mob : world.getEntities())
		{
			assertEquals(EntityType.ZOMBIE, mob.getType());
			// Every spawn is a zombie inside arena, on a block checkSpawnBlock accepts.
			assertTrue(plugin.rh.getRegion("arena").getCuboidArea().containsLoc(mob.getLocation()) && plugin.checkSpawnBlock(mob.getLocation()));
		}
	}
	
	@Test
	public void mobDeath() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg mobs set arena pig", "bob /reg limit arena 1", "bob /reg spawn arena true");
		await(() -> world.getEntities().size() == 1);
		assertHas(run("kill all"), "1 mobs died");
		// The death removes the pig from the region's spawned list as well as from the world.
		assertTrue(plugin.rh.getRegion("arena").getSpawnedMobs().isEmpty());
		// With the list empty again, the limit of 1 lets a new pig spawn.
		await(() -> world.getEntities().size() == 1);
	}
	
	@Test
	public void spawnOnEnter() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg mobs set arena pig", "bob /reg mobs enter arena true", "join eve", "wait 1.2");
		// With spawn on enter and nobody in the region, nothing spawns even after 1.2 s.
		assertEquals(0, world.getEntities().size());
		run("move eve 5 64 5");
		await(() -> world.getEntities().size() >= 2);
		// eve leaves and the mobs are killed before the limit is raised to 3.
		run("move eve 20 64 20", "wait 0.2", "kill all", "bob /reg limit arena 3");
		assertHas(run("bob /reg mobs spawnall arena true"), "Spawn All Set To true");
		run("wait 1.2");
		assertEquals(0, world.getEntities().size());
		run("move eve 5 64 5");
		// With spawnall on, one entry fills the region up to its limit of 3.
		await(() -> world.getEntities().size() == 3);
	}
	
	@Test
	public void music() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg music arena http://music/a.ogg", "join eve");
		// Without SpoutEnabled no music line is printed.
		assertLacks(run("move eve 5 64 5", "move eve 20 64 20"), "music");
		// The restart appends SpoutEnabled: true to config.yml, and eve must join again on the new
		// server.
		restart("SpoutEnabled: true\n");
		run("join eve");
		assertHas(run("move eve 5 64 5"), "music http://music/a.ogg plays for eve");
		assertHas(run("move eve 20 64 20"), "music stops for eve");
	}
	
	@Test
	public void regionPermissions() throws Exception
	{
		create("arena", "0 63 0", "10 70 10");
		run("bob /reg message enter set arena Hi", "bob /reg message enter true arena");
		restart("RegPermissionEnabled: true\n");
		// With RegPermissionEnabled, eve, who has no nodes, gets no enter message.
		assertLacks(run("join eve", "move eve 5 64 5"), "[eve] Hi");
		// The wildcard reg.region.* lets ann through the gate.
		assertHas(run("join ann reg.region.*", "move ann 5 64 5"), "[ann] Hi");
	}
	
	@Test
	public void mistakes()
	{
		assertHas(run("bob /reg"), "[bob] INVALID COMMAND!");
		assertHas(run("bob /reg nosuch"), "[bob] /reg nosuch Is Not A Valid Command");
		// eve lacks reg.create.
		assertHas(run("join eve", "eve /reg create arena"), "[eve] YOU DO NOT HAVE PERMISSION TO DO THIS!");
	}
	
	@Test
	public void serverForOtherCode()
	{
		// The static getter hands out the server that loaded the plug-in.
		assertSame(server, Regionize.getServ());
	}
}
