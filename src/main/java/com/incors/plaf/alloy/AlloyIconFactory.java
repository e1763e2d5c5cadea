/*
 * Supplies the icons the Alloy look and feel uses for internal frame title buttons, sliders, radio
 * buttons, check boxes, menus, trees and file choosers. Each icon is built on its first request
 * and kept in a static field, so later calls return the same instance. Image icons come from PNG
 * resources beside this class, located through createImageIcon and createClippingAwareImageIcon.
 * Two sets of frame button images exist, and the alloy.frameButtonStyle property, read once when
 * the class loads, picks between them. Sliders, menu arrows, menu check spacing and collapsed tree
 * handles use nested Icon classes that draw shapes or choose among images at paint time; the
 * slider images are recolored from UIManager colors on their first paint, and reset drops six
 * cached fields so they can be rebuilt.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.ClippingAwareImageIcon;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.alloy.graphics.AdaptiveIconImageFilter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.UIResource;

/**
 * AlloyIconFactory creates and caches the icons used by the Alloy look and feel.
 */
public class AlloyIconFactory {
    /**
     * Default internal frame button style.
     */
    private static final int BUTTON_STYLE_DEFAULT = 1;

    /**
     * Classic internal frame button style, selected by the property value "classic".
     */
    private static final int BUTTON_STYLE_CLASSIC = 2;
    /**
     * The static initializer below sets this once. Frame button icons are cached after they are
     * first created, so each keeps the style that was in force when it was first requested.
     */
    private static int buttonStyle = BUTTON_STYLE_DEFAULT;

    /**
     * One cached instance per getter. Each field stays null until its getter or init method first
     * runs, and every later call reuses that instance.
     */
    private static Icon internalFrameDefaultMenuIcon;
    private static Icon internalFrameInactiveMenuIcon;
    private static Icon internalFrameCloseIcon;
    private static Icon internalFrameCloseRolloverIcon;
    private static Icon internalFrameClosePressedIcon;
    private static Icon internalFramePaletteCloseIcon;
    private static Icon internalFramePaletteCloseRolloverIcon;
    private static Icon internalFramePaletteClosePressedIcon;
    private static Icon internalFrameRestoreIcon;
    private static Icon internalFrameRestoreRolloverIcon;
    private static Icon internalFrameRestorePressedIcon;
    private static Icon internalFrameMinimizeIcon;
    private static Icon internalFrameMinimizeRolloverIcon;
    private static Icon internalFrameMinimizePressedIcon;
    private static Icon internalFrameMaximizeIcon;
    private static Icon internalFrameMaximizeRolloverIcon;
    private static Icon internalFrameMaximizePressedIcon;
    private static Icon horizontalSliderIcon;
    private static Icon verticalSliderIcon;
    private static Icon radioButtonIcon;
    private static Icon checkBoxIcon;
    private static Icon menuItemArrowIcon;
    private static Icon menuItemCheckIcon;
    private static Icon radioButtonMenuItemCheckIcon;
    private static Icon checkBoxMenuItemCheckIcon;
    private static Icon treeFolderIcon;
    private static Icon treeFolderOpenIcon;
    private static Icon treeLeafIcon;
    private static Icon treeComputerIcon;
    private static Icon treeHardDriveIcon;
    private static Icon treeFloppyDriveIcon;
    private static Icon treeExpandedIcon;
    private static Icon treeCollapsedIcon;
    private static Icon fileChooserNewFolderIcon;
    private static Icon fileChooserHomeFolderIcon;
    private static Icon fileChooserUpFolderIcon;
    private static Icon fileChooserDetailsViewIcon;
    private static Icon fileChooserListViewIcon;

    static {
        // String.equalsIgnoreCase returns false for a null argument, so an unset property gives
        // the default style. "Classic" or "CLASSIC" selects the classic style, and any other
        // value, such as "modern", gives the default.
        if ("classic".equalsIgnoreCase(AlloyPropertyManager.getProperty(
                    "alloy.frameButtonStyle")))
            buttonStyle = BUTTON_STYLE_CLASSIC;
        else
            buttonStyle = BUTTON_STYLE_DEFAULT;
    }

