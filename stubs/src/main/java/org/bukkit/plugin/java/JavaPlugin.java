package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: the server hands it itself, its description and its data
 * folder; its configuration is <data folder>/config.yml, read the first time it is asked for.
 */
public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private YamlConfiguration config;
	
	public final void init(Server server, PluginDescriptionFile description, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public PluginDescriptionFile getDescription()
	{
		return description;
	}
	
	public File getDataFolder()
	{
		return dataFolder;
	}
	
	public YamlConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig()
	{
		try
		{
			// Unlike Bukkit's, the jar's own config.yml is not applied as defaults, so absent keys
			// read as empty.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			server.report("Cannot load config.yml of " + description.getName(), e);
			config = new YamlConfiguration();
		}
	}
	
	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			server.report("Could not save config.yml of " + description.getName(), e);
		}
	}
	
	/**
	 * A file of the plug-in's own jar (or classpath).
	 */
	public InputStream getResource(String name)
	{
		return getClass().getClassLoader().getResourceAsStream(name);
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
