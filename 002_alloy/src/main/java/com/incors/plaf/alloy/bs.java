/*
 * A button icon painted from prebuilt images. On first paint it reads four colors from UIManager
 * under keyPrefix and loads PNG files named imagePrefix plus a suffix relative to this class. It
 * tints those files with ImageTinter and composes seven images: normal, pressed, selected,
 * selected-pressed, disabled, disabled-selected and a rollover overlay. paintIcon then chooses an
 * image from the AbstractButton's ButtonModel. Initialization also runs applyLicenseDefaults,
 * which compares LicenseData values and may overwrite UIManager entries.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import com.incors.plaf.alloy.image.ImageTinter;

public class bs
    implements Icon, UIResource, Serializable
{
	
    /**
     * The constructor takes height before width; both fix the size of every composed image.
     */
    public bs(String imagePrefix, String keyPrefix, int iconHeight, int iconWidth)
    {
        this.imagePrefix = imagePrefix;
        this.keyPrefix = keyPrefix;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * Synchronized, with a recheck of the flag, so two first paints on different threads build the
     * images only once. Colors must be loaded before createImages because the tinters are built
     * from them.
     */
    private synchronized void ensureInitialized()
    {
		if (initialized)
			return;
		loadColors();
		createImages();
		applyLicenseDefaults();
		initialized = true;
    }

    /**
     * Each lookup falls back to a fixed AWT color when UIManager has no entry. For example, a
     * keyPrefix of "CheckBox" reads "CheckBox.iconBorderColor" and uses dark gray if it is absent.
     */
    private void loadColors()
    {
		borderColor = UIManager.getColor(keyPrefix + ".iconBorderColor");
		if (borderColor == null)
            borderColor = Color.darkGray;
		disabledBorderColor = UIManager.getColor(keyPrefix + ".iconBorderDisabledColor");
		if (disabledBorderColor == null)
            disabledBorderColor = Color.gray;
		selectColor = UIManager.getColor(keyPrefix + ".select");
		if (selectColor == null)
            selectColor = Color.darkGray;
		rolloverColor = UIManager.getColor(keyPrefix + ".rolloverIndicator");
		if (rolloverColor == null)
            rolloverColor = Color.yellow;
    }

    /**
     * Layers are painted in order, so later icons cover earlier ones: background, then border,
     * then selection. Border.png is loaded once and tinted twice, with the border color and with
     * the disabled color.
     */
    private void createImages()
    {
		Object obj = null;
		ImageTinter rolloverTinter = new ImageTinter(rolloverColor);
		Icon rolloverIcon = new ImageIcon(rolloverTinter.tint(loadImage("Rollover.png")));
		Icon backgroundIcon = new ImageIcon(loadImage("Background.png"));
		Icon backgroundPressedIcon = new ImageIcon(loadImage("BackgroundPressed.png"));
		Image baseIcon = loadImage("Border.png");
		ImageTinter borderTinter = new ImageTinter(borderColor);
		Icon borderIcon = new ImageIcon(borderTinter.tint(baseIcon));
		ImageTinter selectTinter = new ImageTinter(selectColor);
		Icon selectionIcon = new ImageIcon(selectTinter.tint(loadImage("Selection.png")));
		Icon selectionPressedIcon = new ImageIcon(selectTinter.tint(loadImage("SelectionPressed.png")));
		ImageTinter disabledTinter = new ImageTinter(disabledBorderColor);
		Icon disabledSelectionIcon = new ImageIcon(disabledTinter.tint(loadImage("SelectionDisabled.png")));
		Icon disabledBorderIcon = new ImageIcon(disabledTinter.tint(baseIcon));
		// Type 3 is BufferedImage.TYPE_INT_ARGB_PRE, which keeps a transparent background. Sources
		// larger than iconWidth x iconHeight are clipped to that size.
		rolloverImage = new BufferedImage(iconWidth, iconHeight, 3);
		// The rollover image holds only the tinted overlay; paintIcon draws it on top of whichever
		// state image is chosen.
		rolloverIcon.paintIcon(null, rolloverImage.getGraphics(), 0, 0);
		normalImage = new BufferedImage(iconWidth, iconHeight, 3);
		Graphics g = normalImage.getGraphics();
		backgroundIcon.paintIcon(null, g, 0, 0);
		borderIcon.paintIcon(null, g, 0, 0);
		pressedImage = new BufferedImage(iconWidth, iconHeight, 3);
		g = pressedImage.getGraphics();
		backgroundPressedIcon.paintIcon(null, g, 0, 0);
		borderIcon.paintIcon(null, g, 0, 0);
		selectedImage = new BufferedImage(iconWidth, iconHeight, 3);
		g = selectedImage.getGraphics();
		backgroundIcon.paintIcon(null, g, 0, 0);
		borderIcon.paintIcon(null, g, 0, 0);
		selectionIcon.paintIcon(null, g, 0, 0);
		selectedPressedImage = new BufferedImage(iconWidth, iconHeight, 3);
		g = selectedPressedImage.getGraphics();
		backgroundPressedIcon.paintIcon(null, g, 0, 0);
		borderIcon.paintIcon(null, g, 0, 0);
		selectionPressedIcon.paintIcon(null, g, 0, 0);
		disabledImage = new BufferedImage(iconWidth, iconHeight, 3);
		g = disabledImage.getGraphics();
		disabledBorderIcon.paintIcon(null, g, 0, 0);
		disabledSelectedImage = new BufferedImage(iconWidth, iconHeight, 3);
		g = disabledSelectedImage.getGraphics();
		disabledBorderIcon.paintIcon(null, g, 0, 0);
		disabledSelectionIcon.paintIcon(null, g, 0, 0);
    }

    /**
     * The file name is resolved with Class.getResource relative to this class's package, unless
     * imagePrefix starts with '/'. The Class object is looked up once and cached in resourceClass.
     */
    private Image loadImage(String name)
    {
		return (new ImageIcon((resourceClass == null ? (resourceClass = loadClass("com.incors.plaf.alloy.bs")) : resourceClass).getResource(imagePrefix + name))).getImage();
    }

    /**
     * Multiplies the last characters of LicenseData.firstKey and secondKey with a factor picked by
     * whether expiryDate is null, and compares the result with LicenseData.checksum. On a
     * mismatch, the scroll bar and button UI entries are replaced with the basic ones. A second
     * check, run only when an expiry date is set, installs fixed button and panel colors if the
     * expiry has passed or lies more than one year ahead.
     */
    public static void applyLicenseDefaults()
    {
		int licenseCode = LicenseData.firstKey.charAt(LicenseData.firstKey.length() - 1) * LicenseData.secondKey.charAt(LicenseData.secondKey.length() - 1);
		int mem = LicenseData.expiryDate == null ? 63212 : 12445;
		if(LicenseData.checksum != licenseCode * mem)
		{
            UIManager.put("ScrollBarUI", "javax.swing.plaf.basic.BasicScrollBarUI");
            UIManager.put("ButtonUI", "javax.swing.plaf.basic.BasicButtonUI");
		}
		Color fakeColor1 = null;
		Color fakeColor2 = null;
		Color fakeColor3 = null;
		Color fakeColor4 = null;
		GregorianCalendar dt = LicenseData.expiryDate;
		GregorianCalendar dtNow = new GregorianCalendar();
		if(dt != null && dtNow.after(new GregorianCalendar(2003, 7, 12)))
		{
			GregorianCalendar dtEnd = new GregorianCalendar();
			// Field 1 is Calendar.YEAR, so dtEnd is one year from now.
			dtEnd.add(1, 1);
			if(LicenseData.hasExpiry() && dtNow.after(dt) || dt.after(dtEnd))
			{
				fakeColor1 = new Color(255, 0, 0);
				fakeColor2 = new Color(225, 0, 0);
				fakeColor3 = new Color(0, 255, 0);
				fakeColor4 = new Color(255, 0, 0);
				UIManager.put("ScrollBarUI", "javax.swing.plaf.basic.BasicScrollBarUI");
				UIManager.put("Button.background", fakeColor1);
				UIManager.put("Button.foreground", fakeColor2);
				UIManager.put("Button.borderColor", fakeColor3);
				UIManager.put("Panel.background", fakeColor4);
			}
		}
    }

    /**
     * Only AbstractButton components are painted, because the image choice comes from their
     * ButtonModel.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
		boolean isClassConstants = AlloyConfig.alternateMode;
		// Paints outside the clip return before anything else, so off-screen paints never trigger
		// image loading.
		if(!g.hitClip(x, y, iconWidth, iconHeight))
			return;
		if(!initialized)
			ensureInitialized();
		if(c instanceof AbstractButton)
		{
			ButtonModel model = ((AbstractButton)c).getModel();
			if(isClassConstants)
				return;
			boolean selected = model.isSelected();
			if(model.isEnabled())
			{
				boolean pressed = model.isPressed();
				boolean isrollover = model.isRollover();
				// When enabled, selected and pressed choose among four images; selected takes
				// precedence in the choice and pressed then refines it.
				if(selected)
				{
					if(pressed)
						g.drawImage(selectedPressedImage, x, y, null);
					else
						g.drawImage(selectedImage, x, y, null);
				}
				else if(pressed)
				{
					g.drawImage(pressedImage, x, y, null);
				}
				else
				{
					g.drawImage(normalImage, x, y, null);
				}
				// The rollover overlay is drawn after the state image so it appears on top.
				if(isrollover)
					g.drawImage(rolloverImage, x, y, null);
				return;
			}
			// Disabled buttons ignore pressed and rollover and pick only by selection.
			if(selected)
				g.drawImage(disabledSelectedImage, x, y, null);
			else
				g.drawImage(disabledImage, x, y, null);
		}
    }

    public int getIconWidth()
    {
        return iconWidth;
    }

    public int getIconHeight()
    {
        return iconHeight;
    }

    /**
     * The four colors are resolved once in loadColors and used only for tinting.
     */
    private Color borderColor;
    private Color disabledBorderColor;
    private Color selectColor;
    private Color rolloverColor;
    /**
     * The seven images are built once and reused for every paint.
     */
    private Image normalImage;
    private Image pressedImage;
    private Image selectedImage;
    private Image selectedPressedImage;
    private Image disabledImage;
    private Image disabledSelectedImage;
    private Image rolloverImage;
    private boolean initialized;
    private final String imagePrefix;
    private final String keyPrefix;
    private final int iconWidth, iconHeight;
    /**
     * Shared by all instances and filled on first use by loadImage.
     */
    static Class resourceClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
     * need no try block.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	{
		// Instance initializer; it runs before the constructor body.
		initialized = false;
	}
}
