package com.incors.plaf.alloy;

import com.incors.plaf.alloy.graphics.DropShadowImageFilter;
import com.incors.plaf.alloy.graphics.HSBFilter;
import com.incors.plaf.alloy.graphics.ResizeImageFilter;

import java.awt.Container;
import java.awt.Image;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

public class AlloyIconUtils
{
	/**
	 * Each cache maps a source icon to its derived icon. Weak keys let an entry go once the source
	 * icon is no longer strongly reachable elsewhere.
	 */
	private static final WeakHashMap defaultIconMap = new WeakHashMap();
	private static final WeakHashMap rolloverIconMap = new WeakHashMap();
	private static final WeakHashMap pressedIconMap = new WeakHashMap();
	private static final WeakHashMap armedIconMap = new WeakHashMap();
	private static final WeakHashMap disabledIconMap = new WeakHashMap();
	private static final WeakHashMap disabledSelectedIconMap = new WeakHashMap();

	/**
	 * Read once when the class loads, so later property changes have no effect. Effects stay on
	 * unless the property is reported as "false".
	 */
	private static final boolean isToolbarEffectsEnabled = !AlloyPropertyManager.isProperty("alloy.isToolbarEffectsEnabled", "false");

	/*
	 * Creates an icon for a toolbar pressed button
	 */
	public static Icon createToolbarPressedIcon(Icon icon)
	{
		// Icons that are not ImageIcon are returned as they are, so the caches may store an icon
		// mapped to itself.
		if(icon instanceof ImageIcon)
		{
			// Resize image
			Image image = ((ImageIcon)icon).getImage();
			return new ImageIcon(ResizeImageFilter.createResizedImage(image, -1, -1, 1, 1));
		}
		else
			return icon;
	}

