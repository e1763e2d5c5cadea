/*
 * Check box and radio button icon that builds seven state images the first time it is painted and
 * then draws one of them per paint. Colours come from UIManager keys prefixed with the component
 * name, with fallbacks, and tint PNG layers loaded from the classpath under the path prefix. init
 * runs initColors, then initIcon, then verifyLicence, once, under a lock. paintIcon picks an image
 * from the button model's enabled, selected and pressed flags, and adds the rollover image on top
 * when the enabled button is rolled over.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.alloy.graphics.AdaptiveIconImageFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * <p>References graphics resources used by selectable
 * components like CheckBox and RadioButton</p>
 *
 */
public class AlloySelectableIcon implements Icon, UIResource, Serializable {

    private Color borderColor;
    private Color borderDisabledColor;
    private Color selectColor;
    private Color rolloverColor;

    /**
     * Composed ARGB images, each width x height, filled in by initIcon and drawn unchanged by
     * paintIcon.
     */
    private Image standardImage;
    private Image standardPressedImage;
    private Image selectedImage;
    private Image selectedPressedImage;
    private Image disabledImage;
    private Image disabledSelectedImage;
    private Image rolloverImage;

    private final int width;
    private final int height;

    private final String pathPrefix;
    private final String componentName;

    /**
     * Guards init so the resource loading and image composition run only once per icon.
     */
    private boolean isInitialized = false;

    /**
     * Note that height comes before width in the parameter list.
     */
    public AlloySelectableIcon(
        String pathPrefix,
        String componentName,
        int height,
        int width) {

        this.pathPrefix = pathPrefix;
        this.componentName = componentName;
        this.width = width;
        this.height = height;
    }

    /**
     * Synchronized so two threads painting for the first time cannot both build the images;
     * paintIcon's unsynchronized check only skips the call once setup is complete.
     */
    private synchronized void init() {
        if (isInitialized)
            return;

        initColors();
        initIcon();
        verifyLicence();

        isInitialized = true;
    }

    /**
     * Each colour falls back to a fixed AWT colour when its key is absent, so tinting never
     * receives null.
     */
    private void initColors() {
        borderColor = UIManager.getColor(componentName + ".iconBorderColor");
        if (borderColor == null)
            borderColor = Color.darkGray;

        borderDisabledColor = UIManager.getColor(componentName + ".iconBorderDisabledColor");
        if (borderDisabledColor == null)
            borderDisabledColor = Color.gray;

        selectColor = UIManager.getColor(componentName + ".select");
        if (selectColor == null)
            selectColor = Color.darkGray;

        rolloverColor = UIManager.getColor(componentName + ".rolloverIndicator");
        if (rolloverColor == null)
            rolloverColor = Color.yellow;
    }

    /**
     * Each layer is tinted through an AdaptiveIconImageFilter built with one colour; the last
     * filter, made with the disabled border colour, tints both the disabled selection mark and the
     * shared Border.png image for the disabled state.
     */
    private void initIcon() {
        Image image;

        AdaptiveIconImageFilter filter;

        // rollover icon
        filter = new AdaptiveIconImageFilter(rolloverColor);
        Icon rolloverIcon = new ImageIcon(filter.createFilteredImage(createImage("Rollover.png")));

        // background icon
        Icon backgroundIcon = new ImageIcon(createImage("Background.png"));

        // background pressed icon
        Icon backgroundPressedIcon = new ImageIcon(createImage("BackgroundPressed.png"));

        image = createImage("Border.png");

        // normal icon
        filter = new AdaptiveIconImageFilter(borderColor);
        Icon borderIcon = new ImageIcon(filter.createFilteredImage(image));

        // select icon
        filter = new AdaptiveIconImageFilter(selectColor);
        Icon selectionIcon = new ImageIcon(filter.createFilteredImage(createImage("Selection.png")));
        Icon selectionPressedIcon = new ImageIcon(filter.createFilteredImage(createImage("SelectionPressed.png")));

        // select disabled icon
        filter = new AdaptiveIconImageFilter(borderDisabledColor);
        Icon selectionDisabledIcon =
            new ImageIcon(filter.createFilteredImage(createImage("SelectionDisabled.png")));

        // normal disabled icon
        Icon disabledIcon = new ImageIcon(filter.createFilteredImage(image));

        // put all the parts together

        // Rollover
        rolloverImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        rolloverIcon.paintIcon(null, rolloverImage.getGraphics(), 0, 0);

        // Standard
        standardImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = standardImage.getGraphics();
        backgroundIcon.paintIcon(null, g, 0, 0);
        borderIcon.paintIcon(null, g, 0, 0);

        // Standard Pressed
        standardPressedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = standardPressedImage.getGraphics();
        backgroundPressedIcon.paintIcon(null, g, 0, 0);
        borderIcon.paintIcon(null, g, 0, 0);

        // Selected
        selectedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = selectedImage.getGraphics();
        backgroundIcon.paintIcon(null, g, 0, 0);
        borderIcon.paintIcon(null, g, 0, 0);
        selectionIcon.paintIcon(null, g, 0, 0);

        // Selected Pressed
        selectedPressedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = selectedPressedImage.getGraphics();
        backgroundPressedIcon.paintIcon(null, g, 0, 0);
        borderIcon.paintIcon(null, g, 0, 0);
        selectionPressedIcon.paintIcon(null, g, 0, 0);

        // Disabled
        disabledImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        disabledIcon.paintIcon(null, disabledImage.getGraphics(), 0, 0);

        // Disabled Selected
        disabledSelectedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = disabledSelectedImage.getGraphics();
        disabledIcon.paintIcon(null, g, 0, 0);
        selectionDisabledIcon.paintIcon(null, g, 0, 0);
    }

