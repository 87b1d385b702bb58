package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for a Bukkit player: its permission nodes, the messages it received (printed by the
 * server with the colour codes stripped), where it is, what it holds and its inventory.
 */
public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final Set<String> permissions;
	private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	private final PlayerInventory inventory = new PlayerInventory(this);
	private volatile Location location;
	private volatile ItemStack itemInHand = new ItemStack(Material.AIR, 1);
	
	public Player(Server server, String name, Set<String> permissions, Location location)
	{
		this.server = server;
		this.name = name;
		this.permissions = permissions;
		this.location = location;
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean hasPermission(String node)
	{
		// Only the listed nodes count; Bukkit also grants permissions to ops and through
		// permission defaults.
		return permissions.contains(node);
	}
	
	public void sendMessage(String message)
	{
		messages.add(message);
		server.log("[" + name + "] " + ChatColor.stripColor(message));
	}
	
	public List<String> getMessages()
	{
		return messages;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public void setLocation(Location location)
	{
		this.location = location;
	}
	
	public World getWorld()
	{
		return location.getWorld();
	}
	
	public boolean teleport(Location location)
	{
		// No teleport event is fired and the move always succeeds, unlike Bukkit's.
		this.location = location;
		server.log(name + " teleported to " + location);
		return true;
	}
	
	public boolean performCommand(String command)
	{
		return server.dispatchCommand(this, command);
	}
	
	public ItemStack getItemInHand()
	{
		return itemInHand;
	}
	
	public void setItemInHand(ItemStack item)
	{
		this.itemInHand = item;
	}
	
	public PlayerInventory getInventory()
	{
		return inventory;
	}
}