    /**
     * Class.getResource resolves a relative path against this class's package directory, so
     * "icons/Folder16.png" is looked up as com/incors/plaf/alloy/icons/Folder16.png on the class
     * path; getResource returns null when nothing is found there. The Class object comes from
     * classForName on first use and is then kept in alloyIconFactoryClass.
     */
    private static ImageIcon createImageIcon(String path) {
        return new ImageIcon( (alloyIconFactoryClass == null ? alloyIconFactoryClass = classForName("com.incors.plaf.alloy.AlloyIconFactory") : alloyIconFactoryClass).getResource(path));
    }

    /**
     * Uses the same resource lookup as createImageIcon but wraps the URL in a
     * ClippingAwareImageIcon. SliderThumbIcon uses createImageIcon instead, whose declared
     * ImageIcon result makes its later casts hold.
     */
    private static ClippingAwareImageIcon createClippingAwareImageIcon(String path) {
        return new ClippingAwareImageIcon( (alloyIconFactoryClass == null ? alloyIconFactoryClass = classForName("com.incors.plaf.alloy.AlloyIconFactory") : alloyIconFactoryClass).getResource(path));
    }

    /**
     * Wrapping in IconUIResource marks the icon as a UIResource, the marker Swing uses to tell
     * values installed by a look and feel from values an application set. The default and inactive
     * menu icons are the only ones this factory wraps this way.
     */
    public static Icon getInternalFrameDefaultMenuIcon() {
        if (internalFrameDefaultMenuIcon == null)
            internalFrameDefaultMenuIcon = new IconUIResource(createClippingAwareImageIcon(
                "icons/FrameDefault.png"));

        return internalFrameDefaultMenuIcon;
    }

    /**
     * Uses the same lazy pattern as the default menu icon. Neither menu icon depends on
     * alloy.frameButtonStyle; each always loads its one image.
     */
    public static Icon getInternalFrameInactiveMenuIcon() {
        if (internalFrameInactiveMenuIcon == null)
            internalFrameInactiveMenuIcon = new IconUIResource(createClippingAwareImageIcon(
                "icons/FrameInactive.png"));

        return internalFrameInactiveMenuIcon;
    }

    /**
     * On the first call this loads the classic or default image according to buttonStyle, then
     * returns that instance unchanged. The other frame button getters below have the same shape:
     * they differ only in the base name and a Rollover or Pressed suffix, and the classic set
     * inserts "_classic" before ".png".
     */
    public static Icon getInternalFrameCloseIcon() {
        if (internalFrameCloseIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameCloseIcon = createClippingAwareImageIcon("icons/FrameClose_classic.png");
            else
                internalFrameCloseIcon = createClippingAwareImageIcon("icons/FrameClose.png");
        }

        return internalFrameCloseIcon;
    }

    public static Icon getInternalFrameCloseRolloverIcon() {
        if (internalFrameCloseRolloverIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameCloseRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseRollover_classic.png");
            else
                internalFrameCloseRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseRollover.png");
        }

        return internalFrameCloseRolloverIcon;
    }

    public static Icon getInternalFrameClosePressedIcon() {
        if (internalFrameClosePressedIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameClosePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameClosePressed_classic.png");
            else
                internalFrameClosePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameClosePressed.png");
        }

        return internalFrameClosePressedIcon;
    }

    /**
     * The palette variants load the images whose names carry Small, for example
     * FrameCloseSmall.png, or FrameCloseSmall_classic.png under the classic style.
     */
    public static Icon getInternalFramePaletteCloseIcon() {
        if (internalFramePaletteCloseIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFramePaletteCloseIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseSmall_classic.png");
            else
                internalFramePaletteCloseIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseSmall.png");
        }

        return internalFramePaletteCloseIcon;
    }

    public static Icon getInternalFramePaletteCloseRolloverIcon() {
        if (internalFramePaletteCloseRolloverIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFramePaletteCloseRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseSmallRollover_classic.png");
            else
                internalFramePaletteCloseRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseSmallRollover.png");
        }

        return internalFramePaletteCloseRolloverIcon;
    }

    public static Icon getInternalFramePaletteClosePressedIcon() {
        if (internalFramePaletteClosePressedIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFramePaletteClosePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseSmallPressed_classic.png");
            else
                internalFramePaletteClosePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameCloseSmallPressed.png");
        }

        return internalFramePaletteClosePressedIcon;
    }

