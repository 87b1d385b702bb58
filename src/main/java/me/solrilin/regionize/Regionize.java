/*
 * Runs a Bukkit plugin that keeps named cuboid regions in the plugin config and mirrors each one
 * as an in-memory Region. It spawns mobs inside regions on a timer and lets players change every
 * region setting through the /reg command. onEnable copies a default config if none exists, reads
 * the list of region names, rebuilds the Region objects through loadRegions, registers the two
 * listeners and starts a once-per-second task that schedules delayed mob spawns. Each command
 * branch writes the new value to the config, saves it, then applies the same value to the
 * in-memory Region, so the file and memory stay in step. The names list `regions` and the handler
 * `rh` are shared state that loops index by the same position, so both must hold the same regions
 * in the same order.
 */
package me.solrilin.regionize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.sound.SoundManager;

/**
 * Serves as the plugin entry point and holds the state that the command handler, the spawn
 * scheduler and the two listeners (each built with a reference to this instance) work on.
 */
public class Regionize extends JavaPlugin {
	/**
	 * Points at config.yml inside the plugin's data folder; onEnable sets it before firstRun
	 * checks whether the file exists.
	 */
	public File configFile;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Per-player selection state; the create subcommand reads the two stored corner positions from
	 * it to build the new region's area.
	 */
	public RegPlayerHandler rph = new RegPlayerHandler();
	/**
	 * Live Region objects. Reload replaces this field with a fresh handler, so code must reach
	 * regions through the field each time rather than keep an older handler.
	 */
	public RegionHandler rh = new RegionHandler();
	/**
	 * Region names in creation order, also saved under the RegionNames key whenever a region is
	 * added or removed. isExists checks membership here, and loops over rh use this list's size as
	 * their bound.
	 */
	public final List<String> regions = new ArrayList<String>();
	/**
	 * Both listeners are built during field initialisation, before onEnable runs, and are only
	 * registered with the plugin manager inside onEnable.
	 */
	public final PlayerListener pl = new PlayerListener(this);
	public final RegionEventListener rel = new RegionEventListener(this);
	/**
	 * Set at the start of onEnable; getServ reads it, so the static accessor only works once the
	 * plugin has been enabled.
	 */
	public static Regionize plugin;
	/**
	 * Read from the SpoutEnabled key in onEnable and read again by loadRegions, so a reload picks
	 * up a changed value.
	 */
	public boolean spoutEnabled;
	public boolean regPermissionEnabled;
	/**
	 * Assigned only when spoutEnabled is true; otherwise it stays null.
	 */
	public SoundManager sm;


