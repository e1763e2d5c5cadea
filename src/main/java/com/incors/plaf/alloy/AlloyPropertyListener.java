package com.incors.plaf.alloy;

/**
 * Alloy Status Listener.
 *
 * <p>Interface that can be used by the client program to
 * get a notification when the application state
 * changes.
 *
 */
public interface AlloyPropertyListener
{

	/**
	 * Invoked when a property was changed.
	 *
	 * @param propertyName Name of changed property.
	 * @param oldValue Old value of property.
	 * @param newValue New value of property.
	 */
	public void propertyChanged(String propertyName,
			String oldValue,
			String newValue);
}