    /**
     * Restore, minimize and maximize each repeat the plain, Rollover and Pressed trio used for
     * close, with the classic or default image chosen the same way.
     */
    public static Icon getInternalFrameRestoreIcon() {
        if (internalFrameRestoreIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameRestoreIcon = createClippingAwareImageIcon(
                    "icons/FrameRestore_classic.png");
            else
                internalFrameRestoreIcon = createClippingAwareImageIcon("icons/FrameRestore.png");
        }

        return internalFrameRestoreIcon;
    }

    public static Icon getInternalFrameRestoreRolloverIcon() {
        if (internalFrameRestoreRolloverIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameRestoreRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameRestoreRollover_classic.png");
            else
                internalFrameRestoreRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameRestoreRollover.png");
        }

        return internalFrameRestoreRolloverIcon;
    }

    public static Icon getInternalFrameRestorePressedIcon() {
        if (internalFrameRestorePressedIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameRestorePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameRestorePressed_classic.png");
            else
                internalFrameRestorePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameRestorePressed.png");
        }

        return internalFrameRestorePressedIcon;
    }

    public static Icon getInternalFrameMinimizeIcon() {
        if (internalFrameMinimizeIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameMinimizeIcon = createClippingAwareImageIcon(
                    "icons/FrameMinimize_classic.png");
            else
                internalFrameMinimizeIcon = createClippingAwareImageIcon(
                    "icons/FrameMinimize.png");
        }

        return internalFrameMinimizeIcon;
    }

    public static Icon getInternalFrameMinimizeRolloverIcon() {
        if (internalFrameMinimizeRolloverIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameMinimizeRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameMinimizeRollover_classic.png");
            else
                internalFrameMinimizeRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameMinimizeRollover.png");
        }

        return internalFrameMinimizeRolloverIcon;
    }

    public static Icon getInternalFrameMinimizePressedIcon() {
        if (internalFrameMinimizePressedIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameMinimizePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameMinimizePressed_classic.png");
            else
                internalFrameMinimizePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameMinimizePressed.png");
        }

        return internalFrameMinimizePressedIcon;
    }

    public static Icon getInternalFrameMaximizeIcon() {
        if (internalFrameMaximizeIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameMaximizeIcon = createClippingAwareImageIcon(
                    "icons/FrameMaximize_classic.png");
            else
                internalFrameMaximizeIcon = createClippingAwareImageIcon(
                    "icons/FrameMaximize.png");
        }

        return internalFrameMaximizeIcon;
    }

    public static Icon getInternalFrameMaximizeRolloverIcon() {
        if (internalFrameMaximizeRolloverIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameMaximizeRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameMaximizeRollover_classic.png");
            else
                internalFrameMaximizeRolloverIcon = createClippingAwareImageIcon(
                    "icons/FrameMaximizeRollover.png");
        }

        return internalFrameMaximizeRolloverIcon;
    }

    public static Icon getInternalFrameMaximizePressedIcon() {
        if (internalFrameMaximizePressedIcon == null) {
            if (buttonStyle == BUTTON_STYLE_CLASSIC)
                internalFrameMaximizePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameMaximizePressed_classic.png");
            else
                internalFrameMaximizePressedIcon = createClippingAwareImageIcon(
                    "icons/FrameMaximizePressed.png");
        }

        return internalFrameMaximizePressedIcon;
    }

    /**
     * This null check runs without the lock, so repeat calls do not synchronize. Only while the
     * field is still null does the call enter the synchronized init method.
     */
    public static Icon getHorizontalSliderThumbIcon() {
        if (horizontalSliderIcon == null)
            initHorizontalSliderThumbIcon();

        return horizontalSliderIcon;
    }

    /**
     * The method re-checks the field under the class lock, so a thread that waited while another
     * created the icon keeps that instance instead of replacing it. The horizontal thumb is a
     * SliderThumbIcon with isVertical false, and for it the isLeftToRight flag does not change
     * which images are loaded.
     */
    private static synchronized void initHorizontalSliderThumbIcon() {
        if (horizontalSliderIcon == null)
            horizontalSliderIcon = new SliderThumbIcon(false, true);
    }

    /**
     * Returns a wrapper that chooses between a left-to-right and a right-to-left vertical thumb on
     * every paint, rather than one fixed image.
     */
    public static Icon getVerticalSliderThumbIcon() {
        if (verticalSliderIcon == null)
            initVerticalSliderThumbIcon();

        return verticalSliderIcon;
    }