	/**
	 * Only logs the plugin name on shutdown; no region state is saved here, because every command
	 * already saves the config as soon as it changes a value.
	 */
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Has Been Disabled!");
	}

	public void onEnable() {
		// Set first so that anything reached later during enabling can already use the static
		// plugin reference.
		plugin = this;
		this.spoutEnabled = this.getConfig().getBoolean("SpoutEnabled");
		this.regPermissionEnabled = this.getConfig().getBoolean("RegPermissionEnabled");
		configFile = new File(getDataFolder(), "config.yml");
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!");
		// Both listeners are registered before regions are loaded; they share rh and regions with
		// the command handler.
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.pl, this);
		pm.registerEvents(this.rel, this);
		if(spoutEnabled == true){
			this.sm = SpoutManager.getSoundManager();
		}
		// A failure while copying the default config is only printed, and enabling continues with
		// whatever config is present.
		try {
			firstRun();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The names must be in the list before loadRegions runs, because loadRegions builds one
		// Region per entry of this list and reads that entry's keys from the config.
		this.regions.addAll(this.getConfig().getStringList("RegionNames"));
		loadRegions();
		// Starts after 1 tick and repeats every 20 ticks, which is once per second at the server's
		// normal 20 ticks per second. It runs on the main server thread, so it can read and change
		// regions without extra locking. Each pass visits every region by index and, when that
		// region's conditions allow, marks it running and schedules a delayed spawn.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for(int i = 0; i < Regionize.this.regions.size(); i++) {
					Region rTemp = Regionize.this.rh.getRegion(i);
					// Timed-spawn mode, used when spawning on entry is off: it needs the Spawn
					// flag on and no spawn already pending for this region.
					if(rTemp.getEnterSpawn() == false) {
						if(rTemp.getSpawn() == true && rTemp.isRunning() == false) {
							// A limit of 0 means there is no cap; otherwise the count of tracked
							// spawned mob ids must be below the limit. For example, with a limit
							// of 3 and three ids tracked, no new spawn is scheduled on this pass.
							if(rTemp.getLimit() == 0 || rTemp.getSpawnedMobs().size() < rTemp.getLimit()) {
								// When the region's canRandTP check fails, nothing is scheduled
								// and a line goes to standard error. That line repeats once per
								// second for as long as the check keeps failing.
								if(rTemp.canRandTP()) {
									// The running flag is set before the delayed task is
									// scheduled, so later passes skip this region until the task
									// clears the flag. With a delay of 5 seconds a region
									// therefore spawns about once every 5 to 6 seconds: 100 ticks
									// of wait, then up to 20 more ticks before the next pass
									// notices the cleared flag.
									rTemp.setIsRunning(true);
									delayRuning(rTemp);
								}else{
									System.err.println("Cant Spawn Mob " + rTemp.getName() + " Blocked!");
								}
							}
						}
					}else if(rTemp.getEnterSpawn() == true) {
						if(rTemp.getSpawnAll() == false && rTemp.isRunning() == false) {
							if(rTemp.getEnterSpawnOn() == true) {
								if(rTemp.getLimit() == 0 || rTemp.getSpawnedMobs().size() < rTemp.getLimit()) {
									if(rTemp.canRandTP()) {
										rTemp.setIsRunning(true);
										delayRuning(rTemp);
									}else{
										System.err.println("Cant Spawn Mob " + rTemp.getName() + " Blocked!");
									}
								}
							}
						}
					}
				}
			}
		}
		, 1L, 20L);
	}

	/**
	 * Dispatches /reg subcommands by comparing args[0] without regard to case. Almost every setter
	 * follows one pattern: check the permission, check the argument count, check that the region
	 * exists, write the config key, save, then update the matching Region field. The method
	 * returns true on every path.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The sender is cast to Player, so only players can use these commands; any other sender is
		// told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only Players Can Use /reg!");
			return true;
		}
		Player player = (Player) sender;
		// Looked up for every player command, but only the create branch uses the stored
		// positions.
		RegionizePlayer regPlayer = this.rph.getRegPlayer(player);
		// Only the label "reg" with at least one argument reaches the dispatcher; any other label
		// falls through and, if it carries arguments, gets no reply at all.
		if ((commandLabel.equalsIgnoreCase("reg")) && (args.length >= 1)) {
			if (args[0].equalsIgnoreCase("create")) {
				if(player.hasPermission("reg.create")){
				if (args.length < 2) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} else if (args.length > 2) {
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} else if ((regPlayer.getPos1() != null) && (regPlayer.getPos2() != null)) {
					// The cuboid is built from the two selected corners; its lowPoints and
					// highPoints are what gets saved as x1..z1 and x2..z2, so loadRegions can
					// rebuild the same area from the config.
					CuboidArea ca = new CuboidArea(regPlayer.getPos1(), regPlayer.getPos2());
					// The name must not already be listed (a case-sensitive match) and the new
					// area must not collide with any loaded region, so regions never overlap each
					// other.
					if ((args[1] != null) && (!isExists(args[1])) && (!isInArea(ca))) {
						String noll = "";
						List<String> lNoll = new ArrayList<String>();
						// Every key that loadRegions reads is created and given a value here, so a
						// later reload finds a complete entry for the new region.
						this.getConfig().createSection("Regions." + args[1]);
						// Adding the name to the list and writing the whole list back to
						// RegionNames is what makes onEnable restore this region on the next
						// start.
						this.regions.add(args[1]);
						this.getConfig().set("RegionNames", this.regions);
						this.getConfig().createSection("Regions." + args[1] + ".x1");
						this.getConfig().createSection("Regions." + args[1] + ".y1");
						this.getConfig().createSection("Regions." + args[1] + ".z1");
						this.getConfig().createSection("Regions." + args[1] + ".x2");
						this.getConfig().createSection("Regions." + args[1] + ".y2");
						this.getConfig().createSection("Regions." + args[1] + ".z2");
						this.getConfig().createSection("Regions." + args[1] + ".World");
						this.getConfig().createSection("Regions." + args[1] + ".Music");
						this.getConfig().createSection("Regions." + args[1] + ".Delay");
						this.getConfig().createSection("Regions." + args[1] + ".Spawn");
						this.getConfig().createSection("Regions." + args[1] + ".Mobs");
						this.getConfig().createSection("Regions." + args[1] + ".CanTP");
						this.getConfig().createSection("Regions." + args[1] + ".TPLocationX");
						this.getConfig().createSection("Regions." + args[1] + ".TPLocationY");
						this.getConfig().createSection("Regions." + args[1] + ".TPLocationZ");
						this.getConfig().createSection("Regions." + args[1] + ".RandTP");
						this.getConfig().createSection("Regions." + args[1] + ".Destination");
						this.getConfig().createSection("Regions." + args[1] + ".Limit");
						this.getConfig().createSection("Regions." + args[1] + ".SpawnOnEnter");
						this.getConfig().createSection("Regions." + args[1] + ".SpawnAllOnEnter");
						this.getConfig().createSection("Regions." + args[1] + ".NaturalProtection");
						this.getConfig().createSection("Regions." + args[1] + ".FullProtection");
						this.getConfig().createSection("Regions." + args[1] + ".CommandsOnEnter");
						this.getConfig().createSection("Regions." + args[1] + ".CommandsOnExit");
						this.getConfig().createSection("Regions." + args[1] + ".EnterCommands");
						this.getConfig().createSection("Regions." + args[1] + ".ExitCommands");
						this.getConfig().createSection("Regions." + args[1] + ".MessageOnEnter");
						this.getConfig().createSection("Regions." + args[1] + ".EnterMessage");
						this.getConfig().createSection("Regions." + args[1] + ".MessageOnExit");
						this.getConfig().createSection("Regions." + args[1] + ".ExitMessage");
						this.getConfig().createSection("Regions." + args[1] + ".PlayerCommandsOnEnter");
						this.getConfig().createSection("Regions." + args[1] + ".PlayerCommandsOnExit");
						this.getConfig().createSection("Regions." + args[1] + ".PlayerEnterCommands");
						this.getConfig().createSection("Regions." + args[1] + ".PlayerExitCommands");
						// The world name is taken from lowPoints only, so both corners are assumed
						// to be in the same world.
						this.getConfig().set("Regions." + args[1] + ".x1", ca.lowPoints.getBlockX());
						this.getConfig().set("Regions." + args[1] + ".y1", ca.lowPoints.getBlockY());
						this.getConfig().set("Regions." + args[1] + ".z1", ca.lowPoints.getBlockZ());
						this.getConfig().set("Regions." + args[1] + ".x2", ca.highPoints.getBlockX());
						this.getConfig().set("Regions." + args[1] + ".y2", ca.highPoints.getBlockY());
						this.getConfig().set("Regions." + args[1] + ".z2", ca.highPoints.getBlockZ());
						this.getConfig().set("Regions." + args[1] + ".World", ca.lowPoints.getWorld().getName());
						// Defaults: no music, delay 0, spawning off, an empty mob list, random
						// teleport on, spawn limit 0 (no cap), and every protection, command and
						// message toggle off with empty lists and texts.
						this.getConfig().set("Regions." + args[1] + ".Music", noll);
						this.getConfig().set("Regions." + args[1] + ".Delay", 0);
						this.getConfig().set("Regions." + args[1] + ".Spawn", false);
						this.getConfig().set("Regions." + args[1] + ".Mobs", lNoll);
						this.getConfig().set("Regions." + args[1] + ".CanTP", false);
						// The teleport location starts at the block coordinates of the area's
						// getLowLoc; /reg tploc can change it later.
						this.getConfig().set("Regions." + args[1] + ".TPLocationX", ca.getLowLoc().getBlockX());
						this.getConfig().set("Regions." + args[1] + ".TPLocationY", ca.getLowLoc().getBlockY());
						this.getConfig().set("Regions." + args[1] + ".TPLocationZ", ca.getLowLoc().getBlockZ());
						this.getConfig().set("Regions." + args[1] + ".RandTP", true);
						this.getConfig().set("Regions." + args[1] + ".Destination", noll);
						this.getConfig().set("Regions." + args[1] + ".Limit", 0);
						this.getConfig().set("Regions." + args[1] + ".SpawnOnEnter", false);
						this.getConfig().set("Regions." + args[1] + ".SpawnAllOnEnter", false);
						this.getConfig().set("Regions." + args[1] + ".NaturalProtection", false);
						this.getConfig().set("Regions." + args[1] + ".FullProtection", false);
						this.getConfig().set("Regions." + args[1] + ".CommandsOnEnter", false);
						this.getConfig().set("Regions." + args[1] + ".CommandsOnExit", false);
						this.getConfig().set("Regions." + args[1] + ".EnterCommands",	lNoll);
						this.getConfig().set("Regions." + args[1] + ".ExitCommands", lNoll);
						this.getConfig().set("Regions." + args[1] + ".MessageOnEnter", false);
						this.getConfig().set("Regions." + args[1] + ".EnterMessage", noll);
						this.getConfig().set("Regions." + args[1] + ".MessageOnExit", false);
						this.getConfig().set("Regions." + args[1] + ".ExitMessage", noll);
						this.getConfig().set("Regions." + args[1] + ".PlayerCommandsOnEnter", false);
						this.getConfig().set("Regions." + args[1] + ".PlayerCommandsOnExit", false);
						this.getConfig().set("Regions." + args[1] + ".PlayerEnterCommands", lNoll);
						this.getConfig().set("Regions." + args[1] + ".PlayerExitCommands", lNoll);
						// The config is saved before the Region is added to the handler, so the
						// file already holds the region by the time it becomes live in memory.
						saveConfig();
						// The short Region constructor gives the same empty settings written above.
						Region rTemp = new Region(args[1], ca);
						this.rh.addRegion(rTemp);
						player.sendMessage(ChatColor.GREEN + "Region Created With The Name: " + ChatColor.AQUA + args[1]);
					} else if (isExists(args[1])) {
						player.sendMessage(ChatColor.RED + "That Regions Already Exists!");
					} else if (isInArea(ca)) {
						player.sendMessage(ChatColor.RED + "You Cant Create A Region In An Other Region!");
					} else if (args[1] == null) {
						player.sendMessage(ChatColor.RED + "You Must Give The Region A Name!");
					}
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if (args[0].equalsIgnoreCase("see")) {
				// Lists every region name in the order of the names list, which is load order
				// followed by creation order; only the bare "/reg see" form prints the list.
				if(player.hasPermission("reg.see")){
				if (args.length < 1) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} else if (args.length <= 1) {
					for (int i = 0; i < this.regions.size(); i++) {
						player.sendMessage(ChatColor.AQUA + this.regions.get(i));
					}
				} else {
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if (args[0].equalsIgnoreCase("music")) {
				// Saves args[2] as the music value exactly as typed; the value itself is not
				// checked.
				if(player.hasPermission("reg.music")){
					if (args.length < 3) {
						player.sendMessage(ChatColor.RED + "Too Few Arguments");
					} else if (args.length > 3) {
						player.sendMessage(ChatColor.RED + "Too Many Arguments");
					} else if (isExists(args[1])) {
						this.getConfig().set("Regions." + args[1] + ".Music", args[2]);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setMusicURL(args[2]);
						player.sendMessage(ChatColor.GREEN + "Music Set!");
					} else {
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
					}else{
						player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
					}
			} else if (args[0].equalsIgnoreCase("delay")) {
				if(player.hasPermission("reg.delay")){
				// The delay is in seconds, since delayRuning multiplies it by 20 ticks.
				// Integer.valueOf runs before the config write, so text that is not a number
				// throws before anything is changed, and the catch sends the error message.
				if (args.length < 3) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} else if (args.length > 3) {
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} else if (isExists(args[1])) {
					try {
						this.getConfig().set("Regions." + args[1] + ".Delay",Integer.valueOf(args[2]));
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setDelay(Integer.valueOf(args[2]));
						player.sendMessage(ChatColor.GREEN + "Delay Set To " + ChatColor.AQUA + args[2]);
					} catch (Exception e) {
						player.sendMessage(ChatColor.RED + "That Is Not A Valid Number");
					}
				} else {
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if (args[0].equalsIgnoreCase("spawn")) {
				// Only the exact words true and false (any case) are accepted as the value;
				// anything else gets the usage message.
				if(player.hasPermission("reg.spawn")){
				if (args.length < 3) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} else if (args.length > 3) {
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} else if (isExists(args[1])) {
					// Turning on timed spawning requires at least one mob and also turns
					// SpawnOnEnter off, so the two spawn modes are never on together. "true" on a
					// region with no mobs drops to the usage message.
					if ((args[2].equalsIgnoreCase("true")) && (this.rh.getRegion(args[1]).getMobs().size() > 0)) {
						this.getConfig().set("Regions." + args[1] + ".SpawnOnEnter", false);
						this.getConfig().set("Regions." + args[1] + ".Spawn", true);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setEnterSpawn(false);
						rTemp.setSpawn(true);
						player.sendMessage(ChatColor.GREEN + "Spawn Set To " + ChatColor.AQUA + "True!");
					} else if (args[2].equalsIgnoreCase("false")) {
						// Turning spawning off clears only the Spawn flag; the spawn-on-enter
						// setting is left as it was.
						this.getConfig().set("Regions." + args[1] + ".Spawn", false);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setSpawn(false);
						player.sendMessage(ChatColor.GREEN + "Spawn Set To " + ChatColor.AQUA + "False!");
					} else {
						player.sendMessage(ChatColor.RED + "Ivalid Usage Of /reg spawn," + ChatColor.AQUA + " Correct Usage: /reg spawn <region> <true/false>");
					}
				} else {
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if (args[0].equalsIgnoreCase("mobs")){
				// The layout is /reg mobs <set|add|remove|enter|spawnall> <region> <values...>, so
				// the region name is args[2] and values start at args[3]. For example "/reg mobs
				// add Arena zombie pig" gives args = [mobs, add, Arena, zombie, pig], and indices
				// 3 and 4 are appended.
				if(player.hasPermission("reg.mobs")){
				if ((args.length > 3) && (isExists(args[2]))) {
					if (args[1].equalsIgnoreCase("set")) {
						// "set" replaces the whole mob list with the given names; they are stored
						// as typed and matched against known mob names only when a mob is spawned.
						List<String> tList = new ArrayList<String>();
						for (int i = 3; i < args.length; i++) {
							tList.add(args[i]);
						}
						this.getConfig().set("Regions." + args[2] + ".Mobs", tList);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[2]);
						rTemp.setMobs(tList);
						player.sendMessage(ChatColor.GREEN + "Mob(s) Set!");
					} else if (args[1].equalsIgnoreCase("add")) {
						// "add" starts from the list stored in the config, not from the Region.
						// Duplicates are kept, and because getEntity picks uniformly by index,
						// [zombie, zombie, pig] spawns a zombie two times out of three.
						List<String> tList = this.getConfig().getStringList("Regions." + args[2] + ".Mobs");
						for (int i = 3; i < args.length; i++) {
							tList.add(args[i]);
						}
						this.getConfig().set("Regions." + args[2] + ".Mobs", tList);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[2]);
						rTemp.setMobs(tList);
						player.sendMessage(ChatColor.GREEN + "Mob(s) Added!");
					} else if (args[1].equalsIgnoreCase("remove")) {
						// "remove" drops one occurrence of each named mob per argument
						// (List.remove on an object removes the first match); names not in the
						// list are ignored without a message.
						List<String> tList = this.getConfig().getStringList("Regions." + args[2] + ".Mobs");
						for (int i = 3; i < args.length; i++) {
							if (tList.contains(args[i])) {
								tList.remove(args[i]);
							}
						}
						this.getConfig().set("Regions." + args[2] + ".Mobs", tList);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[2]);
						rTemp.setMobs(tList);
						player.sendMessage(ChatColor.GREEN + "Mob(s) Removed!");
					} else if (args[1].equalsIgnoreCase("enter")) {
						// Turning on spawn-on-enter requires at least one mob and clears the timed
						// Spawn flag, keeping the two modes exclusive in the same way as /reg
						// spawn.
						if (args[3].equalsIgnoreCase("true")) {
							Region rTemp = this.rh.getRegion(args[2]);
							if (rTemp.getMobs().size() > 0) {
								this.getConfig().set("Regions." + args[2] + ".Spawn", false);
								this.getConfig().set("Regions." + args[2] + ".SpawnOnEnter", true);
								saveConfig();
								rTemp.setSpawn(false);
								rTemp.setEnterSpawn(true);
								player.sendMessage(ChatColor.GREEN + "Spawn On Enter Set To" + ChatColor.AQUA + " True");
							} else {
								player.sendMessage(ChatColor.RED + "You Need To Set Mobs To The Region First!");
							}
						} else if (args[3].equalsIgnoreCase("false")) {
							this.getConfig().set("Regions." + args[2] + ".SpawnOnEnter", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[2]);
							rTemp.setEnterSpawn(false);
							player.sendMessage(ChatColor.GREEN + "Spawn On Enter Set To" + ChatColor.AQUA + " False");
						} else {
							player.sendMessage(ChatColor.RED + "/reg mobs enter " + args[2] + " " + args[3] + " Is Not A Valid Command");
						}
					} else if (args[1].equalsIgnoreCase("spawnall")) {
						// Spawn-all can only be turned on when spawn-on-enter is already on and
						// the region has exactly one mob type; with two or more the "too many
						// mobs" message is sent.
						if (args[3].equalsIgnoreCase("true")) {
							Region rTemp = this.rh.getRegion(args[2]);
							if (rTemp.getEnterSpawn() == true) {
								if (rTemp.getMobs().size() == 1) {
									this.getConfig().set("Regions." + args[2] + ".SpawnAllOnEnter",true);
									saveConfig();
									rTemp.setSpawnAll(true);
									player.sendMessage(ChatColor.GREEN + "Spawn All Set To " + ChatColor.AQUA + args[3]);
								} else {
									player.sendMessage(ChatColor.RED + "To Many Mobs Set To This Region!");
								}
							} else {
								player.sendMessage(ChatColor.RED + "Spawn On Enter Needs To Be Set To True!");
							}
						} else if (args[3].equalsIgnoreCase("false")) {
							this.getConfig().set("Regions." + args[2] + ".SpawnAllOnEnter",false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[2]);
							rTemp.setSpawnAll(false);
							player.sendMessage(ChatColor.GREEN + "Spawn All Set To " + ChatColor.AQUA + args[3]);
						} else {
							player.sendMessage(ChatColor.RED + "/reg mobs spawnall " + args[2] + " " + args[3] + " Is Not A Valid Command");
						}
					} else {
						player.sendMessage(ChatColor.RED + "/reg mobs " + args[2] + " Is Not A Valid Command");
					}
				} else if ((args.length > 2) && (!isExists(args[2]))) {
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				} else if (args.length <= 3) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if(player.hasPermission("reg.reload")){
				if (args.length < 1) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} else if (args.length > 1) {
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} else {
					// Reload re-reads the config file and rebuilds every Region in a new handler
					// from the names already in the list; the old Region objects, and whatever
					// state they held in memory, are dropped.
					this.reloadConfig();
					this.rh = new RegionHandler();
					loadRegions();
					sender.sendMessage(ChatColor.AQUA + "Regionizes Reloaded!");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if ((args[0].equalsIgnoreCase("info")) && ((args.length == 2) || (args.length == 3))) {
				if(player.hasPermission("reg.info")){
				if (isExists(args[1])) {
					Region rTemp = this.rh.getRegion(args[1]);
					if (args.length == 2) {
						player.sendMessage("----" + ChatColor.GREEN + "Regionize Info Page(1/2)" + ChatColor.WHITE + "----");
						player.sendMessage(ChatColor.GREEN + "Region Name: " + ChatColor.AQUA + rTemp.getName());
						player.sendMessage(ChatColor.GREEN + "Region Music: "+ ChatColor.AQUA + rTemp.getMusicURL());
						player.sendMessage(ChatColor.GREEN + "Region Mobs: "+ ChatColor.AQUA + rTemp.getMobs());
						player.sendMessage(ChatColor.GREEN + "Region Spawn: "+ ChatColor.AQUA + rTemp.getSpawn());
						player.sendMessage(ChatColor.GREEN + "Region Delay: "+ ChatColor.AQUA + rTemp.getDelay());
						player.sendMessage(ChatColor.GREEN + "Region CanTP: "+ ChatColor.AQUA + rTemp.getCanTP());
						player.sendMessage(ChatColor.GREEN + "Region Destination: "+ ChatColor.AQUA + rTemp.getDest());
						player.sendMessage(ChatColor.GREEN + "Region RandomTP: "+ ChatColor.AQUA + rTemp.getRandTP());
						player.sendMessage(ChatColor.GREEN + "Region SpawnLimit: "+ ChatColor.AQUA + rTemp.getLimit());
						player.sendMessage(ChatColor.GREEN + "Region SpawnOnEnter: "+ ChatColor.AQUA + rTemp.getEnterSpawn());
					} else if (args[2].equalsIgnoreCase("1")) {
						player.sendMessage("----" + ChatColor.GREEN + "Regionize Info Page(1/2)" + ChatColor.WHITE + "----");
						player.sendMessage(ChatColor.GREEN + "Region Name: "+ ChatColor.AQUA + rTemp.getName());
						player.sendMessage(ChatColor.GREEN + "Region Music: "+ ChatColor.AQUA + rTemp.getMusicURL());
						player.sendMessage(ChatColor.GREEN + "Region Mobs: "+ ChatColor.AQUA + rTemp.getMobs());
						player.sendMessage(ChatColor.GREEN + "Region Spawn: "+ ChatColor.AQUA + rTemp.getSpawn());
						player.sendMessage(ChatColor.GREEN + "Region Delay: "+ ChatColor.AQUA + rTemp.getDelay());
						player.sendMessage(ChatColor.GREEN + "Region CanTP: "+ ChatColor.AQUA + rTemp.getCanTP());
						player.sendMessage(ChatColor.GREEN + "Region Destination: "+ ChatColor.AQUA + rTemp.getDest());
						player.sendMessage(ChatColor.GREEN + "Region RandomTP: "+ ChatColor.AQUA + rTemp.getRandTP());
						player.sendMessage(ChatColor.GREEN + "Region SpawnLimit: "+ ChatColor.AQUA + rTemp.getLimit());
						player.sendMessage(ChatColor.GREEN + "Region SpawnOnEnter: "+ ChatColor.AQUA + rTemp.getEnterSpawn());
					} else if (args[2].equalsIgnoreCase("2")) {
						player.sendMessage("----" + ChatColor.GREEN+ "Regionize Info Page(2/2)" + ChatColor.WHITE+ "----");
						player.sendMessage(ChatColor.GREEN + "Region SpawnAllOnEnter: "+ ChatColor.AQUA + rTemp.getSpawnAll());
						player.sendMessage(ChatColor.GREEN + "Region NaturalProtection: "+ ChatColor.AQUA + rTemp.getNProtect());
						player.sendMessage(ChatColor.GREEN + "Region FullProtection: "+ ChatColor.AQUA + rTemp.getFullProtect());
						player.sendMessage(ChatColor.GREEN + "Region CommandsOnEnter: "+ ChatColor.AQUA + rTemp.getCommandsOnEnter());
						player.sendMessage(ChatColor.GREEN + "Region CommandsOnExit: "+ ChatColor.AQUA + rTemp.getCommandsOnExit());
						player.sendMessage(ChatColor.GREEN + "Region EnterCommands: "+ ChatColor.AQUA + rTemp.getEnterCommands());
						player.sendMessage(ChatColor.GREEN + "Region ExitCommands: "+ ChatColor.AQUA + rTemp.getExitCommands());
						player.sendMessage(ChatColor.GREEN+ "Region MessageOnEnter: "+ ChatColor.AQUA + rTemp.getMessageOnEnter());
						player.sendMessage(ChatColor.GREEN + "Region EnterMessage: "+ ChatColor.AQUA + rTemp.getEnterMessage());
						player.sendMessage(ChatColor.GREEN + "Region MessageOnExit: "+ ChatColor.AQUA + rTemp.getMessageOnExit());
						player.sendMessage(ChatColor.GREEN + "Region ExitMessage: "+ ChatColor.AQUA + rTemp.getExitMessage());
					}
				} else {
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if (args[0].equalsIgnoreCase("remove")) {
				// The region is removed from the names list and the handler, then its config
				// section is deleted by setting it to null and the shortened name list is saved,
				// so it is not restored on the next load.
				if(player.hasPermission("reg.remove")){
				if (args.length < 2) {
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				} else if (args.length > 2) {
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} else if (isExists(args[1])) {
					this.regions.remove(args[1]);
					this.rh.removeRegion(args[1]);
					this.getConfig().set("Regions." + args[1], null);
					this.getConfig().set("RegionNames", this.regions);
					saveConfig();
					player.sendMessage(ChatColor.GREEN + "Region " + ChatColor.AQUA + args[1] + ChatColor.GREEN + " Has Been Removed");
				} else {
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if ((args[0].equalsIgnoreCase("help")) && (args.length >= 1)) {
				if(player.hasPermission("reg.help")){
				if (args.length == 1) {
					player.sendMessage("----" + ChatColor.GREEN+ "Regionize Help Page(1/4)" + ChatColor.WHITE + "----");
					player.sendMessage(ChatColor.GREEN + "/reg create " + ChatColor.AQUA + "<region name>");
					player.sendMessage(ChatColor.GREEN + "/reg see " + ChatColor.BLUE + "Get A List Of All Regions");
					player.sendMessage(ChatColor.GREEN + "/reg music " + ChatColor.AQUA + "<region name> <musicURL>");
					player.sendMessage(ChatColor.GREEN + "/reg delay " + ChatColor.AQUA + "<region name> <delay>");
					player.sendMessage(ChatColor.GREEN + "/reg spawn " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.GREEN + "/reg mobs set/add/remove " + ChatColor.AQUA + "<region name> <mobs>...");
					player.sendMessage(ChatColor.GREEN + "/reg mobs enter " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.BLUE + "Sets If Mobs Should Spawn When Someone Enters The Region");
					player.sendMessage(ChatColor.GREEN + "/reg mobs spawnall " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.GREEN + "/reg info " + ChatColor.AQUA + "<region name>");
				} else if (args[1].equalsIgnoreCase("1")) {
					player.sendMessage("----" + ChatColor.GREEN+ "Regionize Help Page(1/4)" + ChatColor.WHITE+ "----");
					player.sendMessage(ChatColor.GREEN + "/reg create " + ChatColor.AQUA + "<region name>");
					player.sendMessage(ChatColor.GREEN + "/reg see " + ChatColor.BLUE+ "Get A List Of All Regions");
					player.sendMessage(ChatColor.GREEN + "/reg music " + ChatColor.AQUA + "<region name> <musicURL>");
					player.sendMessage(ChatColor.GREEN + "/reg delay " + ChatColor.AQUA + "<region name> <delay>");
					player.sendMessage(ChatColor.GREEN + "/reg spawn " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.GREEN + "/reg mobs set/add/remove " + ChatColor.AQUA + "<region name> <mobs>...");
					player.sendMessage(ChatColor.GREEN + "/reg mobs enter " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.BLUE + "Sets If Mobs Should Spawn When Someone Enters The Region");
					player.sendMessage(ChatColor.GREEN + "/reg mobs spawnall " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.GREEN + "/reg info " + ChatColor.AQUA + "<region name>");
				} else if (args[1].equalsIgnoreCase("2")) {
					player.sendMessage("----" + ChatColor.GREEN+ "Regionize Help Page(2/4)" + ChatColor.WHITE + "----");
					player.sendMessage(ChatColor.GREEN + "/reg remove " + ChatColor.AQUA+ "<region name>");
					player.sendMessage(ChatColor.GREEN + "/reg wand " + ChatColor.BLUE + "You Get The Regions Selection Tool");
					player.sendMessage(ChatColor.GREEN + "/reg cantp " + ChatColor.AQUA + "<region name> <true/false>" + ChatColor.BLUE + " Sets If You Can TP");
					player.sendMessage(ChatColor.GREEN + "/reg tploc " + ChatColor.BLUE + "<Sets The TP Location For The Region (You Are In) To Your Location>");
					player.sendMessage(ChatColor.GREEN + "/reg dest " + ChatColor.AQUA + "<region name> <dest region name>");
					player.sendMessage(ChatColor.GREEN + "/reg randtp " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.GREEN + "/reg limit " + ChatColor.AQUA + "<region name> <spawn limit>");
					player.sendMessage(ChatColor.GREEN + "/reg nprotect " + ChatColor.AQUA + "<region name> <true/false>");
					player.sendMessage(ChatColor.BLUE + "Sets Protection In The Region Against Natural Sorces");
					player.sendMessage(ChatColor.GREEN + "/reg fullprotect " + ChatColor.AQUA + "<region name> <true/false>");
				} else if (args[1].equalsIgnoreCase("3")) {
					player.sendMessage("----" + ChatColor.GREEN+ "Regionize Help Page(3/4)" + ChatColor.WHITE + "----");
					player.sendMessage(ChatColor.GREEN + "/reg commands enter " + ChatColor.AQUA + "<true/false> <region name>");
					player.sendMessage(ChatColor.GREEN + "/reg commands enter set/add/remove " + ChatColor.AQUA + "<region name> <command>");
					player.sendMessage(ChatColor.GREEN + "/reg commands exit " + ChatColor.AQUA + "<true/false> <region name>");
					player.sendMessage(ChatColor.GREEN + "/reg commands exit set/add/remove "+ ChatColor.AQUA + "<region name> <command>");
					player.sendMessage(ChatColor.GREEN + "/reg message enter " + ChatColor.AQUA + "<true/false> <region name>");
					player.sendMessage(ChatColor.GREEN + "/reg message enter set"+ ChatColor.AQUA + "<region name> <message>");
					player.sendMessage(ChatColor.GREEN + "/reg message exit " + ChatColor.AQUA + "<true/false> <region name>");
					player.sendMessage(ChatColor.GREEN + "/reg message exit set" + ChatColor.AQUA + "<region name> <message>");
					player.sendMessage(ChatColor.GREEN + "/reg tp" + ChatColor.AQUA + "<region name>");
					player.sendMessage(ChatColor.GREEN + "/reg pcmd enter " + ChatColor.AQUA + "<true/false> <region name>");
				} else if (args[1].equalsIgnoreCase("4")) {
					player.sendMessage("----" + ChatColor.GREEN+ "Regionize Help Page(4/4)" + ChatColor.WHITE + "----");
					player.sendMessage(ChatColor.GREEN + "/reg pcmd enter set/add/remove " + ChatColor.AQUA + "<region name> <command>");
					player.sendMessage(ChatColor.GREEN + "/reg pcmd exit " + ChatColor.AQUA + "<true/false> <region name>");
					player.sendMessage(ChatColor.GREEN + "/reg pcmd exit set/add/remove "+ ChatColor.AQUA + "<region name> <command>");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if(args[0].equalsIgnoreCase("wand")){
				if(player.hasPermission("reg.wand")){
				if(args.length < 1){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length > 1){
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				}else{
					// Adds one arrow to the inventory; the help text calls this item the region
					// selection tool.
					player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if(args[0].equalsIgnoreCase("cantp")){
				// The region's current destination must exist. If that destination uses random
				// teleport, its canRandTP check must also pass before CanTP may change either way;
				// otherwise the flag is set directly.
				if(player.hasPermission("reg.cantp")){
					if(args.length < 3){
						player.sendMessage(ChatColor.RED + "Too Few Arguments");
					}else if(args.length > 3){
						player.sendMessage(ChatColor.RED + "Too Many Arguments");
					}else if(isExists(args[1])){
						Region rTemp = this.rh.getRegion(args[1]);
						if(isExists(rTemp.getDest())){
							if(this.rh.getRegion(rTemp.getDest()).getRandTP() == true){
								if(this.rh.getRegion(rTemp.getDest()).canRandTP()){
								if(args[2].equalsIgnoreCase("true")){
									this.getConfig().set("Regions." + args[1] + ".CanTP", true);
									saveConfig();
									rTemp.setCanTP(true);
									player.sendMessage(ChatColor.GREEN + "Can TP Set To True!");
								}else if(args[2].equalsIgnoreCase("false")){
									this.getConfig().set("Regions." + args[1] + ".CanTP", false);
									saveConfig();
									rTemp.setCanTP(false);
									player.sendMessage(ChatColor.GREEN + "Can TP Set To False!");
								}else{
									player.sendMessage(ChatColor.RED + "/reg cantp " + args[1] + " " + args[2] + " Is Not A Valid Command");
								}
								}else{
									player.sendMessage(ChatColor.RED + "Destination Region Is To Smal To Use RandTP!");
								}
							}else if(args[2].equalsIgnoreCase("true")){
								this.getConfig().set("Regions." + args[1] + ".CanTP", true);
								saveConfig();
								rTemp.setCanTP(true);
								player.sendMessage(ChatColor.GREEN + "Can TP Set To True!");
							}else if(args[2].equalsIgnoreCase("false")){
								this.getConfig().set("Regions." + args[1] + ".CanTP", false);
								saveConfig();
								rTemp.setCanTP(false);
								player.sendMessage(ChatColor.GREEN + "Can TP Set To False!");
							}else{
								player.sendMessage(ChatColor.RED + "/reg cantp " + args[1] + " " + args[2] + " Is Not A Valid Command");
							}
						}else{
							player.sendMessage(ChatColor.RED + "Cant Find Destination Region!");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					} }else{
						player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
					}
			} else if(args[0].equalsIgnoreCase("tploc")){
				if(player.hasPermission("reg.tploc")){
				if(args.length < 1){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length <= 1){
					// Finds the first region whose area contains the player and sets that region's
					// teleport location to the player's block coordinates. Because create refuses
					// overlapping areas, there is normally at most one match.
					Location loc = player.getLocation();
					for(int i = 0; i < this.regions.size(); i++){
						Region rTemp1 = this.rh.getRegion(i);
						CuboidArea ca = rTemp1.getCuboidArea();
						if(ca.containsLoc(loc) == true){
							this.getConfig().set("Regions." + rTemp1.getName() + ".TPLocationX", loc.getBlockX());
							this.getConfig().set("Regions." + rTemp1.getName() + ".TPLocationY", loc.getBlockY());
							this.getConfig().set("Regions." + rTemp1.getName() + ".TPLocationZ", loc.getBlockZ());
							saveConfig();
							rTemp1.setTPLocation(loc);
							player.sendMessage(ChatColor.GREEN + "TPLocation Set!");
							// Returns as soon as one region is updated, so the "not in a region"
							// message is only reached when no region contains the player.
							return true;
						}
					}
					player.sendMessage(ChatColor.RED  + "You Are Not In A Region!");
				}else{
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			} else if(args[0].equalsIgnoreCase("dest")){
				if(player.hasPermission("reg.dest")){
				if(args.length < 3){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length > 3){
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				}else if(isExists(args[1]) && isExists(args[2])){
					this.getConfig().set("Regions." + args[1] + ".Destination", args[2]);
					saveConfig();
					Region rTemp = this.rh.getRegion(args[1]);
					rTemp.setDest(args[2]);
					player.sendMessage(ChatColor.GREEN + "Destination Set To " + ChatColor.AQUA + args[2]);
				}else{
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("randtp")){
				if(player.hasPermission("reg.randtp")){
				if(args.length < 3){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length > 3){
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				}else if(isExists(args[1])){
					Region rTemp = this.rh.getRegion(args[1]);
					if(args[2].equalsIgnoreCase("true")){
						// Random teleport can only be turned on when the region's canSetRandTP
						// check passes; turning it off is always allowed.
						if(rTemp.canSetRandTP()){
						this.getConfig().set("Regions." + args[1] + ".RandTP", true);
						saveConfig();
						rTemp.setRandTP(true);
						player.sendMessage(ChatColor.GREEN + "RandTP Set To True!");
						}else{
							player.sendMessage(ChatColor.RED + "The Region Is To Smal To Use RandTP!");
						}
					}else if(args[2].equalsIgnoreCase("false")){
						this.getConfig().set("Regions." + args[1] + ".RandTP", false);
						saveConfig();
						rTemp.setRandTP(false);
						player.sendMessage(ChatColor.GREEN + "RandTP Set To False!");
					}else{
						player.sendMessage(ChatColor.RED + "/reg randtp " + args[1] + " " + args[2] + " Is Not A Valid Command");
					}
				}else{
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				}
				}else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("limit")){
				if(player.hasPermission("reg.limit")){
				if(args.length < 3){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length > 3){
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				}else if(isExists(args[1])){
					// The limit is the cap the spawn scheduler checks against the count of tracked
					// spawned mobs; 0 means no cap. A non-numeric limit is answered by the catch.
					try {
						this.getConfig().set("Regions." + args[1] + ".Limit", Integer.valueOf(args[2]));
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setLimit(Integer.valueOf(args[2]));
						player.sendMessage(ChatColor.GREEN + "Spawn Limit Set To " + ChatColor.AQUA + args[2]);
					} catch (NumberFormatException e) {
						player.sendMessage(ChatColor.RED + "That Is Not A Valid Number");
					}
				}else{
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				}
				}else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("nprotect")){
				if(player.hasPermission("reg.nprotect")){
				if(args.length < 3){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length > 3){
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				}else if(isExists(args[1])){
					// Stores the natural-protection flag both in the config and on the Region;
					// only the exact words true or false are accepted.
					if(args[2].equalsIgnoreCase("true")){
						this.getConfig().set("Regions." + args[1] + ".NaturalProtection", true);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setNProtect(true);
						player.sendMessage(ChatColor.GREEN + "NaturalProtection Set To True!");
					}else if(args[2].equalsIgnoreCase("false")){
						this.getConfig().set("Regions." + args[1] + ".NaturalProtection", false);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setNProtect(false);
						player.sendMessage(ChatColor.GREEN + "NaturalProtection Set To False!");
					}else{
						player.sendMessage(ChatColor.RED + "/reg nprotect " + args[1] + " " + args[2] + " Is Not A Valid Command");
					}
				}else{
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				}
				}else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("fullprotect")){
				if(player.hasPermission("reg.fullprotect")){
				if(args.length < 3){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args.length > 3){
					player.sendMessage(ChatColor.RED + "Too Many Arguments");
				}else if(isExists(args[1])){
					// Stores the full-protection flag the same way as nprotect: config first, then
					// the Region, with only true or false accepted.
					if(args[2].equalsIgnoreCase("true")){
						this.getConfig().set("Regions." + args[1] + ".FullProtection", true);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setFullProtect(true);
						player.sendMessage(ChatColor.GREEN + "FullProtection Set To True!");
					}else if(args[2].equalsIgnoreCase("false")){
						this.getConfig().set("Regions." + args[1] + ".FullProtection", false);
						saveConfig();
						Region rTemp = this.rh.getRegion(args[1]);
						rTemp.setFullProtect(false);
						player.sendMessage(ChatColor.GREEN + "FullProtection Set To False!");
					}else{
						player.sendMessage(ChatColor.RED + "/reg fullprotect " + args[1] + " " + args[2] + " Is Not A Valid Command");
					}
				}else{
					player.sendMessage(ChatColor.RED + "Cant Find Region!");
				}
			}else{
				player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
			}
			}else if(args[0].equalsIgnoreCase("commands")){
				// The layout is /reg commands <enter|exit> <true|false|set|add|remove> <region>
				// <command words...>, so here the region is args[3], unlike mobs where it is
				// args[2]. The words from args[4] on are joined with single spaces into one entry:
				// "/reg commands enter add Arena say hi all" stores "say hi all".
				if(player.hasPermission("reg.commands")){
				if(args.length < 2){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args[1].equalsIgnoreCase("enter") && args.length >= 4){
					if(isExists(args[3])){
						if(args[2].equalsIgnoreCase("true")){
							this.getConfig().set("Regions." + args[3] + ".CommandsOnEnter", true);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setCommandsOnEnter(true);
							player.sendMessage(ChatColor.GREEN + "Commands On Enter Set To True!");
						}else if(args[2].equalsIgnoreCase("false")){
							this.getConfig().set("Regions." + args[3] + ".CommandsOnEnter", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setCommandsOnEnter(false);
							player.sendMessage(ChatColor.GREEN + "Commands On Enter Set To False!");
						}else if(args[2].equalsIgnoreCase("set") && args.length > 4){
							List<String> tList = new ArrayList<String>();
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".EnterCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setEnterCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Enter Command(s) Set!");
						}else if(args[2].equalsIgnoreCase("add") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".EnterCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".EnterCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setEnterCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Enter Command(s) Added!");
						}else if(args[2].equalsIgnoreCase("remove") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".EnterCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							// Removal needs an exact match of the whole joined text. When nothing
							// matches, the method returns before saving, so the config is left
							// untouched.
							if(tList.contains(temp)){
								tList.remove(temp);
							}else{
								player.sendMessage(ChatColor.RED + "Command Not Found!");
								return true;
							}
							this.getConfig().set("Regions." + args[3] + ".EnterCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setEnterCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Enter Command(s) Removed!");
						}else{
							player.sendMessage(ChatColor.RED + "/reg commands enter " + args[2] + " Is Not A Valid Command");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
				}else if(args[1].equalsIgnoreCase("exit") && args.length >= 4){
					if(isExists(args[3])){
						if(args[2].equalsIgnoreCase("true")){
							this.getConfig().set("Regions." + args[3] + ".CommandsOnExit", true);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setCommandsOnExit(true);
							player.sendMessage(ChatColor.GREEN + "Commands On Exit Set To True!");
						}else if(args[2].equalsIgnoreCase("false")){
							this.getConfig().set("Regions." + args[3] + ".CommandsOnExit", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setCommandsOnExit(false);
							player.sendMessage(ChatColor.GREEN + "Commands On Exit Set To False!");
						}else if(args[2].equalsIgnoreCase("set") && args.length > 4){
							List<String> tList = new ArrayList<String>();
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".ExitCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setExitCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Exit Command(s) Set!");
						}else if(args[2].equalsIgnoreCase("add") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".ExitCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".ExitCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setExitCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Exit Command(s) Added!");
						}else if(args[2].equalsIgnoreCase("remove") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".ExitCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							if(tList.contains(temp)){
								tList.remove(temp);
							}else{
								player.sendMessage(ChatColor.RED + "Command Not Found!");
								return true;
							}
							this.getConfig().set("Regions." + args[3] + ".ExitCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setExitCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Exit Command(s) Removed!");
						}else{
							player.sendMessage(ChatColor.RED + "/reg commands exit " + args[2] + " Is Not A Valid Command");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
				}else{
					player.sendMessage(ChatColor.RED + "/reg commands " + args[1] + " Is Not A Valid Command");
				}
				}else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("message")){
				// Uses the same layout as /reg commands; "set" joins the words from args[4] on
				// into one message and replaces the previous text rather than appending to it.
				if(player.hasPermission("reg.message")){
				if(args.length < 2){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args[1].equalsIgnoreCase("enter") && args.length >= 4){
					if(isExists(args[3])){
						if(args[2].equalsIgnoreCase("true")){
							this.getConfig().set("Regions." + args[3] + ".MessageOnEnter", true);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setMessageOnEnter(true);
							player.sendMessage(ChatColor.GREEN + "Message On Enter Set To True!");
						}else if(args[2].equalsIgnoreCase("false")){
							this.getConfig().set("Regions." + args[3] + ".MessageOnEnter", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setMessageOnEnter(false);
							player.sendMessage(ChatColor.GREEN + "Message On Enter Set To False!");
						}else if(args[2].equalsIgnoreCase("set") && args.length > 4){
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							this.getConfig().set("Regions." + args[3] + ".EnterMessage", temp);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setEnterMessage(temp);
							player.sendMessage(ChatColor.GREEN + "Enter Message Set!");
						}else{
							player.sendMessage(ChatColor.RED + "/reg message enter " + args[2] + " Is Not A Valid Command");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
				}else if(args[1].equalsIgnoreCase("exit") && args.length >= 4){
					if(isExists(args[3])){
						if(args[2].equalsIgnoreCase("true")){
							this.getConfig().set("Regions." + args[3] + ".MessageOnExit", true);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setMessageOnExit(true);
							player.sendMessage(ChatColor.GREEN + "Message On Exit Set To True!");
						}else if(args[2].equalsIgnoreCase("false")){
							this.getConfig().set("Regions." + args[3] + ".MessageOnExit", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setMessageOnExit(false);
							player.sendMessage(ChatColor.GREEN + "Message On Exit Set To False!");
						}else if(args[2].equalsIgnoreCase("set") && args.length > 4){
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							this.getConfig().set("Regions." + args[3] + ".ExitMessage", temp);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setExitMessage(temp);
							player.sendMessage(ChatColor.GREEN + "Exit Message Set!");
						}else{
							player.sendMessage(ChatColor.RED + "/reg message exit " + args[2] + " Is Not A Valid Command");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
				}else{
					player.sendMessage(ChatColor.RED + "/reg message " + args[1] + " Is Not A Valid Command");
				} }else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("tp")){
				if(player.hasPermission("reg.tp")){
					// With random teleport on, the player goes to a random spot in the region that
					// passes checkSpawnBlock; with it off, the player goes to the stored teleport
					// location.
					if(args.length == 2 && isExists(args[1])){
						Region rTemp = this.rh.getRegion(args[1]);
						if(rTemp.randTP == true){
							if(rTemp.canRandTP()){
								Location randLoc = null;
								// Picks random locations until one has air with a non-air block
								// below it; there is no limit on the number of tries.
								do{
									randLoc = rTemp.getCuboidArea().getRandomLocation();
								}while(checkSpawnBlock(randLoc) == false);
							player.teleport(randLoc);
							}else{
								player.sendMessage(ChatColor.RED + "Region Blocked!");
							}
						}else{
							Location loc = rTemp.getTPLocation();
							player.teleport(loc);
						}
					}else if(args.length > 1 && !isExists(args[1])){
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}else if(args.length < 2){
						player.sendMessage(ChatColor.RED + "Too Few Arguments!");
					}else if(args.length > 2){
						player.sendMessage(ChatColor.RED + "Too Many Arguments!");
					}
				}else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else if(args[0].equalsIgnoreCase("pcmd")){
				// Uses the same argument layout and set/add/remove rules as /reg commands, but
				// updates the PlayerCommandsOnEnter/Exit flags and the
				// PlayerEnterCommands/PlayerExitCommands lists.
				if(player.hasPermission("reg.pcmd")){
				if(args.length < 2){
					player.sendMessage(ChatColor.RED + "Too Few Arguments");
				}else if(args[1].equalsIgnoreCase("enter") && args.length >= 4){
					if(isExists(args[3])){
						if(args[2].equalsIgnoreCase("true")){
							this.getConfig().set("Regions." + args[3] + ".PlayerCommandsOnEnter", true);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerCommandsOnEnter(true);
							player.sendMessage(ChatColor.GREEN + "Player Commands On Enter Set To True!");
						}else if(args[2].equalsIgnoreCase("false")){
							this.getConfig().set("Regions." + args[3] + ".PlayerCommandsOnEnter", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerCommandsOnEnter(false);
							player.sendMessage(ChatColor.GREEN + "Player Commands On Enter Set To False!");
						}else if(args[2].equalsIgnoreCase("set") && args.length > 4){
							List<String> tList = new ArrayList<String>();
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".PlayerEnterCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerEnterCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Player Enter Command(s) Set!");
						}else if(args[2].equalsIgnoreCase("add") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".PlayerEnterCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".PlayerEnterCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerEnterCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Player Enter Command(s) Added!");
						}else if(args[2].equalsIgnoreCase("remove") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".PlayerEnterCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							if(tList.contains(temp)){
								tList.remove(temp);
							}else{
								player.sendMessage(ChatColor.RED + "Command Not Found!");
								return true;
							}
							this.getConfig().set("Regions." + args[3] + ".PlayerEnterCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerEnterCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Player Enter Command(s) Removed!");
						}else{
							player.sendMessage(ChatColor.RED + "/reg commands enter " + args[2] + " Is Not A Valid Command");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
				}else if(args[1].equalsIgnoreCase("exit") && args.length >= 4){
					if(isExists(args[3])){
						if(args[2].equalsIgnoreCase("true")){
							this.getConfig().set("Regions." + args[3] + ".PlayerCommandsOnExit", true);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerCommandsOnExit(true);
							player.sendMessage(ChatColor.GREEN + "Player Commands On Exit Set To True!");
						}else if(args[2].equalsIgnoreCase("false")){
							this.getConfig().set("Regions." + args[3] + ".PlayerCommandsOnExit", false);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerCommandsOnExit(false);
							player.sendMessage(ChatColor.GREEN + "Player Commands On Exit Set To False!");
						}else if(args[2].equalsIgnoreCase("set") && args.length > 4){
							List<String> tList = new ArrayList<String>();
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".PlayerExitCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerExitCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Player Exit Command(s) Set!");
						}else if(args[2].equalsIgnoreCase("add") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".PlayerExitCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							tList.add(temp);
							this.getConfig().set("Regions." + args[3] + ".PlayerExitCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerExitCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Player Exit Command(s) Added!");
						}else if(args[2].equalsIgnoreCase("remove") && args.length > 4){
							List<String> tList = this.getConfig().getStringList("Regions." + args[3] + ".PlayerExitCommands");
							String temp = args[4];
							for(int i = 5; i < args.length; i++){
								temp = temp + " " + args[i];
							}
							if(tList.contains(temp)){
								tList.remove(temp);
							}else{
								player.sendMessage(ChatColor.RED + "Command Not Found!");
								return true;
							}
							this.getConfig().set("Regions." + args[3] + ".PlayerExitCommands", tList);
							saveConfig();
							Region rTemp = this.rh.getRegion(args[3]);
							rTemp.setPlayerExitCommands(tList);
							player.sendMessage(ChatColor.GREEN + "Player Exit Command(s) Removed!");
						}else{
							player.sendMessage(ChatColor.RED + "/reg commands exit " + args[2] + " Is Not A Valid Command");
						}
					}else{
						player.sendMessage(ChatColor.RED + "Cant Find Region!");
					}
				}else{
					player.sendMessage(ChatColor.RED + "/reg commands " + args[1] + " Is Not A Valid Command");
				}
				}else{
					player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THIS!");
				}
			}else{
				player.sendMessage(ChatColor.RED + "/reg " + args[0] + " Is Not A Valid Command");
			}
		}
		// A bare "/reg" with no arguments gets this message.
		if(args.length <= 0){
			player.sendMessage(ChatColor.RED + "INVALID COMMAND!");
		}
		// Returning true on every path means Bukkit never prints the command's usage text from
		// plugin.yml, so each error reply has to come from this method.
		return true;
	}

	/**
	 * On the first start there is no config.yml yet, so the one bundled in the plugin jar is
	 * written to the data folder; an existing file is never overwritten.
	 */
	private void firstRun() throws Exception {
		if (!this.configFile.exists()) {
			// Creates the data folder first, because FileOutputStream cannot create missing parent
			// directories.
			this.configFile.getParentFile().mkdirs();
			copy(getResource("config.yml"), this.configFile);
		}
	}

	/**
	 * Copies the stream into the file in 1024-byte chunks, then closes both streams. Any exception
	 * is printed and the copy stops early.
	 */
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			// InputStream.read returns -1 at the end of the stream, which ends the loop; a partial
			// last chunk is written using its real length.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A case-sensitive name lookup in the names list, while subcommand keywords are matched
	 * without regard to case, so "Arena" and "arena" count as different regions.
	 */
	public boolean isExists(String rName) {
		if (this.regions.contains(rName)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the given area collides with the area of any loaded region, going through rh
	 * by index up to the size of the names list.
	 */
	public boolean isInArea(CuboidArea ca) {
		for (int i = 0; i < this.regions.size(); i++) {
			Region rTemp = this.rh.getRegion(i);
			if (ca.checkCollision(rTemp.getCuboidArea())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Spawns one mob of a randomly chosen listed type at a random valid spot in the region and
	 * records its unique id; the scheduler compares the count of those ids with the region's
	 * limit.
	 */
	private void spawnRandomMob(Region rTemp) {
		Location location;
		// Tries random locations in the area until checkSpawnBlock accepts one, the same approach
		// /reg tp uses.
		do {
		  location = rTemp.getCuboidArea().getRandomLocation();
		}while(checkSpawnBlock(location) == false);
		// The new id is appended to the region's spawned-mob list and the list is stored back on
		// the Region.
		List<UUID> tList = rTemp.getSpawnedMobs();
		Entity en = location.getWorld().spawnEntity(location, getEntity(rTemp.getMobs()));
		tList.add(en.getUniqueId());
		rTemp.setSpawnedMobs(tList);
	}

	/**
	 * Schedules one spawn for the region after 20 ticks per second of delay; a delay of 5 gives
	 * 100 ticks, and a delay of 0 gives 0 ticks, so the spawn runs on the scheduler's next chance.
	 */
	private void delayRuning(final Region rTemp) {
		this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				// The spawn happens before the running flag is cleared, so the next scheduler pass
				// already sees the new id when it checks the limit.
				Regionize.this.spawnRandomMob(rTemp);
				rTemp.setIsRunning(false);
			}
		}, 20L * rTemp.getDelay());
	}

	/**
	 * Accepts a location whose own block is air and whose block directly below is not air. For
	 * example, air at y=65 above grass at y=64 passes, while air above air fails. Only the one
	 * block at the location is checked for air.
	 */
	public boolean checkSpawnBlock(Location loc) {
		Block block = loc.getBlock();
		if (block.getType() == Material.AIR && checkBlockBelow(loc) == true) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a location one block lower using whole-block coordinates in the same world, then
	 * tests whether that block is anything other than air.
	 */
	private boolean checkBlockBelow(Location loc) {
		int x = loc.getBlockX();
		int y = loc.getBlockY() - 1;
		int z = loc.getBlockZ();
		Location location = new Location(loc.getWorld(), x, y, z);
		if (location.getBlock().getType() != Material.AIR) {
			return true;
		}
		return false;
	}

	/**
	 * Chooses an index uniformly in [0, size) and maps the chosen name, ignoring case, to an
	 * entity type. Random.nextInt throws IllegalArgumentException when the bound is 0, so the list
	 * must not be empty; the spawn toggles require at least one mob before turning spawning on.
	 */
	public EntityType getEntity(List<String> mobs) {
		int size = mobs.size();
		Random rand = new Random();
		int random = rand.nextInt(size);
		String rMob = mobs.get(random);
		if (rMob.equalsIgnoreCase("skeleton")) {
			return EntityType.SKELETON;
		}
		if (rMob.equalsIgnoreCase("zombie")) {
			return EntityType.ZOMBIE;
		}
		if (rMob.equalsIgnoreCase("creeper")) {
			return EntityType.CREEPER;
		}
		if (rMob.equalsIgnoreCase("spider")) {
			return EntityType.SPIDER;
		}
		if (rMob.equalsIgnoreCase("pig")) {
			return EntityType.PIG;
		}
		if (rMob.equalsIgnoreCase("cow")) {
			return EntityType.COW;
		}
		if (rMob.equalsIgnoreCase("chicken")) {
			return EntityType.CHICKEN;
		}
		if (rMob.equalsIgnoreCase("enderman")) {
			return EntityType.ENDERMAN;
		}
		if (rMob.equalsIgnoreCase("blaze")) {
			return EntityType.BLAZE;
		}
		if (rMob.equalsIgnoreCase("cavespider")) {
			return EntityType.CAVE_SPIDER;
		}
		if (rMob.equalsIgnoreCase("ghast")) {
			return EntityType.GHAST;
		}
		if (rMob.equalsIgnoreCase("irongolem")) {
			return EntityType.IRON_GOLEM;
		}
		// Several accepted words differ from the enum names: "lavaslime" gives MAGMA_CUBE,
		// "mooshroom" gives MUSHROOM_COW, "pigman" gives PIG_ZOMBIE and "snowgolem" gives SNOWMAN.
		if (rMob.equalsIgnoreCase("lavaslime")) {
			return EntityType.MAGMA_CUBE;
		}
		if (rMob.equalsIgnoreCase("mooshroom")) {
			return EntityType.MUSHROOM_COW;
		}
		if (rMob.equalsIgnoreCase("ocelot")) {
			return EntityType.OCELOT;
		}
		if (rMob.equalsIgnoreCase("pigman")) {
			return EntityType.PIG_ZOMBIE;
		}
		if (rMob.equalsIgnoreCase("sheep")) {
			return EntityType.SHEEP;
		}
		if (rMob.equalsIgnoreCase("silverfish")) {
			return EntityType.SILVERFISH;
		}
		if (rMob.equalsIgnoreCase("slime")) {
			return EntityType.SLIME;
		}
		if (rMob.equalsIgnoreCase("snowgolem")) {
			return EntityType.SNOWMAN;
		}
		if (rMob.equalsIgnoreCase("squid")) {
			return EntityType.SQUID;
		}
		if (rMob.equalsIgnoreCase("wolf")) {
			return EntityType.WOLF;
		}
		// Any name that matches none of the listed words spawns a villager instead of failing.
		return EntityType.VILLAGER;
	}
	
	/**
	 * Builds one Region per name in the list from that name's section in the config and adds it to
	 * rh in list order, which keeps the handler's positions aligned with the names list.
	 */
	public void loadRegions(){
		List<String> enterCommands = new ArrayList<String>();
		List<String> exitCommands = new ArrayList<String>();
		List<String> playerEnterCommands = new ArrayList<String>();
		List<String> playerExitCommands = new ArrayList<String>();
		// Re-reads the Spout flag so that /reg reload also applies a changed SpoutEnabled value.
		this.spoutEnabled = this.getConfig().getBoolean("SpoutEnabled");
		for (int i = 0; i < this.regions.size(); i++) {
			// The world is looked up by its stored name, and both corners use whole-block
			// coordinates from the x1..z1 and x2..z2 keys written by create.
			Location loc1 = new Location(getServer().getWorld(this.getConfig().getString("Regions." + this.regions.get(i) + ".World")), this.getConfig().getInt("Regions." + this.regions.get(i) + ".x1"), this.getConfig().getInt("Regions." + this.regions.get(i) + ".y1"), this.getConfig().getInt("Regions." + this.regions.get(i) + ".z1"));
			Location loc2 = new Location(getServer().getWorld(this.getConfig().getString("Regions." + this.regions.get(i) + ".World")), this.getConfig().getInt("Regions." + this.regions.get(i) + ".x2"), this.getConfig().getInt("Regions." + this.regions.get(i) + ".y2"), this.getConfig().getInt("Regions." + this.regions.get(i) + ".z2"));
			CuboidArea cTemp = new CuboidArea(loc1, loc2);
			List<String> mobs = this.getConfig().getStringList("Regions." + this.regions.get(i) + ".Mobs");
			boolean spawn = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".Spawn");
			int delay = this.getConfig().getInt("Regions." + this.regions.get(i) + ".Delay");
			boolean CanTP = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".CanTP");
			int TPLocationX = this.getConfig().getInt("Regions." + this.regions.get(i) + ".TPLocationX");
			int TPLocationY = this.getConfig().getInt("Regions." + this.regions.get(i) + ".TPLocationY");
			int TPLocationZ = this.getConfig().getInt("Regions." + this.regions.get(i) + ".TPLocationZ");
			String dest = this.getConfig().getString("Regions." + this.regions.get(i) + ".Destination");
			boolean randTP = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".RandTP");
			int limit = this.getConfig().getInt("Regions." + this.regions.get(i) + ".Limit");
			boolean enterSpawn = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".SpawnOnEnter");
			boolean spawnAll = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".SpawnAllOnEnter");
			boolean nProtect = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".NaturalProtection");
			boolean fullProtect = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".FullProtection");
			boolean commandsOnEnter = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".CommandsOnEnter");
			boolean commandsOnExit = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".CommandsOnExit");
			// These list variables are given freshly read lists on every iteration, so each Region
			// receives its own lists rather than the previous region's.
			enterCommands = this.getConfig().getStringList("Regions." + this.regions.get(i) + ".EnterCommands");
			exitCommands = this.getConfig().getStringList("Regions." + this.regions.get(i) + ".ExitCommands");
			boolean messageOnEnter = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".MessageOnEnter");
			String enterMessage = this.getConfig().getString("Regions." + this.regions.get(i) + ".EnterMessage");
			boolean messageOnExit = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".MessageOnExit");
			String exitMessage = this.getConfig().getString("Regions." + this.regions.get(i) + ".ExitMessage");
			boolean playerCommandsOnEnter = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".PlayerCommandsOnEnter");
			boolean playerCommandsOnExit = this.getConfig().getBoolean("Regions." + this.regions.get(i) + ".PlayerCommandsOnExit");
			playerEnterCommands = this.getConfig().getStringList("Regions." + this.regions.get(i) + ".PlayerEnterCommands");
			playerExitCommands = this.getConfig().getStringList("Regions." + this.regions.get(i) + ".PlayerExitCommands");
			// Arguments follow the constructor's parameter order and not the order of the reads
			// above: the music string comes third, and each command list directly follows its own
			// toggle.
			Region rTemp = new Region(this.regions.get(i), cTemp, this.getConfig().getString("Regions." + this.regions.get(i) + ".Music"), mobs, spawn, delay, CanTP, TPLocationX, TPLocationY, TPLocationZ, dest, randTP ,limit, enterSpawn, spawnAll, nProtect, fullProtect, commandsOnEnter, enterCommands, commandsOnExit, exitCommands, messageOnEnter, enterMessage, messageOnExit, exitMessage, playerCommandsOnEnter, playerEnterCommands, playerCommandsOnExit, playerExitCommands);
			this.rh.addRegion(rTemp);
		}
	}
	
	/**
	 * Gives static access to the server through the instance stored in onEnable; it only works
	 * after the plugin has been enabled.
	 */
	public static Server getServ(){
		return plugin.getServer();
	}
}
