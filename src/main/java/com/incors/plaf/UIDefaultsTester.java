/*
 * Debugging helpers that scan UIDefaults tables and print their findings to standard output
 * instead of returning them.
 */
package com.incors.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class UIDefaultsTester
{
    /**
     * Prints each key whose value is a Dimension, Insets, Color, Font, Icon or Border but lacks
     * the UIResource marker; UIDefaults.get resolves lazy and active values, so those are checked
     * as the objects they create.
     */
    public static void testForUIResource(UIDefaults defaults)
    {
        Object key, obj;
        for(Enumeration e = defaults.keys(); e.hasMoreElements(); )
        {
            key = e.nextElement();
            obj = defaults.get(key);
            if((obj instanceof Dimension 
            	|| obj instanceof Insets 
            	|| obj instanceof Color 
            	|| obj instanceof Font 
            	|| obj instanceof Icon 
            	|| obj instanceof Border) 
            	&& !(obj instanceof UIResource))
            {
                System.out.println(key.toString() + " is not an instance of UIResource");
            }
        }
    }

    /**
     * Reports keys whose values are equal in both tables, not keys whose values differ.
     */
    public static void checkForEqualEntries(UIDefaults defaults1, UIDefaults defaults2)
    {
        Object key;
        for(Enumeration e = defaults1.keys(); e.hasMoreElements(); )
        {
            key = e.nextElement();
            if(defaults1.get(key).equals(defaults2.get(key)))
				System.out.println("Value for " + key.toString() + " is the same in both UIDefaults tables.");
        }
    }
}