    private static synchronized void initVerticalSliderThumbIcon() {
        if (verticalSliderIcon == null)
            verticalSliderIcon = new VerticalSliderThumbIcon();
    }

    public static Icon getRadioButtonIcon() {
        if (radioButtonIcon == null)
            initRadioButtonIcon();

        return radioButtonIcon;
    }

    /**
     * The radio button and check box icons pass 12, 12 to AlloySelectableIcon, while the two menu
     * item variants further down pass 10, 10.
     */
    private static synchronized void initRadioButtonIcon() {
        if (radioButtonIcon == null)
            radioButtonIcon = new AlloySelectableIcon("icons/Radio", "RadioButton", 12, 12);
    }

    public static Icon getCheckBoxIcon() {
        if (checkBoxIcon == null)
            initCheckBoxIcon();

        return checkBoxIcon;
    }

    private static synchronized void initCheckBoxIcon() {
        if (checkBoxIcon == null)
            checkBoxIcon = new AlloySelectableIcon("icons/Check", "CheckBox", 12, 12);
    }

    public static Icon getMenuItemArrowIcon() {
        if (menuItemArrowIcon == null)
            initMenuItemArrowIcon();

        return menuItemArrowIcon;
    }

    /**
     * MenuArrowIcon draws its triangle itself, so no image resource is read for the menu arrow.
     */
    private static synchronized void initMenuItemArrowIcon() {
        if (menuItemArrowIcon == null)
            menuItemArrowIcon = new MenuArrowIcon();
    }

    public static Icon getMenuItemCheckIcon() {
        if (menuItemCheckIcon == null)
            initMenuItemCheckIcon();

        return menuItemCheckIcon;
    }

    /**
     * Both choices paint nothing; they differ only in the space reserved, 0 by 0 or 10 by 10.
     */
    private static synchronized void initMenuItemCheckIcon() {
        if (menuItemCheckIcon == null)
            // without menu layout adjustment no space is reserved for the check mark
            if (AlloyPropertyManager.isProperty("alloy.menuLayoutStyle",
                                                "noAdjustment"))
                menuItemCheckIcon = new EmptyIcon(0, 0);
            else
                menuItemCheckIcon = new EmptyIcon(10, 10);
    }

    public static Icon getRadioButtonMenuItemCheckIcon() {
        if (radioButtonMenuItemCheckIcon == null)
            initRadioButtonMenuItemCheckIcon();

        return radioButtonMenuItemCheckIcon;
    }

    /**
     * The radio and check box menu item icons use the RadioMenu and CheckMenu resource prefixes,
     * passing 10, 10 where the standalone controls pass 12, 12.
     */
    private static synchronized void initRadioButtonMenuItemCheckIcon() {
        if (radioButtonMenuItemCheckIcon == null)
            radioButtonMenuItemCheckIcon = new AlloySelectableIcon("icons/RadioMenu",
                "RadioButtonMenuItem", 10, 10);
    }

    public static Icon getCheckBoxMenuItemCheckIcon() {
        if (checkBoxMenuItemCheckIcon == null)
            initCheckBoxMenuItemCheckIcon();

        return checkBoxMenuItemCheckIcon;
    }

    private static synchronized void initCheckBoxMenuItemCheckIcon() {
        if (checkBoxMenuItemCheckIcon == null)
            checkBoxMenuItemCheckIcon = new AlloySelectableIcon("icons/CheckMenu",
                "CheckBoxMenuItem", 10, 10);
    }

    /**
     * The tree icons use the same unlocked check followed by a synchronized re-check as the slider
     * icons, and each loads one fixed image.
     */
    public static Icon getTreeFolderIcon() {
        if (treeFolderIcon == null) {
            initTreeFolderIcon();
        }

        return treeFolderIcon;
    }
    
    private synchronized static void initTreeFolderIcon() {
        if (treeFolderIcon == null) {
            treeFolderIcon = createClippingAwareImageIcon("icons/Folder16.png");
        }
    }

    public static Icon getTreeFolderOpenIcon() {
        if (treeFolderOpenIcon == null) {
            initTreeFolderOpenIcon();
        }

        return treeFolderOpenIcon;
    }
    