    /**
     * Loads a resource named pathPrefix plus fileName relative to this class; the ImageIcon
     * constructor receives whatever getResource returns for a missing resource.
     */
    private Image createImage(String fileName) {
        return new ImageIcon(AlloySelectableIcon.class.getResource(pathPrefix + fileName)).getImage();
    }

    /**
     * Compares LicenceVerifier.securityCode with the product of the last characters of two
     * LicenceVerifier strings times one of two constants chosen by whether a time limit is set; on
     * mismatch the scrollbar and button delegates are switched back to the basic Swing ones.
     */
    public static void verifyLicence() {
        // verify correct serial number
        int correctSN = LicenceVerifier.dateString.charAt(LicenceVerifier.dateString.length() - 1) *
            LicenceVerifier.licenseeName.charAt(LicenceVerifier.licenseeName.length() - 1);

        int multiplier = LicenceVerifier.timeLimit == null ? 63212 : 12445;

        if (LicenceVerifier.securityCode != correctSN * multiplier) {
            UIManager.put("ScrollBarUI", "javax.swing.plaf.basic.BasicScrollBarUI");
            UIManager.put("ButtonUI", "javax.swing.plaf.basic.BasicButtonUI");
        }

        // verify time limit
        GregorianCalendar timeLimit = LicenceVerifier.timeLimit;
        GregorianCalendar currentDate = new GregorianCalendar();
        // The time-limit check applies only when a limit exists and the current date is after a
        // fixed calendar date; it then overrides scrollbar, button and panel entries when a valid
        // licence has passed its limit or the limit lies more than one year ahead.
        if (
            timeLimit != null
                && currentDate.after(new GregorianCalendar(2003, 7, 12))) {

            GregorianCalendar theFuture = new GregorianCalendar();
            theFuture.add(Calendar.YEAR, 1);

            if ((LicenceVerifier.isLicenceValid() && currentDate.after(timeLimit))
                || timeLimit.after(theFuture)) {

                UIManager.put("ScrollBarUI", "javax.swing.plaf.basic.BasicScrollBarUI");
                UIManager.put("Button.background", new Color(255, 0, 0));
                UIManager.put("Button.foreground", new Color(225, 0, 0));
                UIManager.put("Button.borderColor", new Color(0, 255, 0));
                UIManager.put("Panel.background", new Color(255, 0, 0));
            }
        }
    }

    /**
     * Nothing is loaded until the icon first intersects the clip; components that are not
     * AbstractButtons get nothing painted.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (!g.hitClip(x, y, width, height))
            return;

        if (!isInitialized)
            init();

        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            ButtonModel model = b.getModel();

            boolean isSelected = model.isSelected();

            if (model.isEnabled()) {
                boolean isPressed = model.isPressed();
                boolean isRollover = model.isRollover();

                if (isSelected) {
                    if (isPressed)
                        g.drawImage(selectedPressedImage, x, y, null);
                    else
                        g.drawImage(selectedImage, x, y, null);
                }
                else {
                    if (isPressed)
                        g.drawImage(standardPressedImage, x, y, null);
                    else
                        g.drawImage(standardImage, x, y, null);
                }

                // Rollover is an overlay, so it combines with whichever selected or pressed image
                // was just drawn.
                if (isRollover)
                    g.drawImage(rolloverImage, x, y, null);
            }
            else {
                if (isSelected)
                    g.drawImage(disabledSelectedImage, x, y, null);
                else
                    g.drawImage(disabledImage, x, y, null);
            }
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
