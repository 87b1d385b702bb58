package org.getspout.spoutapi.sound;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.getspout.spoutapi.player.SpoutPlayer;

/**
 * Stand-in for Spout's sound manager: the server prints which music plays or stops for whom.
 */
public class SoundManager
{
	public void playCustomMusic(Plugin plugin, SpoutPlayer target, String url, boolean notify, Location location, int distance, int volume)
	{
		Player player = target.getPlayer();
		player.getServer().log("music " + url + " plays for " + player.getName());
	}
	
	public void stopMusic(SpoutPlayer target)
	{
		Player player = target.getPlayer();
		player.getServer().log("music stops for " + player.getName());
	}
}
