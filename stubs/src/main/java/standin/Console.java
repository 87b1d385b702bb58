package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Bukkit server's console, which here also plays the world and its players: one
 * action a line (README), each answered on the server's output.
 * Started as: java -jar server.jar PLUGIN.jar; the plug-in's data folder is plugins/NAME.
 */
public class Console
{
	private final Server server;
	private final World world;
	private final Map<String, Player> players = new ConcurrentHashMap<String, Player>();
	
	public Console(Server server)
	{
		this.server = server;
		this.world = server.getWorld("world");
	}
	
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()), new File("plugins"));
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			console.run(line);
		}
		server.stop();
	}
	
	public Player player(String name)
	{
		return players.get(name);
	}
	
	/**
	 * Lines and the scheduler's tasks take turns, as on a server's main thread; wait lets tasks run.
	 */
	public void run(String line)
	{
		String[] w = line.trim().split(" +");
		try
		{
			if (w[0].equals("wait"))
			{
				Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
			}
			else
			{
				synchronized (server)
				{
					act(line, w);
				}
			}
		}
		catch (RuntimeException | InterruptedException e)
		{
			server.log("cannot do: " + line + " (" + e + ")");
		}
	}
	
	private void act(String line, String[] w)
	{
		if (w.length > 1 && w[1].startsWith("/"))
		{
			server.dispatchCommand(players.get(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
		}
		else if (w[0].equals("join"))
		{
			Player player = new Player(server, w[1], new HashSet<String>(Arrays.asList(w).subList(2, w.length)), new Location(world, 0, 64, 0));
			players.put(w[1], player);
			// Only the login event fires, with the player already placed at 0, 64, 0; a Bukkit
			// server fires a join event after it.
			server.getPluginManager().callEvent(new PlayerLoginEvent(player));
			server.log(w[1] + " joined");
		}
		else if (w[0].equals("quit"))
		{
			server.getPluginManager().callEvent(new PlayerQuitEvent(players.remove(w[1])));
			server.log(w[1] + " left");
		}
		else if (w[0].equals("hold"))
		{
			players.get(w[1]).setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase()), 1));
			server.log(w[1] + " holds " + w[2].toUpperCase());
		}
		else if (w[0].equals("left") || w[0].equals("right"))
		{
			server.getPluginManager().callEvent(new PlayerInteractEvent(players.get(w[1]), w[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(w, 2)));
		}
		else if (w[0].equals("move"))
		{
			Player player = players.get(w[1]);
			player.setLocation(block(w, 2).getLocation());
			server.getPluginManager().callEvent(new PlayerMoveEvent(player));
		}
		else if (w[0].equals("break"))
		{
			change(line, new BlockBreakEvent(block(w, 2), players.get(w[1])), Material.AIR);
		}
		else if (w[0].equals("place"))
		{
			change(line, new BlockPlaceEvent(block(w, 2), players.get(w[1])), Material.valueOf(w[5].toUpperCase()));
		}
		else if (w[0].equals("spread"))
		{
			change(line, new BlockSpreadEvent(block(w, 1)), Material.FIRE);
		}
		else if (w[0].equals("burn"))
		{
			change(line, new BlockBurnEvent(block(w, 1)), Material.AIR);
		}
		else if (w[0].equals("enderman"))
		{
			Block block = block(w, 1);
			change(line, new EntityChangeBlockEvent(new Enderman(block.getLocation()), block), Material.AIR);
		}
		else if (w[0].equals("explode"))
		{
			Location location = block(w, 2).getLocation();
			Entity entity = w[1].equals("tnt") ? new TNTPrimed(location) : new Creeper(location);
			List<Block> blocks = new ArrayList<Block>();
			// The blast takes each non-air block of the 3 by 3 by 3 cube centred on the point,
			// unlike a real explosion, whose reach depends on its power and the blocks'
			// resistance.
			for (int x = -1; x <= 1; x++)
				for (int y = -1; y <= 1; y++)
					for (int z = -1; z <= 1; z++)
					{
						Block block = world.getBlockAt(location.getBlockX() + x, location.getBlockY() + y, location.getBlockZ() + z);
						if (block.getType() != Material.AIR)
							blocks.add(block);
					}
			server.getPluginManager().callEvent(new EntityExplodeEvent(entity, location, blocks));
			// Each block still in the list is cleared after the event; since the event has no
			// cancel, a listener can spare a block only by removing it from the list.
			for (Block block : blocks)
				block.setType(Material.AIR);
			server.log(line.trim() + ": " + blocks.size() + " blocks destroyed");
		}
		else if (w[0].equals("kill"))
		{
			int dead = 0;
			for (Entity entity : world.getEntities())
			{
				world.getEntities().remove(entity);
				server.getPluginManager().callEvent(new EntityDeathEvent((LivingEntity) entity));
				dead++;
			}
			server.log(dead + " mobs died");
		}
		else if (w[0].equals("set"))
		{
			Block block = block(w, 1);
			block.setType(Material.valueOf(w[4].toUpperCase()));
			server.log(block.getLocation() + " is " + block.getType());
		}
		else if (!w[0].isEmpty())
		{
			server.log("unknown line: " + line);
		}
	}
	
	private Block block(String[] w, int from)
	{
		return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}
	
	/**
	 * The block becomes the given material unless a listener cancelled the event.
	 */
	private void change(String line, BlockEvent event, Material material)
	{
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled())
		{
			event.getBlock().setType(material);
		}
		server.log(line.trim() + ": " + (event.isCancelled() ? "cancelled" : "done"));
	}
}