    private synchronized static void initTreeFolderOpenIcon() {
        if (treeFolderOpenIcon == null) {
            treeFolderOpenIcon = createClippingAwareImageIcon("icons/FolderOpen16.png");
        }
    }

    public static Icon getTreeLeafIcon() {
        if (treeLeafIcon == null) {
            initTreeLeafIcon();
        }

        return treeLeafIcon;
    }
    
    private synchronized static void initTreeLeafIcon() {
        if (treeLeafIcon == null) {
            treeLeafIcon = createClippingAwareImageIcon("icons/Page16.png");
        }
    }

    public static Icon getTreeComputerIcon() {
        if (treeComputerIcon == null) {
            initTreeComputerIcon();
        }

        return treeComputerIcon;
    }
    
    private synchronized static void initTreeComputerIcon() {
        if (treeComputerIcon == null) {
            treeComputerIcon = createClippingAwareImageIcon("icons/Computer16.png");
        }
    }

    public static Icon getTreeHardDriveIcon() {
        if (treeHardDriveIcon == null) {
            initTreeHardDriveIcon();
        }

        return treeHardDriveIcon;
    }
    
    private synchronized static void initTreeHardDriveIcon() {
        if (treeHardDriveIcon == null) {
            treeHardDriveIcon = createClippingAwareImageIcon("icons/Harddisk16.png");
        }
    }

    public static Icon getTreeFloppyDriveIcon() {
        if (treeFloppyDriveIcon == null) {
            initTreeFloppyDriveIcon();
        }

        return treeFloppyDriveIcon;
    }
    
    private synchronized static void initTreeFloppyDriveIcon() {
        if (treeFloppyDriveIcon == null) {
            treeFloppyDriveIcon = createClippingAwareImageIcon("icons/Floppy16.png");
        }
    }

    /**
     * The expanded handle is a single image, while the collapsed handle below is a
     * TreeCollapsedIcon that picks a separate image for right-to-left components.
     */
    public static Icon getTreeExpandedIcon() {
        if (treeExpandedIcon == null) {
            initTreeExpandedIcon();
        }
        return treeExpandedIcon;
    }
    
    private synchronized static void initTreeExpandedIcon() {
        if (treeExpandedIcon == null) {
            treeExpandedIcon = createClippingAwareImageIcon("icons/TreeExpanded.png");
        }
    }

    public static Icon getTreeCollapsedIcon() {
        if (treeCollapsedIcon == null) {
            initTreeCollapsedIcon();
        }
        return treeCollapsedIcon;
    }
    
    /**
     * Unlike the other tree icons, this stores a wrapper whose images are only loaded when it
     * first paints inside the clip.
     */
    private synchronized static void initTreeCollapsedIcon() {
        if (treeCollapsedIcon == null) {
            treeCollapsedIcon = new TreeCollapsedIcon();
        }
    }

    /**
     * The new, home and up folder icons are assigned directly in their getters, with no
     * synchronized re-check, unlike the details and list view icons below.
     */
    public static Icon getFileChooserNewFolderIcon() {
        if (fileChooserNewFolderIcon == null) {
            fileChooserNewFolderIcon = createClippingAwareImageIcon("icons/FolderNew18.png");
        }
        return fileChooserNewFolderIcon;
    }
    
    public static Icon getFileChooserHomeFolderIcon() {
        if (fileChooserHomeFolderIcon == null) {
            fileChooserHomeFolderIcon = createClippingAwareImageIcon("icons/Home18.png");
        }
        return fileChooserHomeFolderIcon;
    }
    
    public static Icon getFileChooserUpFolderIcon() {
        if (fileChooserUpFolderIcon == null) {
            fileChooserUpFolderIcon = createClippingAwareImageIcon("icons/FolderUp18.png");
        }
        return fileChooserUpFolderIcon;
    }
    
    /**
     * The details and list view icons go through a synchronized init method, in the same way as
     * the tree icons.
     */
    public static Icon getFileChooserDetailsViewIcon() {
        if (fileChooserDetailsViewIcon == null) {
            initFileChooserDetailsViewIcon();
        }
        return fileChooserDetailsViewIcon;
    }
    
    private synchronized static void initFileChooserDetailsViewIcon() {
        if (fileChooserDetailsViewIcon == null) {
            fileChooserDetailsViewIcon = createClippingAwareImageIcon("icons/FileViewDetails18.png");
        }
    }

