package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: runs each task on another thread after its delay, at 20 ticks a
 * second, and a repeating one again every period. A sync task holds the server's lock, as the
 * console's lines do, and so runs as on the main thread; an async one does not. A task that throws
 * is reported.
 */
public class BukkitScheduler
{
	private final Server server;
	private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, task -> {
		Thread thread = new Thread(task, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});
	
	public BukkitScheduler(Server server)
	{
		this.server = server;
	}
	
	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
	{
		executor.scheduleAtFixedRate(guard(plugin, task, true), delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}
	
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		executor.schedule(guard(plugin, task, true), delay * 50, TimeUnit.MILLISECONDS);
	}
	
	public void scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
	{
		executor.scheduleAtFixedRate(guard(plugin, task, false), delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}
	
	public void scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		executor.schedule(guard(plugin, task, false), delay * 50, TimeUnit.MILLISECONDS);
	}
	
	private Runnable guard(Plugin plugin, Runnable task, boolean sync)
	{
		return () -> {
			try
			{
				synchronized (sync ? server : new Object())
				{
					task.run();
				}
			}
			catch (Throwable e)
			{
				server.report("Exception in a task of " + plugin.getDescription().getName(), e);
			}
		};
	}
	
	public void shutdown()
	{
		executor.shutdownNow();
	}
}
