/*
 * Builds a Metal-based look and feel whose UI defaults are drawn from one AlloyTheme, chosen
 * through a system property or passed in directly. The constructor fixes the theme. initialize
 * prepares Metal, resets the shared icon factory, optionally turns on window decoration and
 * registers this class with UIManager. getDefaults takes Metal's complete table, points the listed
 * UI class IDs at Alloy delegate classes in this package, then overlays colours, backgrounds,
 * fonts, icons and key bindings taken from the theme's colour, background and font parts. Icons go
 * in as lazy values that name AlloyIconFactory getters.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The Alloy look and feel. Its colours, backgrounds and fonts come from an AlloyTheme; components
 * without an Alloy delegate keep Metal's.
 *
 * <p>Without a licence code (property <code>alloy.licenseCode</code>) the look and feel is not
 * supported. Setting the property <code>alloy.isLookAndFeelFrameDecoration</code> to
 * <code>true</code> makes frames and dialogs decorated by the look and feel.</p>
 */
public class AlloyLookAndFeel extends MetalLookAndFeel {

    /** Read by the delegates that paint text. */
    private static final boolean isTextAntialiasingEnabled = true;

    /**
     * Set once and read on every getDefaults call; a null theme is accepted here and fails only
     * later, with a NullPointerException at getColorTheme.
     */
    private final AlloyTheme theme;

    /**
     * Takes the theme class named by the property <code>alloy.theme</code>, else a
     * DefaultAlloyTheme.
     */
    public AlloyLookAndFeel() {
        // Resolves the theme before the other constructor runs, so a bad property value still
        // leaves the field set to a usable theme.
        this(createThemeFromProperty());
    }

    public AlloyLookAndFeel(AlloyTheme theme) {
        this.theme = theme;
    }

    /**
     * Returns an instance of the named class when it loads, can be created through a no-argument
     * constructor and is an AlloyTheme; otherwise it returns a DefaultAlloyTheme.
     */
    private static AlloyTheme createThemeFromProperty() {
        // Read on each no-argument construction, so a change to the property affects only look and
        // feels created after it.
        String themeClassName = AlloyPropertyManager.getProperty("alloy.theme");
        if (themeClassName != null) {
            try {
                // A class that loads but is not an AlloyTheme throws ClassCastException at this
                // cast, which the catch below also absorbs.
                return (AlloyTheme) Class.forName(themeClassName).newInstance();
            } catch (Exception e) {
                // an unknown or unusable class falls back to the default theme
            }
        }
        // Reached when the property is absent or when any step above threw an Exception.
        return new DefaultAlloyTheme();
    }

    /**
     * Returns the constant, which has no setter, so text antialiasing is on for every instance.
     */
    public static boolean isTextAntialiasingEnabled() {
        return isTextAntialiasingEnabled;
    }

    /**
     * Also the display name under which initialize registers this class with UIManager.
     */
    public String getName() {
        return "Alloy";
    }

    public String getID() {
        return "Alloy";
    }

    public String getDescription() {
        return "The Alloy look and feel";
    }

    /**
     * UIManager.setLookAndFeel refuses any look and feel that reports false here, so the licence
     * check decides whether Alloy can be installed at all.
     */
    public boolean isSupportedLookAndFeel() {
        return LicenceVerifier.isLicenceFound();
    }