    public static Icon getFileChooserListViewIcon() {
        if (fileChooserListViewIcon == null) {
            initFileChooserListViewIcon();
        }
        return fileChooserListViewIcon;
    }
    
    private synchronized static void initFileChooserListViewIcon() {
        if (fileChooserListViewIcon == null) {
            fileChooserListViewIcon = createClippingAwareImageIcon("icons/FileViewList18.png");
        }
    }

    /**
     * Discards the cached selectable and slider icons so they are created anew.
     */
    public static void reset() {
        // Frame button, menu arrow, menu check, tree and file chooser icons stay cached, and
        // buttonStyle is not read again. A new SliderThumbIcon reads its UIManager colors on its
        // first paint, so clearing the slider fields lets changed slider colors appear in thumbs
        // created afterwards.
        checkBoxIcon = null;
        checkBoxMenuItemCheckIcon = null;
        horizontalSliderIcon = null;
        radioButtonIcon = null;
        radioButtonMenuItemCheckIcon = null;
        verticalSliderIcon = null;
    }

    /**
     * Loads the class with the given name.
     *
     * @param s the fully qualified class name
     */
    static Class classForName(String s) {
        // Class.forName loads and initializes the named class. A ClassNotFoundException becomes a
        // NoClassDefFoundError with the same message; being an unchecked Error, it lets
        // createImageIcon and createClippingAwareImageIcon call this without a throws clause.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    // cached class used to resolve icon resources
    private static Class alloyIconFactoryClass;

    /**
     * Draws a filled triangle 4 wide and 8 high in the Graphics object's current color, so the
     * arrow takes whatever color the caller set before painting. paintIcon needs a non-null
     * component because it reads that component's orientation.
     */
    private static class MenuArrowIcon implements Icon, UIResource, Serializable {
        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            // For left-to-right components the tip points right. At x=10, y=20 the points are
            // (10,20), (14,24) and (10,28), with 8/2 giving 4 for the tip's offset. The else
            // branch mirrors this to (14,20), (10,24) and (14,28).
            if (component.getComponentOrientation().isLeftToRight()) {
                Polygon poly=new Polygon();
                poly.addPoint(x,y);
                poly.addPoint(x+getIconWidth(),y+getIconHeight()/2);
                poly.addPoint(x,y + getIconHeight());
                graphics.fillPolygon(poly);
            } else {
                Polygon poly=new Polygon();
                poly.addPoint(x + getIconWidth(),y);
                poly.addPoint(x,y + getIconHeight()/2);
                poly.addPoint(x + getIconWidth(),y + getIconHeight());
                graphics.fillPolygon(poly);
            }
        }
        
        public int getIconWidth() {
            return 4;
        }
        
        public int getIconHeight() {
            return 8;
        }
        
    }
    
    
    /**
     * Paints nothing; it only reports the width and height given to the constructor, which
     * reserves that much space wherever the icon is laid out.
     */
    private static class EmptyIcon implements Icon, UIResource {
        private int width;
        private int height;
        
        public EmptyIcon(int w, int h) {
            this.width = w;
            this.height = h;
        }
        
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }
        
        public int getIconWidth() {
            return width;
        }
        
