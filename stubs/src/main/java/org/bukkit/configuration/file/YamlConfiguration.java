package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration, through SnakeYAML: nested sections reached by dotted
 * paths. A missing key reads as false, 0, null or a new empty list.
 */
public class YamlConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	
	/**
	 * Empty when the file does not exist.
	 */
	public static YamlConfiguration loadConfiguration(File file) throws IOException
	{
		// Bukkit's version logs read errors and returns an empty configuration; this one throws
		// IOException.
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				Map<String, Object> map = new Yaml().load(in);
				if (map != null)
				{
					config.root = map;
				}
			}
		}
		return config;
	}
	
	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setDereferenceAliases(true);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(root, out);
		}
	}
	
	private Object get(String path)
	{
		Object node = root;
		for (String key : path.split("\\."))
		{
			if (!(node instanceof Map))
			{
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}
	
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}
	
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public String getString(String path)
	{
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}
	
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
		{
			for (Object item : (List<?>) value)
			{
				// Each item is kept, with null kept as "null"; Bukkit keeps only strings and
				// primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
	
	/**
	 * A null value deletes the key, or the whole section.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			Object child = section.get(keys[i]);
			// Missing sections are made even for a null value; Bukkit's set returns without
			// creating them in that case.
			if (!(child instanceof Map))
			{
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null)
		{
			section.remove(keys[keys.length - 1]);
		}
		else
		{
			section.put(keys[keys.length - 1], value);
		}
	}
	
	public void createSection(String path)
	{
		set(path, new LinkedHashMap<String, Object>());
	}
}