    public void initialize() {
        // Metal's setup runs first, before any of the Alloy steps below.
        super.initialize();
        // the check and slider icons take their colours from this theme's defaults
        AlloyIconFactory.reset();
        // This is a global Swing switch, so it also affects windows created later by other code
        // and stays on after another look and feel is set.
        if (AlloyPropertyManager.isProperty("alloy.isLookAndFeelFrameDecoration", "true")) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }
        // Programs that list the installed look and feels find this one among them.
        UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
        // Compares class names, not display names, so a second initialize or an earlier manual
        // install does not add a duplicate entry.
        for (int i = 0; i < installed.length; i++) {
            if (installed[i].getClassName().equals(getClass().getName()))
                return;
        }
        // Reached only when no installed entry has this class name; appends a new entry under
        // getName.
        UIManager.installLookAndFeel(getName(), getClass().getName());
    }

    /**
     * The delegates and the theme's values are put after Metal's, including those that Metal's
     * current theme (Ocean by default) adds after initClassDefaults and initComponentDefaults.
     */
    public UIDefaults getDefaults() {
        // Metal's full table. Every table.get call below reads Metal's value, because the array is
        // built before anything in the table is overwritten.
        UIDefaults table = super.getDefaults();

        // Example: for Button the loop stores key ButtonUI with value
        // com.incors.plaf.alloy.AlloyButtonUI. Swing loads that class by name when a component
        // installs its UI, so each DELEGATES entry needs a matching Alloy class in this package.
        String prefix = AlloyLookAndFeel.class.getPackage().getName() + ".";
        for (int i = 0; i < DELEGATES.length; i++) {
            table.put(DELEGATES[i] + "UI", prefix + "Alloy" + DELEGATES[i] + "UI");
        }

        // Each getter is called again for every key that uses it, so a theme that builds a new
        // object on each call gives every key its own instance.
        AlloyColorTheme ct = theme.getColorTheme();
        AlloyBackgroundTheme bt = theme.getBackgroundTheme();
        AlloyFontTheme ft = theme.getFontTheme();

        // one colour for every focus indicator
        Color focus = ct.getSelectionColor();
        // Each font is fetched once and shared by every key in its group below: controls, text
        // entry and tables, menus, and accelerators.
        Object controlFont = ft.getControlTextFont();
        Object userFont = ft.getUserTextFont();
        Object menuFont = ft.getMenuTextFont();
        Object subFont = ft.getSubTextFont();
        // A single insets object, shared by the tool bar margins of both buttons and toggle
        // buttons.
        Object toolBarMargin = new InsetsUIResource(2, 2, 2, 2);

        // Flat key and value pairs: putDefaults pairs element 2k with element 2k+1, so the array
        // must keep an even length. Values copied with table.get are whatever Metal stored, and if
        // one of them is null, putDefaults removes that key instead of storing null.
        Object[] defaults = {
            // colours Swing's own code reads
            "desktop", ct.getDesktopColor(),
            "control", ct.getStandardControlBackground(),
            "controlText", ct.getStandardControlForeground(),
            "textHighlight", ct.getHighlightColor(),
            "textHighlightText", ct.getTextHighlightedText(),
            "textInactiveText", ct.getDisabledControlForeground(),
            "Desktop.background", ct.getDesktopColor(),
            "Panel.background", ct.getStandardControlBackground(),
            "TextField.selectionBackground", ct.getHighlightColor(),
            "TextField.selectionForeground", ct.getTextHighlightedText(),
            "TextArea.selectionBackground", ct.getHighlightColor(),
            "TextArea.selectionForeground", ct.getTextHighlightedText(),
            "TextPane.selectionBackground", ct.getHighlightColor(),
            "TextPane.selectionForeground", ct.getTextHighlightedText(),

            // buttons
            "Button.background", bt.getButtonBackground(),
            "Button.focus", focus,
            "Button.defaultIndicatorColor", ct.getSelectionColor(),
            "Button.disabledText", ct.getDisabledControlForeground(),
            "Button.disabledBackground", bt.getButtonBackground(),
            "Button.select", ct.getSelectionColor(),
            "Button.toolBarMargin", toolBarMargin,
            "Button.isRollover", Boolean.TRUE,
            "ToggleButton.background", bt.getToggleButtonBackground(),
            "ToggleButton.focus", focus,
            "ToggleButton.disabledText", ct.getDisabledControlForeground(),
            "ToggleButton.toolBarMargin", toolBarMargin,
            "ToggleButton.toolBarSelectedBackground", ct.getSelectionColor(),
            "ToggleButton.isRollover", Boolean.TRUE,
            "ArrowButton.background", bt.getArrowButtonBackground(),
            "ArrowButton.borderColor", ct.getArrowControlBorder(),
            "ArrowButton.borderDisabledColor", ct.getDisabledControlBorder(),
            "ArrowButton.highlight", ct.getArrowControlHighlight(false),
            "ArrowButton.shadow", ct.getArrowControlShadow(false),
            "ArrowButton.foreground", ct.getArrowControlForeground(),
            "ArrowButton.disabledForeground", ct.getDisabledControlForeground(),
            "ArrowButton.rolloverIndicator", ct.getRolloverColor(),

            // check boxes and radio buttons
            "CheckBox.focus", focus,
            "CheckBox.disabledText", ct.getDisabledControlForeground(),
            "CheckBox.icon", icon("getCheckBoxIcon"),
            "RadioButton.focus", focus,
            "RadioButton.disabledText", ct.getDisabledControlForeground(),
            "RadioButton.icon", icon("getRadioButtonIcon"),
            "CheckBoxMenuItem.checkIcon", icon("getCheckBoxMenuItemCheckIcon"),
            "RadioButtonMenuItem.checkIcon", icon("getRadioButtonMenuItemCheckIcon"),

            // combo box
            "ComboBox.focus", focus,
            "ComboBox.disabledBackground", ct.getDisabledControlBackground(),
            "ComboBox.lockedBackground", ct.getStandardControlBackground(),
            "ComboBox.popup.border", table.get("PopupMenu.border"),

            // title panes of frames, dialogs and internal frames
            "RootPane.titleBackground", bt.getTitlePaneBackground(),
            "RootPane.titleForeground", ct.getTitlePaneForeground(),
            "RootPane.titleFont", ft.getWindowTitleFont(),
            "RootPane.titleIcon", icon("getInternalFrameDefaultMenuIcon"),
            "RootPane.titleInactiveIcon", icon("getInternalFrameInactiveMenuIcon"),
            "RootPane.dialogBorder", table.get("RootPane.plainDialogBorder"),
            "RootPane.paletteBorder", table.get("InternalFrame.paletteBorder"),
            "RootPane.windowBindings", new Object[] {
                "shift ESCAPE", "showSystemMenu", "ctrl SPACE", "showSystemMenu" },
            "InternalFrame.titleBackground", bt.getTitlePaneBackground(),
            "InternalFrame.titleForeground", ct.getTitlePaneForeground(),
            "InternalFrame.indicatorColor", bt.getTitlePaneBackground(),
            "InternalFrame.titleFont", ft.getWindowTitleFont(),
            "InternalFrame.activeTitleBackground", ct.getTitlePaneActiveBackground(),
            "InternalFrame.inactiveTitleBackground", ct.getTitlePaneInactiveBackground(),
            "InternalFrame.activeTitleForeground", ct.getTitlePaneForeground(),
            "InternalFrame.icon", icon("getInternalFrameDefaultMenuIcon"),
            "InternalFrame.inactiveIcon", icon("getInternalFrameInactiveMenuIcon"),
            "InternalFrame.ErrorDialog.border", table.get("InternalFrame.optionDialogBorder"),
            "InternalFrame.WarningDialog.border", table.get("InternalFrame.optionDialogBorder"),
            "InternalFrame.windowBindings", new Object[] {
                "shift ESCAPE", "showSystemMenu", "ctrl SPACE", "showSystemMenu" },
            "OptionPane.informationDialog.titlePane.background",
                bt.getTitlePaneInformationBackground(),
            "OptionPane.questionDialog.titlePane.background", bt.getTitlePaneQuestionBackground(),
            "OptionPane.warningDialog.titlePane.background", bt.getTitlePaneWarningBackground(),
            "OptionPane.errorDialog.titlePane.background", bt.getTitlePaneErrorBackground(),
            "OptionPane.informationDialog.titlePane.foreground", ct.getTitlePaneForeground(),
            "OptionPane.questionDialog.titlePane.foreground", ct.getTitlePaneForeground(),
            "OptionPane.warningDialog.titlePane.foreground", ct.getTitlePaneForeground(),
            "OptionPane.errorDialog.titlePane.foreground", ct.getTitlePaneForeground(),
            "OptionPane.informationDialog.indicatorColor", ct.getInformationIndicatorColor(),
            "OptionPane.questionDialog.indicatorColor", ct.getQuestionIndicatorColor(),
            "OptionPane.warningDialog.indicatorColor", ct.getWarningIndicatorColor(),
            "OptionPane.errorDialog.indicatorColor", ct.getErrorIndicatorColor(),
            "AlloyTitlePane.iconifyButtonToolTipText", table.get("InternalFrame.iconButtonToolTip"),
            "AlloyTitlePane.maximizeButtonToolTipText", table.get("InternalFrame.maxButtonToolTip"),
            "AlloyTitlePane.restoreButtonToolTipText",
                table.get("InternalFrame.restoreButtonToolTip"),
            "AlloyTitlePane.closeButtonToolTipText", table.get("InternalFrame.closeButtonToolTip"),
            "AlloyTitlePane.restoreTitle", table.get("MetalTitlePane.restoreTitle"),
            "AlloyTitlePane.iconifyTitle", table.get("MetalTitlePane.iconifyTitle"),
            "AlloyTitlePane.maximizeTitle", table.get("MetalTitlePane.maximizeTitle"),
            "AlloyTitlePane.closeTitle", table.get("MetalTitlePane.closeTitle"),
            "AlloyTitlePane.restoreMnemonic", table.get("MetalTitlePane.restoreMnemonic"),
            "AlloyTitlePane.iconifyMnemonic", table.get("MetalTitlePane.iconifyMnemonic"),
            "AlloyTitlePane.maximizeMnemonic", table.get("MetalTitlePane.maximizeMnemonic"),
            "AlloyTitlePane.closeMnemonic", table.get("MetalTitlePane.closeMnemonic"),

            // slider
            "Slider.thumbBackground", ct.getContrastControlBackground(),
            "Slider.thumbBorderColor", ct.getContrastControlBorder(),
            "Slider.thumbBackgroundDisabled", ct.getDisabledControlBackground(),
            "Slider.thumbBorderDisabledColor", ct.getDisabledControlBorder(),
            "Slider.select", ct.getSelectionColor(),
            "Slider.rolloverIndicator", ct.getRolloverColor(),
            "Slider.highlight", ct.getStandardControlHighlight(false),
            "Slider.shadow", ct.getStandardControlShadow(false),
            "Slider.borderColor", ct.getStandardControlBorder(),
            "Slider.borderDisabledColor", ct.getDisabledControlBorder(),
            "Slider.filledBackground", ct.getContrastControlBackground(),
            "Slider.focus", focus,
            "Slider.horizontalThumbIcon", icon("getHorizontalSliderThumbIcon"),
            "Slider.verticalThumbIcon", icon("getVerticalSliderThumbIcon"),
            "CheckBox.iconBorderColor", ct.getStandardControlBorder(),
            "CheckBox.iconBorderDisabledColor", ct.getDisabledControlBorder(),
            "CheckBox.select", ct.getSelectionColor(),
            "CheckBox.rolloverIndicator", ct.getRolloverColor(),
            "RadioButton.iconBorderColor", ct.getStandardControlBorder(),
            "RadioButton.iconBorderDisabledColor", ct.getDisabledControlBorder(),
            "RadioButton.select", ct.getSelectionColor(),
            "RadioButton.rolloverIndicator", ct.getRolloverColor(),
            "CheckBoxMenuItem.iconBorderColor", ct.getStandardControlBorder(),
            "CheckBoxMenuItem.iconBorderDisabledColor", ct.getDisabledControlBorder(),
            "CheckBoxMenuItem.select", ct.getSelectionColor(),
            "CheckBoxMenuItem.rolloverIndicator", ct.getRolloverColor(),
            "RadioButtonMenuItem.iconBorderColor", ct.getStandardControlBorder(),
            "RadioButtonMenuItem.iconBorderDisabledColor", ct.getDisabledControlBorder(),
            "RadioButtonMenuItem.select", ct.getSelectionColor(),
            "RadioButtonMenuItem.rolloverIndicator", ct.getRolloverColor(),

            // scroll bar
            "ScrollBar.background", bt.getScrollBarBackground(),
            "ScrollBar.thumbBackground", bt.getScrollBarThumbBackground(),
            "ScrollBar.thumbHighlight", ct.getContrastControlHighlight(false),
            "ScrollBar.thumbShadow", ct.getContrastControlShadow(false),
            "ScrollBar.thumbBorderColor", ct.getContrastControlBorder(),
            "ScrollBar.thumbRolloverBorderColor", ct.getRolloverColor(),
            "ScrollBar.isThumbRollover", Boolean.TRUE,
            "ScrollBar.isButtonRollover", Boolean.TRUE,

            // progress bar
            "ProgressBar.background", bt.getProgressBarBackground(),
            "ProgressBar.foreground", bt.getProgressBarCellBackground(),
            "ProgressBar.cellBorderColor", ct.getContrastControlBorder(),
            "ProgressBar.cellBorderDisabledColor", ct.getDisabledControlBorder(),

            // tabbed pane
            "TabbedPane.selected", ct.getStandardControlBackground(),
            "TabbedPane.disabledForeground", ct.getDisabledControlForeground(),
            "TabbedPane.focus", focus,
            "TabbedPane.rolloverIndicator", ct.getRolloverColor(),
            "TabbedPane.shadow", ct.getStandardControlShadow(false),
            "TabbedPane.darkShadow", ct.getStandardControlDarkShadow(false),
            "TabbedPane.highlight", ct.getStandardControlHighlight(false),
            "TabbedPane.borderColor", ct.getStandardControlBorder(),
            "TabbedPane.borderDisabledColor", ct.getDisabledControlBorder(),
            "TabbedPane.tabTopBackground", bt.getTabbedPaneTabTopBackground(),
            "TabbedPane.tabBottomBackground", bt.getTabbedPaneTabBottomBackground(),
            "TabbedPane.tabLeftBackground", bt.getTabbedPaneTabLeftBackground(),
            "TabbedPane.tabRightBackground", bt.getTabbedPaneTabRightBackground(),

            // split pane divider
            "SplitPaneDivider.darkShadow", ct.getStandardControlDarkShadow(false),
            "SplitPaneDivider.highlight", ct.getStandardControlHighlight(false),
            "SplitPaneDivider.arrowColor", ct.getArrowControlForeground(),
            "SplitPaneDivider.arrowPressedColor", ct.getSelectionColor(),
            "SplitPaneDivider.arrowRolloverColor", ct.getRolloverColor(),
            "SplitPaneDivider.focus", focus,

            // separators
            "Separator.shadow", ct.getStandardControlShadow(false),
            "Separator.highlight", ct.getStandardControlHighlight(false),
            "Separator.lightShadow", ct.getStandardControlShadow(false),

            // text components, labels
            "TextField.inactiveBackground", ct.getDisabledControlBackground(),
            "TextField.lockedBackground", ct.getStandardControlBackground(),
            "TextArea.inactiveBackground", ct.getDisabledControlBackground(),
            "TextArea.lockedBackground", ct.getStandardControlBackground(),
            "Label.disabledForeground", ct.getDisabledControlForeground(),

            // tool bar, menus, table header
            "ToolBar.background", bt.getToolBarBackground(),
            "ToolBar.isRolloverBorderEffect", Boolean.TRUE,
            "ToolBar.isRolloverIconEffect", Boolean.TRUE,
            "MenuBar.background", bt.getMenuBarBackground(),
            "Menu.opaque", Boolean.TRUE,
            "TableHeader.background", bt.getTableHeaderBackground(),
            "Menu.selectionBackground", ct.getSelectionColor(),
            "MenuItem.selectionBackground", ct.getSelectionColor(),
            "CheckBoxMenuItem.selectionBackground", ct.getSelectionColor(),
            "RadioButtonMenuItem.selectionBackground", ct.getSelectionColor(),
            "Menu.background", ct.getMenuBackground(),
            "MenuItem.background", ct.getMenuBackground(),
            "PopupMenu.background", ct.getMenuBackground(),
            "CheckBoxMenuItem.background", ct.getMenuBackground(),
            "RadioButtonMenuItem.background", ct.getMenuBackground(),
            "MenuItem.checkIcon", icon("getMenuItemCheckIcon"),
            "Menu.checkIcon", icon("getMenuItemCheckIcon"),
            "Menu.arrowIcon", icon("getMenuItemArrowIcon"),

            // tree and file chooser icons
            "Tree.closedIcon", icon("getTreeFolderIcon"),
            "Tree.openIcon", icon("getTreeFolderOpenIcon"),
            "Tree.leafIcon", icon("getTreeLeafIcon"),
            "Tree.expandedIcon", icon("getTreeExpandedIcon"),
            "Tree.collapsedIcon", icon("getTreeCollapsedIcon"),
            "FileView.directoryIcon", icon("getTreeFolderIcon"),
            "FileView.fileIcon", icon("getTreeLeafIcon"),
            "FileView.computerIcon", icon("getTreeComputerIcon"),
            "FileView.hardDriveIcon", icon("getTreeHardDriveIcon"),
            "FileView.floppyDriveIcon", icon("getTreeFloppyDriveIcon"),
            "FileChooser.newFolderIcon", icon("getFileChooserNewFolderIcon"),
            "FileChooser.homeFolderIcon", icon("getFileChooserHomeFolderIcon"),
            "FileChooser.upFolderIcon", icon("getFileChooserUpFolderIcon"),
            "FileChooser.detailsViewIcon", icon("getFileChooserDetailsViewIcon"),
            "FileChooser.listViewIcon", icon("getFileChooserListViewIcon"),

            // fonts
            "Button.font", controlFont,
            "CheckBox.font", controlFont,
            "ColorChooser.font", controlFont,
            "ComboBox.font", controlFont,
            "DesktopIcon.font", controlFont,
            "Label.font", controlFont,
            "List.font", controlFont,
            "OptionPane.font", controlFont,
            "Panel.font", controlFont,
            "ProgressBar.font", controlFont,
            "RadioButton.font", controlFont,
            "ScrollPane.font", controlFont,
            "Slider.font", controlFont,
            "Spinner.font", controlFont,
            "TabbedPane.font", controlFont,
            "TitledBorder.font", controlFont,
            "ToggleButton.font", controlFont,
            "Viewport.font", controlFont,
            "ToolTip.font", ft.getSystemTextFont(),
            "EditorPane.font", userFont,
            "FormattedTextField.font", userFont,
            "PasswordField.font", userFont,
            "Table.font", userFont,
            "TableHeader.font", userFont,
            "TextArea.font", userFont,
            "TextField.font", userFont,
            "TextPane.font", userFont,
            "Tree.font", userFont,
            "CheckBoxMenuItem.font", menuFont,
            "Menu.font", menuFont,
            "MenuBar.font", menuFont,
            "MenuItem.font", menuFont,
            "PopupMenu.font", menuFont,
            "RadioButtonMenuItem.font", menuFont,
            "ToolBar.font", menuFont,
            "CheckBoxMenuItem.acceleratorFont", subFont,
            "Menu.acceleratorFont", subFont,
            "MenuItem.acceleratorFont", subFont,
            "RadioButtonMenuItem.acceleratorFont", subFont,
        };
        // Replaces Metal's entries for every key in the array in one step, firing a single
        // property change for the whole batch.
        table.putDefaults(defaults);

        // Overwrites Metal's value for each listed key with the one standard control background,
        // one put per key.
        for (int i = 0; i < CONTROL_BACKGROUNDS.length; i++) {
            table.put(CONTROL_BACKGROUNDS[i], ct.getStandardControlBackground());
        }
        // Steps by two through alternating key and getter parts, so FRAME_BUTTON_ICONS must keep
        // an even length or i + 1 runs past the end. Example: i = 0 gives key
        // InternalFrame.iconify and getter getInternalFrameMinimize. It then stores
        // InternalFrame.iconifyIcon from getInternalFrameMinimizeIcon, along with the matching
        // RolloverIcon and PressedIcon entries.
        for (int i = 0; i < FRAME_BUTTON_ICONS.length; i += 2) {
            String key = "InternalFrame." + FRAME_BUTTON_ICONS[i];
            String getter = "getInternalFrame" + FRAME_BUTTON_ICONS[i + 1];
            table.put(key + "Icon", icon(getter + "Icon"));
            table.put(key + "RolloverIcon", icon(getter + "RolloverIcon"));
            table.put(key + "PressedIcon", icon(getter + "PressedIcon"));
        }
        // The table Metal returned, now changed in place with every Alloy value.
        return table;
    }

    /** An icon made on first use by the AlloyIconFactory getter of that name. */
    private static Object icon(String getterName) {
        // Each call makes a new holder, so keys that name the same getter, such as Tree.closedIcon
        // and FileView.directoryIcon, hold separate lazy values.
        return new LazyMethodValue(AlloyIconFactory.class, getterName);
    }

    /** The UI class IDs that an Alloy delegate paints, without "UI". */
    private static final String[] DELEGATES = {
        "Button", "CheckBox", "ColorChooser", "ComboBox", "DesktopIcon", "InternalFrame",
        "Label", "List", "MenuBar", "MenuItem", "Menu", "Panel", "PopupMenuSeparator",
        "PopupMenu", "ProgressBar", "RadioButton", "RootPane", "ScrollBar", "Separator",
        "Slider", "Spinner", "SplitPane", "TabbedPane", "TableHeader", "Table", "TextArea",
        "TextField", "TextPane", "ToggleButton", "ToolBar", "ToolTip", "Tree"
    };

    /** Backgrounds that Metal fills with its own control colour. */
    private static final String[] CONTROL_BACKGROUNDS = {
        "CheckBox.background", "ColorChooser.background", "DesktopIcon.background",
        "Label.background", "OptionPane.background", "RadioButton.background",
        "ScrollPane.background", "Slider.background", "Spinner.background", "SplitPane.background",
        "TabbedPane.background", "ToolBar.dockingBackground", "ToolBar.floatingBackground",
        "Viewport.background"
    };

    /** The title pane buttons: defaults key and AlloyIconFactory getter part. */
    private static final String[] FRAME_BUTTON_ICONS = {
        "iconify", "Minimize", "maximize", "Maximize", "restore", "Restore",
        "close", "Close", "paletteClose", "PaletteClose"
    };
}
