/*
 * Keeps one static map of string properties for the whole process. The first call to setProperty,
 * getProperty or isProperty builds the map, filling it from a resource bundle named alloy and then
 * from three system properties. Registered listeners are kept in a set.
 */
package com.incors.plaf.alloy;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Internal class.
 * 
 */
class AlloyPropertyManager
{
	/**
	 * Stays null until the first accessor call builds it through initPropertyMap.
	 */
	private static HashMap propertyMap;

	private static HashSet propertyListeners = new HashSet();

	/**
	 * Adds a key / value pair to the property mapper.
	 */
	public static void setProperty(String key, String value)
	{
		if (propertyMap == null)
			initPropertyMap();
		propertyMap.put(key, value);
	}

	/**
	 * Gets a value from the property mapper.
	 */
	public static String getProperty(String key)
	{
		if (propertyMap == null)
			initPropertyMap();
		return (String) propertyMap.get(key);
	}

	public static boolean isProperty(String key, String value)
	{
		if (propertyMap == null)
			initPropertyMap();
		String foundValue = (String) propertyMap.get(key);
		// A missing key matches only a null value, so isProperty(key, null) tests whether the key
		// is absent.
		if (foundValue == null)
			return value == null;
		else
			return foundValue.equals(value);
	}

	private static void initPropertyMap()
	{
		propertyMap = new HashMap();

		// Fill properties with default values.
		try
		{
			// If the bundle is missing or access is refused, the map simply starts without
			// defaults.
			ResourceBundle rb = ResourceBundle.getBundle("alloy");
			Enumeration keys = rb.getKeys();
			while (keys.hasMoreElements())
			{
				String key = (String) keys.nextElement();
				propertyMap.put(key, rb.getObject(key).toString());
			}
		} catch (MissingResourceException e)
		{
		} catch (SecurityException e)
		{
		}

		// Fill properties with system properties, if available
		try
		{
			// These are read after the bundle, so they override bundle values for the same key. An
			// exception on one lookup skips the lookups after it.
			addSystemPropertyToMap("alloy.licenseCode");
			addSystemPropertyToMap("alloy.theme");
			addSystemPropertyToMap("alloy.isLookAndFeelFrameDecoration");
		} catch (Exception e)
		{
		}
	}

	private static void addSystemPropertyToMap(String propName)
	{
		String value = System.getProperty(propName);
		if (value != null)
			propertyMap.put(propName, value);
	}

	public static void addPropertyListener(AlloyPropertyListener listener)
	{
		// Because the listeners are held in a set, adding the same listener twice stores it once.
		propertyListeners.add(listener);
	}
}
