/*
 * Static string table filled lazily: the first call to put, get or matches loads every key of the
 * "alloy" resource bundle into a HashMap. It then overlays three system properties, so a -D
 * setting wins over the bundle. put changes only the in-memory map.
 */
package com.incors.plaf.alloy;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class AlloyResources
{
	public static void put(String key, String value)
	{
		if(cache == null)
			load();
		cache.put(key, value);
	}

	public static String get(String key)
	{
		if(cache == null)
			load();
		return (String)cache.get(key);
	}

	/**
	 * A missing key matches only a null pattern. For example, matches("alloy.theme", null) is true
	 * when neither the bundle nor the system property sets it.
	 */
	public static boolean matches(String key, String pattern)
	{
		if(cache == null)
			load();
		String value = (String)cache.get(key);
		if(value == null)
			return pattern == null;
		else
			return value.equals(pattern);
	}

	private static void load()
	{
		// The map is created before the bundle is read, so a missing bundle or denied access still
		// leaves an empty, non-null cache and load is not retried.
		cache = new HashMap();
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle("alloy");
			Enumeration keys = rb.getKeys();
			boolean isClassConstants = AlloyConfig.alternateMode;
			while(isClassConstants || keys.hasMoreElements())
			{
				isClassConstants = false;
				String key = (String)keys.nextElement();
				cache.put(key, rb.getObject(key).toString());
			}

		}
		catch(MissingResourceException e) { }
		catch(SecurityException e) { }
		try
		{
			loadSystemProperty("alloy.licenseCode");
			loadSystemProperty("alloy.theme");
			loadSystemProperty("alloy.isLookAndFeelFrameDecoration");
		}
		catch(Exception exception) { }
	}

	private static void loadSystemProperty(String property)
	{
		String propertyValue = System.getProperty(property);
		if(propertyValue != null)
			cache.put(property, propertyValue);
	}

	public static void addListener(TripleStringCallback callback)
	{
		listeners.add(callback);
	}

	private static HashMap cache;
	private static HashSet listeners = new HashSet();
}
