package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: keeps the registered listeners' EventHandler methods and
 * calls each one whose parameter type the event is an instance of. A handler that throws is
 * reported and the others still run.
 */
public class PluginManager
{
	private final Server server;
	private final List<Object[]> handlers = new CopyOnWriteArrayList<Object[]>();
	
	public PluginManager(Server server)
	{
		this.server = server;
	}
	
	public void registerEvents(Listener listener, Plugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
			{
				handlers.add(new Object[] { listener, method, plugin });
			}
		}
	}
	
	public void callEvent(Event event)
	{
		for (Object[] handler : handlers)
		{
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					method.invoke(handler[0], event);
				}
				catch (InvocationTargetException | IllegalAccessException e)
				{
					server.report("Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[2]).getDescription().getName(), e.getCause() != null ? e.getCause() : e);
				}
			}
		}
	}
}
