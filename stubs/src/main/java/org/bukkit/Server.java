package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server (the host and its Server interface): one world, "world"; loads a
 * plug-in from its plugin.yml, hands it its commands, and prints to its output, a line each, what
 * the plug-ins do to the host, the server log (the "Minecraft" logger) and the errors it catches.
 */
public class Server
{
	private final PrintStream out;
	private final World world = new World(this, "world");
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final CommandSender console = message -> log("[console] " + ChatColor.stripColor(message));
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record)
		{
			log("[" + record.getLevel() + "] " + record.getMessage());
		}
		
		public void flush()
		{
		}
		
		public void close()
		{
		}
	};
	
	public Server(PrintStream out)
	{
		this.out = out;
		Logger.getLogger("Minecraft").setUseParentHandlers(false);
		Logger.getLogger("Minecraft").addHandler(logHandler);
	}
	
	/**
	 * Reads plugin.yml through the loader, creates its main class, gives it its data folder
	 * (pluginsFolder/name), registers its commands and enables it.
	 */
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception
	{
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		for (String command : description.getCommands())
		{
			commands.put(command.toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}
	
	public void stop()
	{
		for (JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
		scheduler.shutdown();
		Logger.getLogger("Minecraft").removeHandler(logHandler);
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}
	
	/**
	 * Null for a name no world has.
	 */
	public World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}
	
	public CommandSender getConsoleSender()
	{
		return console;
	}
	
	/**
	 * A plug-in's command reaches its onCommand with the label as typed; any other is printed as
	 * run by the sender.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.trim().split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null)
		{
			log((sender instanceof Player ? ((Player) sender).getName() : "console") + " ran: " + commandLine);
			return true;
		}
		try
		{
			return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		catch (Throwable e)
		{
			report("Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getDescription().getName(), e);
			return false;
		}
	}
	
	public void log(String line)
	{
		out.println(line);
	}
	
	public void report(String message, Throwable error)
	{
		synchronized (out)
		{
			log("[SEVERE] " + message);
			error.printStackTrace(out);
		}
	}
}