        public int getIconHeight() {
            return height;
        }
    }

    
    /**
     * Chooses between a left-to-right and a right-to-left image on every paint. Both images are
     * loaded together on the first paint that touches the clip, not when the icon is constructed.
     */
    private static class TreeCollapsedIcon implements Icon, Serializable, UIResource {
        private Icon leftToRightIcon;
        private Icon rightToLeftIcon;
        /**
         * The reported size is fixed at 18 by 18 regardless of the loaded images' sizes, and the
         * same rectangle is used for the clip test in paintIcon.
         */
        private final int ICON_WIDTH = 18;
        private final int ICON_HEIGHT = 18;
        private boolean  isInitialized = false;
        
        /**
         * Loads both images, returning at once if isInitialized is already true. paintIcon sets
         * isInitialized itself, only after this method returns.
         */
        private synchronized void initIcon() {
            if (isInitialized) {
                return;
            }
            leftToRightIcon = createClippingAwareImageIcon("icons/TreeCollapsed.png");
            rightToLeftIcon = createClippingAwareImageIcon("icons/TreeCollapsedR2L.png");
        }
        
        public void paintIcon (Component component, Graphics graphics, int x, int y) {
            // Graphics.hitClip is false when the 18 by 18 rectangle at (x, y) lies wholly outside
            // the clip, so a paint request that cannot show anything returns before any image is
            // loaded.
            if (! graphics.hitClip(x, y, ICON_WIDTH, ICON_HEIGHT)) {
                return;
            }
            // the images are loaded lazily on first paint
            if (! isInitialized) {
                initIcon();
                isInitialized = true;
            }
            // The component's orientation is checked through CommonPlafUtilities on every paint,
            // so if it changes after the first paint, the other image, already loaded, is drawn.
            if (CommonPlafUtilities.isLeftToRight(component)) {
                leftToRightIcon.paintIcon(component, graphics, x, y);
            }
            else {
                rightToLeftIcon.paintIcon(component, graphics, x, y);
            }
        }
        
        public int getIconWidth () {
            return ICON_WIDTH;
        }
        
        public int getIconHeight () {
            return ICON_HEIGHT;
        }
        
    }
    
    
    
    /**
     * Holds two vertical SliderThumbIcon instances, one for each orientation, and paints whichever
     * matches the component. The reported size comes from the left-to-right instance, 17 wide and
     * 13 high, which equals the other's because both are vertical.
     */
    private static class VerticalSliderThumbIcon implements Icon, Serializable, UIResource {
        private final Icon leftToRightIcon  = new SliderThumbIcon(true, true);
        private final Icon rightToLeftIcon  = new SliderThumbIcon(true, false);
        
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (CommonPlafUtilities.isLeftToRight(c)) {
                leftToRightIcon.paintIcon(c, g, x, y);
            } else {
                rightToLeftIcon.paintIcon(c, g, x, y);
            }
        }
        
        public int getIconWidth() {
            return leftToRightIcon.getIconWidth();
        }
        
        public int getIconHeight() {
            return leftToRightIcon.getIconHeight();
        }
    }
    
    
    /**
     * Paints a slider thumb by layering up to four of its six images at the same origin, chosen by
     * enabled state and rollover. The images are loaded and recolored on the first paint that
     * touches the clip.
     */
    private static class SliderThumbIcon implements Icon, Serializable, UIResource {
        /**
         * Vertical thumbs are 17 wide by 13 high and horizontal ones 13 wide by 17 high, the same
         * numbers swapped. These values serve both as the reported size and as the clip rectangle
         * in paintIcon.
         */
        private final int VERTICAL_HEIGHT = 13;
        private final int VERTICAL_WIDTH = 17;
        private final int HORIZONTAL_HEIGHT = 17;
        private final int HORIZONTAL_WIDTH = 13;
        private final boolean isVertical;
        /**
         * Consulted only for vertical thumbs when choosing the image prefix; a horizontal thumb
         * loads the SliderH images either way.
         */
        private final boolean isLeftToRight;
        private Icon borderIcon;
        private Icon borderDisabledIcon;
        private Icon backgroundIcon;
        private Icon backgroundDisabledIcon;
        private Icon tipIcon;
        private Icon rolloverIcon;
        /**
         * paintIcon sets this after initIcon first returns. Until then all six image fields are
         * null.
         */
        private boolean isInitialized = false;
        
        public SliderThumbIcon(boolean isVertical, boolean isLeftToRight) {
            this.isVertical =  isVertical;
            this.isLeftToRight = isLeftToRight;
        }
        
        /**
         * Each image name is the prefix plus a suffix. For example, a vertical right-to-left thumb
         * combines "icons/SliderVR2L" with "Tip.png" to give "icons/SliderVR2LTip.png".
         */
        private synchronized void initIcon() {
            if (isInitialized) {
                return;
            }
            String prefix;
            if (isVertical) {
                if (isLeftToRight) {
                    prefix = "icons/SliderV";
                }
                else {
                    prefix = "icons/SliderVR2L";
                }
                
            }
            else {
                prefix = "icons/SliderH";
            }
            
            borderIcon = createImageIcon(prefix + "Border.png");
            borderDisabledIcon = createImageIcon(prefix + "BorderDisabled.png");
            backgroundIcon = createImageIcon(prefix + "Background.png");
            backgroundDisabledIcon = createImageIcon(prefix + "BackgroundDisabled.png");
            tipIcon = createImageIcon(prefix + "Tip.png");
            rolloverIcon = createImageIcon(prefix + "Rollover.png");
            
            // tint each image with the matching color from the UI defaults
            AdaptiveIconImageFilter imageFilter;
            // Each of the six images is replaced by a filtered copy made with an
            // AdaptiveIconImageFilter built from one UIManager color key. The ImageIcon casts hold
            // because createImageIcon declares ImageIcon as its result. The colors are read only
            // here, once per instance, so later changes to these UI defaults do not reach a thumb
            // that has already painted.
            imageFilter = new AdaptiveIconImageFilter(UIManager.getColor("Slider.thumbBorderDisabledColor"));
            borderDisabledIcon = new ImageIcon(imageFilter.createFilteredImage(((ImageIcon)borderDisabledIcon).getImage()));
            imageFilter = new AdaptiveIconImageFilter(UIManager.getColor("Slider.thumbBackgroundDisabled"));
            backgroundDisabledIcon = new ImageIcon(imageFilter.createFilteredImage(((ImageIcon)backgroundDisabledIcon).getImage()));
            imageFilter = new AdaptiveIconImageFilter(UIManager.getColor("Slider.thumbBorderColor"));
            borderIcon = new ImageIcon(imageFilter.createFilteredImage(((ImageIcon)borderIcon).getImage()));
            imageFilter = new AdaptiveIconImageFilter(UIManager.getColor("Slider.thumbBackground"));
            backgroundIcon = new ImageIcon(imageFilter.createFilteredImage(((ImageIcon)backgroundIcon).getImage()));
            imageFilter = new AdaptiveIconImageFilter(UIManager.getColor("Slider.select"));
            tipIcon = new ImageIcon(imageFilter.createFilteredImage(((ImageIcon)tipIcon).getImage()));
            imageFilter = new AdaptiveIconImageFilter(UIManager.getColor("Slider.rolloverIndicator"));
            rolloverIcon = new ImageIcon(imageFilter.createFilteredImage(((ImageIcon)rolloverIcon).getImage()));
        }
        
        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            // The clip test uses the rectangle for the thumb's orientation: 17 by 13 when
            // vertical, 13 by 17 when horizontal. It runs before initIcon, so a paint that misses
            // the clip loads no images.
            if ((isVertical && !graphics.hitClip(x, y, VERTICAL_WIDTH, VERTICAL_HEIGHT))
            || (!isVertical && !graphics.hitClip(x, y, HORIZONTAL_WIDTH, HORIZONTAL_HEIGHT))) {
                // Not painting clip so just return
                return;
            }
            
            // the images are loaded lazily on first paint
            if (! isInitialized) {
                initIcon();
                isInitialized = true;
            }
            
            // An enabled thumb draws background, border and tip in that order, each over the
            // previous one, and adds the rollover image on top. A disabled thumb draws only the
            // disabled background and border, with no tip or rollover.
            if (component.isEnabled()) {
                
                boolean rollover = false;
                // When the component is enabled, it is cast to JSlider without a check, so this
                // icon must be painted for a JSlider or the cast throws ClassCastException.
                // AlloySliderUI is asked about rollover only when the slider's UI is an
                // AlloySliderUI; otherwise rollover stays false.
                if (((JSlider)component).getUI() instanceof AlloySliderUI) {
                    rollover = AlloySliderUI.isRolloverComponent(component);
                }
                
                backgroundIcon.paintIcon(component, graphics, x, y);
                borderIcon.paintIcon(component, graphics, x, y);
                tipIcon.paintIcon(component, graphics, x, y);
                
                if (rollover) {
                    rolloverIcon.paintIcon(component, graphics, x, y);
                }
            }
            else {
                backgroundDisabledIcon.paintIcon(component, graphics, x, y);
                borderDisabledIcon.paintIcon(component, graphics, x, y);
            }
        }
        
        /**
         * Width and height swap with orientation: a vertical thumb reports 17 by 13, a horizontal
         * one 13 by 17.
         */
        public int getIconWidth () {
            if (isVertical) {
                return VERTICAL_WIDTH;
            }
            else {
                return HORIZONTAL_WIDTH;
            }
        }
        
        public int getIconHeight () {
            if (isVertical) {
                return VERTICAL_HEIGHT;
            }
            else {
                return HORIZONTAL_HEIGHT;
            }
        }
    }
    
    
}
