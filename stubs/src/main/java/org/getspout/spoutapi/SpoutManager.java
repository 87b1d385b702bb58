package org.getspout.spoutapi;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.getspout.spoutapi.sound.SoundManager;

/**
 * Stand-in for Spout, the client mod that plays sound: every player runs SpoutCraft.
 */
public class SpoutManager
{
	private static final SoundManager soundManager = new SoundManager();
	
	public static SpoutPlayer getPlayer(Player player)
	{
		return new SpoutPlayer(player);
	}
	
	public static SoundManager getSoundManager()
	{
		return soundManager;
	}
}
