package me.solrilin.regionize;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.bukkit.Server;
import org.bukkit.World;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * Loads the plug-in from plugin.yml on the test classpath through the stand-in server, as its
 * console does, with a data folder of its own; bob, who holds every node and the arrow, has joined.
 */
public abstract class PluginHarness
{
	static final String ADMIN = "join bob reg.create reg.wand reg.see reg.info reg.remove reg.help reg.reload reg.music reg.mobs reg.spawn reg.delay reg.limit reg.dest reg.cantp reg.randtp reg.tploc reg.tp reg.nprotect reg.fullprotect reg.commands reg.pcmd reg.message";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected Server server;
	protected Regionize plugin;
	protected Console console;
	protected World world;
	
	@Before
	public void start() throws Exception
	{
		server = new Server(new PrintStream(output, true));
		plugin = (Regionize) server.load(getClass().getClassLoader(), folder.getRoot());
		console = new Console(server);
		world = server.getWorld("world");
		run(ADMIN, "hold bob arrow");
	}
	
	/**
	 * No handler, task or command may have thrown.
	 */
	@After
	public void stop()
	{
		server.stop();
		assertLacks(log(), "[SEVERE]");
	}
	
	/**
	 * Stops the server, adds the lines to config.yml and starts it again.
	 */
	protected void restart(String config) throws Exception
	{
		stop();
		Files.write(configFile().toPath(), (new String(Files.readAllBytes(configFile().toPath())) + config).getBytes());
		start();
	}
	
	protected File configFile()
	{
		return new File(folder.getRoot(), "Regionize/config.yml");
	}
	
	@SuppressWarnings("unchecked")
	protected Map<String, Object> config() throws Exception
	{
		return (Map<String, Object>) new Yaml().load(new FileInputStream(configFile()));
	}
	
	/**
	 * What the lines printed.
	 */
	protected String run(String... lines)
	{
		int from = log().length();
		for (String line : lines)
		{
			console.run(line);
		}
		return log().substring(from);
	}
	
	protected String log()
	{
		return output.toString();
	}
	
	/**
	 * bob selects the two corners and creates the region.
	 */
	protected String create(String name, String corner1, String corner2)
	{
		return run("left bob " + corner1, "right bob " + corner2, "bob /reg create " + name);
	}
	
	protected void await(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
	
	protected static void assertHas(String text, String... parts)
	{
		for (String part : parts)
		{
			assertTrue("missing \"" + part + "\" in:\n" + text, text.contains(part));
		}
	}
	
	protected static void assertLacks(String text, String... parts)
	{
		for (String part : parts)
		{
			assertTrue("unexpected \"" + part + "\" in:\n" + text, !text.contains(part));
		}
	}
}