	/*
	 * Creates an icon for a toolbar armed button
	 */
	public static Icon createToolbarArmedIcon(Icon icon)
	{
		if(icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon)icon).getImage();
			// Apply an HSB filter to the image, then resize it
			image = new HSBFilter(0, 1, 0, 1.05f, 0.1f, 1.1f).createHSBFilteredImage(image);
			return new ImageIcon(ResizeImageFilter.createResizedImage(image, -1, -1, 1, 1));
		}
		else
			return icon;
	}

	/*
	 * Creates an icon for a toolbar disabled button
	 */
	public static Icon createToolbarDisabledIcon(Icon icon)
	{
		if(icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon)icon).getImage();
			// Add a drop shadow
			image = DropShadowImageFilter.createDropShadowImage(image);
			// Create a disabled image
			return new ImageIcon(GrayFilter.createDisabledImage(image));
		}
		else
			return icon;
	}

	/*
	 * Creates an icon for a toolbar disabled pressed button
	 */
	public static Icon createToolbarDisabledPressedIcon(Icon icon)
	{
		if(icon instanceof ImageIcon)
		{
			// Resize image
			Image image = ResizeImageFilter.createResizedImage(((ImageIcon)icon).getImage(), -1, -1, 1, 1);
			// Create a disabled image
			return new ImageIcon(GrayFilter.createDisabledImage(image));
		}
		else
			return icon;
	}

	/*
	 * Creates an icon for a toolbar rollover button
	 */
	public static Icon createToolbarRolloverIcon(Icon icon)
	{
		if(icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon)icon).getImage();
			// Apply an HSB filter to the image
			image = new HSBFilter(0, 1, 0, 1.05f, 0.1f, 1.1f).createHSBFilteredImage(image);
			// Add a drop shadow
			return new ImageIcon(DropShadowImageFilter.createDropShadowImage(image));
		}
		else
			return icon;
	}

	/*
	 * Creates an icon for a default toolbar button
	 */
	public static Icon createToolbarDefaultIcon(Icon icon)
	{
		if(icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon)icon).getImage();
			// Add a drop shadow
			return new ImageIcon(DropShadowImageFilter.createDropShadowImage(image));
		}
		else
			return icon;
	}

	/*
	 * Creates a disabled icon for a toolbar button without any further effect
	 */
	public static Icon createToolbarDisabledNoEffectIcon(Icon icon)
	{
		if(icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon)icon).getImage();
			// Create a disabled image
			return new ImageIcon(GrayFilter.createDisabledImage(image));
		}
		else
			return icon;
	}

	/*
	 * Return the correct button icon to be drawn based on button type and current state
	 */
	public static Icon getIconForButton(AbstractButton button)
	{
		// Choose an icon based on the button state
		Icon icon = button.getIcon();
		// Without a base icon nothing is drawn, even if state icons are set.
		if(icon == null)
			return null;
		Icon iconToDraw = null;

		ButtonModel model = button.getModel();
		boolean isEnabled = model.isEnabled();
		boolean isPressed = model.isPressed();
		boolean isArmed = model.isArmed();
		boolean isRollover = button.isRolloverEnabled() && model.isRollover();
		boolean isSelected = model.isSelected();

		Container parent = button.getParent();
		// The client property is compared by reference, so only Boolean.TRUE turns the effects on.
		if(isToolbarEffectsEnabled && (parent instanceof JToolBar) && ((JToolBar)parent).getClientProperty("isRolloverIconEffect") == Boolean.TRUE)
		{
			Icon defaultIcon = icon;

			// The toolbar icon effects have been enabled for this button and parent toolbar
			if (isEnabled)
			{
				// Selection is tested before pressed, so a selected button never shows the pressed
				// effect.
				if(isSelected)
				{
					if(isRollover)
					{
						iconToDraw = button.getRolloverSelectedIcon();
						if(iconToDraw == null)
							iconToDraw = button.getSelectedIcon();
						// The user hasn't customized the icon, lets apply our own effect filter
						if(iconToDraw == null)
						{
							if((iconToDraw = (Icon)armedIconMap.get(defaultIcon)) == null)
							{
								iconToDraw = createToolbarArmedIcon(defaultIcon);
								armedIconMap.put(defaultIcon, iconToDraw);
							}
						}
					}
					else
					{
						iconToDraw = button.getSelectedIcon();
						// The user hasn't customized the icon, lets apply our own effect filter
						if(iconToDraw == null)
						{
							if((iconToDraw = (Icon)pressedIconMap.get(defaultIcon)) == null)
							{
								iconToDraw = createToolbarPressedIcon(defaultIcon);
								pressedIconMap.put(defaultIcon, iconToDraw);
							}
						}
					}
				}
				else
				{
					if(isPressed)
					{
						iconToDraw = button.getPressedIcon();
						if(iconToDraw == null)
						{
							if(isArmed)
							{
								if((iconToDraw = (Icon)armedIconMap.get(defaultIcon)) == null)
								{
									iconToDraw = createToolbarArmedIcon(defaultIcon);
									armedIconMap.put(defaultIcon, iconToDraw);
								}
							}
							else
							{
								if((iconToDraw = (Icon)pressedIconMap.get(defaultIcon)) == null)
								{
									iconToDraw = createToolbarPressedIcon(defaultIcon);
									pressedIconMap.put(defaultIcon, iconToDraw);
								}
							}
						}
					}
					else
					{
						if(isRollover)
						{
							Icon rollIcon = button.getRolloverIcon();
							if(rollIcon == null)
							{
								if((iconToDraw = (Icon)rolloverIconMap.get(defaultIcon)) == null)
								{
									iconToDraw = createToolbarRolloverIcon(defaultIcon);
									rolloverIconMap.put(defaultIcon, iconToDraw);
								}
							}
							else
							{
								// This cache also holds rollover icons as keys; that works because
								// both kinds go through createToolbarDefaultIcon().
								if((iconToDraw = (Icon)defaultIconMap.get(rollIcon)) == null)
								{
									iconToDraw = createToolbarDefaultIcon(rollIcon);
									defaultIconMap.put(rollIcon, iconToDraw);
								}
							}
						}
						else
						{
							if((iconToDraw = (Icon)defaultIconMap.get(defaultIcon)) == null)
							{
								iconToDraw = createToolbarDefaultIcon(defaultIcon);
								defaultIconMap.put(defaultIcon, iconToDraw);
							}
						}
					}
				}
			}
			else
			{
				// Disabled
				if(isSelected)
				{
					// A user-set selected icon means the user's disabled-selected icon is used and
					// no effect is generated.
					if(button.getSelectedIcon() != null)
						iconToDraw = button.getDisabledSelectedIcon();
					else
					{
						if((iconToDraw = (Icon)disabledSelectedIconMap.get(defaultIcon)) == null)
						{
							iconToDraw = createToolbarDisabledPressedIcon(defaultIcon);
							disabledSelectedIconMap.put(defaultIcon, iconToDraw);
						}
					}
				}
				else
				{
					// Disabled and unselected always uses the generated image and ignores any
					// disabled icon set on the button.
					if((iconToDraw = (Icon)disabledIconMap.get(defaultIcon)) == null)
					{
						iconToDraw = createToolbarDisabledIcon(defaultIcon);
						disabledIconMap.put(defaultIcon, iconToDraw);
					}
				}
			}
		}
		else
		{
			// The toolbar icon effects are not enabled, just select the correct icon programatically
			if (isEnabled)
			{
				if(isSelected)
				{
					if(isRollover)
					{
						iconToDraw = button.getRolloverSelectedIcon();
						if(iconToDraw == null)
							iconToDraw = button.getSelectedIcon();
					}
					else
						iconToDraw = button.getSelectedIcon();
				}
				else if(isPressed && isArmed)
					iconToDraw = button.getPressedIcon();
				else if(isRollover)
				{
					if(model.isSelected())
						iconToDraw = button.getRolloverSelectedIcon();
					else
						iconToDraw = button.getRolloverIcon();
				}
			}
			else
			{
				if(isSelected)
					iconToDraw = button.getDisabledSelectedIcon();
				else
					iconToDraw = button.getDisabledIcon();
			}

			// Any state with no icon of its own falls back to the base icon.
			if (iconToDraw == null)
				iconToDraw = icon;
		}

		return iconToDraw;
	}
}
