/*
 * Gives Swing root panes a UI delegate that, for an undecorated JFrame or JDialog, installs its
 * own border and title pane, lays out title pane, menu bar and content from top to bottom, and
 * lets the user move, resize and maximize the window with the mouse. installUI records the root
 * pane and its RootPaneContainer, then installs listeners, layout and decoration; propertyChange
 * rebuilds them when the decoration style or the ancestor changes. WindowMouseHandler hit-tests
 * the border with getDragDirection and calls changeWindowBounds on drags. It shares
 * isResizingWindow with the UI, so AlloyRootPaneLayout skips layout mid-resize when dynamic layout
 * is off. The alloy.isSandbox flag changes the file chooser layout and the resize feedback.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.RootPaneUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * createUI makes one instance per root pane. It keeps that root pane, its container, the title
 * pane and the layout it replaced, so uninstall can put the old layout back.
 */
public class AlloyRootPaneUI extends BasicRootPaneUI
{

    /**
     * Length in pixels, measured from each end of a border strip, within which a press resizes
     * diagonally. For example, a point 10 pixels down the left border gives NORTH_WEST.
     */
    private static final int CORNER_DRAG_SIZE = 16;
    /**
     * Read once when the class loads. When set, createUI gives file chooser dialogs the basic
     * delegate, installLayoutManager uses a GridBagLayout for them, and resize feedback is painted
     * solid instead of as XOR outlines.
     */
    private static final boolean isSandbox = AlloyPropertyManager.isProperty("alloy.isSandbox", "true");
    /**
     * Fill colour for the strip a window gains during a non-dynamic resize with alloy.isSandbox
     * set. It is static, so every instance uses it.
     */
    private static Color dragBackgroundColor = new Color(224, 224, 224);
    /**
     * True from a press on a resize zone until the release. While it is set, AlloyRootPaneLayout
     * skips layout when dynamic layout is off, and mouseMoved and mouseExited leave the cursor
     * alone.
     */
    private boolean isResizingWindow = false;
    /**
     * Cleared on each resize press and set by the first changeWindowBounds step. While it is true,
     * every later step first XORs away the outline the previous step drew.
     */
    private boolean isWindowResized = false;
    private JRootPane rootPane;
    private RootPaneContainer container;
    private JComponent titlePane;
    private LayoutManager layoutManager;
    /**
     * The layout this UI installed and the one it replaced. uninstallLayoutManager restores the
     * replaced one and acts only while that field is non-null.
     */
    private LayoutManager originalLayoutManager;
    private WindowHandler windowHandler;
    private WindowMouseHandler windowMouseHandler;
    /**
     * getInsets writes into this object and returns it, so getDragDirection reuses it on every
     * call. It is static, so all instances share it.
     */
    private static Insets dragInsets = new Insets(0, 0, 0, 0);

    /**
     * UIManager calls this for each root pane. With alloy.isSandbox set, a root pane already
     * styled FILE_CHOOSER_DIALOG gets the basic delegate, so none of the decoration, mouse
     * handling or layout here applies to it.
     */
    public static ComponentUI createUI(JComponent component)
    {
        if (isSandbox && (component instanceof JRootPane)
                && ((JRootPane) component).getWindowDecorationStyle() == JRootPane.FILE_CHOOSER_DIALOG)
        {
            return new BasicRootPaneUI();
        }
        return new AlloyRootPaneUI();
    }

    /**
     * The fields are set before super.installUI because every later step reads them. Mouse
     * listeners and decoration go only to a Window whose style is not NONE. Keyboard bindings, and
     * the maximized bounds of a Frame, are refreshed in every case.
     */
    public void installUI(JComponent component)
    {
        rootPane = (JRootPane) component;
        container = getRootPaneContainer();
        super.installUI(component);
        installWindowListener();
        installLayoutManager();
        int windowDecorationStyle = rootPane.getWindowDecorationStyle();
        if (container instanceof Window && windowDecorationStyle != JRootPane.NONE)
        {
            installMouseListeners();
            installWindowDecoration(windowDecorationStyle);
        }
        updateWindowKeyboardBindings();
        if (container instanceof Frame)
        {
            AlloyUtils.updateFrameMaximizedBounds((Frame)container);
        }
    }

    /**
     * super.uninstallUI runs first. The listeners, decoration and layout are then removed while
     * container and rootPane still point at the old objects, because each of these steps reads
     * them. Both fields are cleared last.
     */
    public void uninstallUI(JComponent component)
    {
        super.uninstallUI(component);
        uninstallWindowListener();
        // The decoration goes first: removeTitlePane finds the title pane's parent by the layout.
        uninstallWindowDecoration();
        uninstallLayoutManager();
        uninstallMouseListeners();
        rootPane = null;
        container = null;
    }

    /**
     * The handler is created once per UI instance and reused when the ancestor changes.
     * removeWindowListener can only detach it because the very same object is passed each time.
     */
    private void installWindowListener()
    {
        if (container instanceof Window)
        {
            Window window = (Window)container;
            if (windowHandler == null)
            {
                windowHandler = new WindowHandler(this);
            }
            window.addWindowListener(windowHandler);
        }
    }

    /**
     * One WindowMouseHandler is registered for both button and motion events. Its press, drag and
     * move state is therefore shared between the two kinds of event.
     */
    private void installMouseListeners()
    {
        if (container instanceof Window)
        {
            Window window = (Window)container;
            if (windowMouseHandler == null)
            {
                windowMouseHandler = new WindowMouseHandler(this);
            }
            window.addMouseListener(windowMouseHandler);
            window.addMouseMotionListener(windowMouseHandler);
        }
    }

    /**
     * Detaches from whatever container currently holds. It must run before container is
     * reassigned, as the ancestor branch of propertyChange does.
     */
    private void uninstallWindowListener()
    {
        if (container instanceof Window)
        {
            ((Window)container).removeWindowListener(windowHandler);
        }
    }

    /**
     * Like uninstallWindowListener, this must run while container still refers to the window the
     * handler was added to.
     */
    private void uninstallMouseListeners()
    {
        if (container instanceof Window)
        {
            Window window = (Window)container;
            window.removeMouseListener(windowMouseHandler);
            window.removeMouseMotionListener(windowMouseHandler);
        }
    }

    /**
     * A FILE_CHOOSER_DIALOG with alloy.isSandbox set gets a two-row GridBagLayout. The title pane
     * fills row 0 with no vertical weight, the content pane fills row 1, and the glass and layered
     * panes span both rows. Every other root pane gets AlloyRootPaneLayout. Both branches save the
     * previous layout for uninstallLayoutManager.
     */
    private void installLayoutManager()
    {
        if (rootPane.getWindowDecorationStyle() == JRootPane.FILE_CHOOSER_DIALOG && isSandbox)
        {
            layoutManager = new GridBagLayout();
            originalLayoutManager = rootPane.getLayout();
            rootPane.setLayout(layoutManager);
            rootPane.add(titlePane,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            // Children are added in the order title, glass, layered, content. In AWT a lower child
            // index is painted on top, so where cells overlap the glass pane lies over the layered
            // pane, and that pane over the content pane.
            rootPane.add(rootPane.getGlassPane(),
                    new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            rootPane.add(rootPane.getLayeredPane(),
                    new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            rootPane.add(rootPane.getContentPane(),
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        else
        {
            // The instance is reused while the field is set. uninstallLayoutManager nulls it, so a
            // full uninstall followed by an install creates a new one.
            if (layoutManager == null)
            {
                layoutManager = new AlloyRootPaneLayout();
            }
            originalLayoutManager = rootPane.getLayout();
            rootPane.setLayout(layoutManager);
        }
    }

    /**
     * Acts only when a layout was saved and then clears the saved layout, so a second call in a
     * row does nothing.
     */
    private void uninstallLayoutManager()
    {
        if (originalLayoutManager != null)
        {
            rootPane.setLayout(originalLayoutManager);
            originalLayoutManager = null;
            layoutManager = null;
        }
    }

    /**
     * The rootPane parameter shadows the field of the same name. The basic install runs first, so
     * the basic UI action map exists before it is wrapped here.
     */
    protected void installKeyboardActions(JRootPane rootPane)
    {
        super.installKeyboardActions(rootPane);
        // The action is looked up through the root pane's current UI, so it does nothing once
        // another UI has replaced this one. It also does nothing unless the window is undecorated.
        // A map of this root pane's own: the basic action map is shared by all root panes.
        ActionMap map = new ActionMapUIResource();
        // The previous UI map becomes the parent, so keys not put into this map still reach the
        // basic actions.
        map.setParent(SwingUtilities.getUIActionMap(rootPane));
        map.put("showSystemMenu", new ShowSystemMenuAction(rootPane));
        SwingUtilities.replaceUIActionMap(rootPane, map);
    }

    /**
     * RootPane.windowBindings is read as alternating key and action entries and applied to the
     * root pane's WHEN_IN_FOCUSED_WINDOW UI input map. A JFrame or JDialog container gets the
     * bindings loaded. Any other container, including none, has those key strokes removed. Nothing
     * happens when the table or the input map is missing.
     */
    private void updateWindowKeyboardBindings()
    {
        InputMap focusInputMap = SwingUtilities.getUIInputMap(rootPane, JComponent.WHEN_IN_FOCUSED_WINDOW);
        Object[] bindings = (Object[])UIManager.get("RootPane.windowBindings");
        if (bindings != null && focusInputMap != null)
        {
            if ((container instanceof JFrame)
                    || (container instanceof JDialog))
            {
                LookAndFeel.loadKeyBindings(focusInputMap, bindings);
            }
            else
            {
                // Steps by two so that only the key entry of each key/action pair is visited. A
                // key given as a string is parsed with KeyStroke.getKeyStroke before it is
                // removed.
                for (int count = 0; count < bindings.length; count += 2)
                {
                    if (bindings[count] instanceof KeyStroke)
                    {
                        focusInputMap.remove((KeyStroke)bindings[count]);
                    }
                    else if (bindings[count] instanceof String)
                    {
                        focusInputMap.remove(KeyStroke.getKeyStroke((String)
                                bindings[count]));
                    }
                }
            }
        }
    }

    /**
     * AlloyRootPaneLayout reads this through the pane's current UI. It is null whenever no
     * decoration is installed.
     */
    public JComponent getTitlePane()
    {
        return titlePane;
    }

    /**
     * A root pane with a decoration style whose JRootPane.isPalette client property is the
     * Boolean.TRUE instance gets the palette border, whatever its style; the comparison is by
     * identity. Otherwise the style picks the UIManager border key. NONE matches no case and
     * installs no border.
     */
    private void installBorder()
    {
        int windowDecorationStyle = rootPane.getWindowDecorationStyle();
        if (windowDecorationStyle != JRootPane.NONE && (rootPane.getClientProperty("JRootPane.isPalette") == Boolean.TRUE))
        {
            LookAndFeel.installBorder(rootPane, "RootPane.paletteBorder");
        }
        else
        {
            switch (windowDecorationStyle)
            {
                case JRootPane.FRAME:
                    LookAndFeel.installBorder(rootPane, "RootPane.frameBorder");
                    break;
                case JRootPane.PLAIN_DIALOG:
                case JRootPane.COLOR_CHOOSER_DIALOG:
                case JRootPane.FILE_CHOOSER_DIALOG:
                    LookAndFeel.installBorder(rootPane, "RootPane.dialogBorder");
                    break;
                case JRootPane.INFORMATION_DIALOG:
                    LookAndFeel.installBorder(rootPane, "RootPane.informationDialogBorder");
                    break;
                case JRootPane.ERROR_DIALOG:
                    LookAndFeel.installBorder(rootPane, "RootPane.errorDialogBorder");
                    break;
                case JRootPane.QUESTION_DIALOG:
                    LookAndFeel.installBorder(rootPane, "RootPane.questionDialogBorder");
                    break;
                case JRootPane.WARNING_DIALOG:
                    LookAndFeel.installBorder(rootPane, "RootPane.warningDialogBorder");
                    break;
            }
        }
    }

    /**
     * LookAndFeel.uninstallBorder removes only a border that is a UIResource, so a border set by
     * application code stays in place.
     */
    private void uninstallBorder()
    {
        LookAndFeel.uninstallBorder(rootPane);

    }

    /**
     * An AlloyTitlePane is disposed before it is detached, and the reference is then dropped, so
     * the next installWindowDecoration builds a new title pane.
     */
    private void uninstallWindowDecoration()
    {
        uninstallBorder();
        if (titlePane != null)
        {
            if (titlePane instanceof AlloyTitlePane)
            {
                ((AlloyTitlePane) titlePane).dispose();
            }
            removeTitlePane();
            titlePane = null;
        }
    }

    /**
     * Mirrors addTitlePane. Under a GridBagLayout the title pane is a direct child of the root
     * pane; otherwise it lives in the layered pane.
     */
    private void removeTitlePane()
    {
        if (titlePane != null)
        {
            if (rootPane.getLayout() instanceof GridBagLayout)
            {
                rootPane.remove(titlePane);
            }
            else
            {
                rootPane.getLayeredPane().remove(titlePane);
            }
        }
    }

    /**
     * Acts only for an undecorated JFrame or JDialog. It installs the border and, for a style
     * other than NONE, a new AlloyFrameTitlePane, which it adds, shows and maps to a title pane
     * frame type. Any other container, including a decorated window, gets neither a border nor a
     * title pane.
     */
    private void installWindowDecoration(int windowDecorationStyle)
    {
        if (((container instanceof JFrame) && (((JFrame) container).isUndecorated()) || ((container instanceof JDialog) && (((JDialog) container).isUndecorated()))))
        {
            installBorder();
            // The windowDecorationStyle branch of propertyChange calls this without checking the
            // style. NONE therefore still reaches installBorder, which installs nothing for it,
            // and stops here.
            if (windowDecorationStyle != JRootPane.NONE)
            {
                titlePane = new AlloyFrameTitlePane(rootPane);
                // addTitlePane uses the layout installed earlier. For FILE_CHOOSER_DIALOG the case
                // below rebuilds the layout. With alloy.isSandbox set, its GridBagLayout branch
                // adds the title pane to the root pane itself, which in AWT also removes it from
                // the layered pane.
                addTitlePane();
                titlePane.setVisible(true);
                // frame types: 1 frame, 2 plain dialog, 3 information, 4 question, 5 warning, 6 error
                switch (windowDecorationStyle)
                {
                    case JRootPane.PLAIN_DIALOG:
                    case JRootPane.COLOR_CHOOSER_DIALOG:
                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_DIALOG);
                        }
                        break;
                    case JRootPane.FRAME:
                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_FRAME);
                        }
                        break;
                    case JRootPane.FILE_CHOOSER_DIALOG:

                        // Reinstalling the layout now that titlePane is set lets the GridBagLayout
                        // branch place it in row 0. Without alloy.isSandbox this simply reinstalls
                        // AlloyRootPaneLayout.
                        uninstallLayoutManager();
                        installLayoutManager();

                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_DIALOG);
                        }

                        break;
                    case JRootPane.ERROR_DIALOG:
                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_ERROR_DIALOG);
                        }
                        break;
                    case JRootPane.INFORMATION_DIALOG:
                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_INFORMATION_DIALOG);
                        }
                        break;
                    case JRootPane.WARNING_DIALOG:
                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_WARNING_DIALOG);
                        }
                        break;
                    case JRootPane.QUESTION_DIALOG:
                        if (titlePane instanceof AlloyTitlePane)
                        {
                            ((AlloyTitlePane) titlePane).setFrameType(AlloyTitlePane.FRAME_TYPE_QUESTION_DIALOG);
                        }
                        break;
                }
            }
        }
    }

    /**
     * In the layered pane the title pane goes to FRAME_CONTENT_LAYER, which in a JRootPane also
     * holds the menu bar and content pane. AlloyRootPaneLayout then places it at the top of the
     * layered pane.
     */
    private void addTitlePane()
    {
        if (titlePane != null)
        {
            if (rootPane.getLayout() instanceof GridBagLayout)
            {
                rootPane.add(titlePane, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            }
            else
            {
                rootPane.getLayeredPane().add(titlePane, JLayeredPane.FRAME_CONTENT_LAYER);
            }
        }
    }

    /**
     * After the basic handling, this reacts to four root pane properties, one branch each. A null
     * property name returns at once.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        super.propertyChange(event);
        String property = event.getPropertyName();
        if (property == null)
        {
            return;
        }
        // A change of default button refreshes the window bindings only when a button is now set.
        // Clearing the default button changes nothing here.
        if (property.equals("defaultButton"))
        {
            if (rootPane.getDefaultButton() != null)
            {
                updateWindowKeyboardBindings();
            }
            return;
        }
        // rootPane is null once uninstallUI has run, so a late style change is ignored.
        if (property.equals("windowDecorationStyle"))
        {
            if (rootPane != null)
            {
                uninstallWindowDecoration();
                installWindowDecoration(rootPane.getWindowDecorationStyle());
                rootPane.revalidate();
            }
            return;
        }
        // The root pane has a new parent. Everything tied to the old container is removed while
        // container still points at it. The container is then looked up again, and the listeners,
        // decoration, bindings and maximized bounds are reinstalled as in installUI; the layout
        // manager is kept.
        if (property.equals("ancestor"))
        {
            uninstallWindowListener();
            uninstallWindowDecoration();
            uninstallMouseListeners();
            container = getRootPaneContainer();
            if (container instanceof Window)
            {
                installWindowListener();
                int windowStyle = rootPane.getWindowDecorationStyle();
                if (windowStyle != JRootPane.NONE)
                {
                    installMouseListeners();
                    installWindowDecoration(windowStyle);
                }
            }
            updateWindowKeyboardBindings();
            if (container instanceof Frame)
            {
                AlloyUtils.updateFrameMaximizedBounds((Frame)container);
            }
            return;
        }
        // Only a Boolean new value with a title pane present updates the title pane's palette flag
        // and swaps the border. installBorder then picks the palette border or the style border
        // from the client property.
        if (property.equals("JRootPane.isPalette"))
        {
            Object newValue = event.getNewValue();
            if (newValue instanceof Boolean && titlePane != null)
            {
                if (titlePane instanceof AlloyTitlePane)
                {
                    ((AlloyTitlePane) titlePane).setPalette((Boolean) newValue);
                }
                uninstallBorder();
                installBorder();
            }
        }
    }

    /**
     * Walks up the parents from the root pane to the first RootPaneContainer, which need not be a
     * Window. It returns null when there is no such ancestor, for example before the root pane is
     * added to one.
     */
    private RootPaneContainer getRootPaneContainer()
    {
        Container container = rootPane.getParent();
        while (!(container instanceof RootPaneContainer) && container != null)
        {
            container = container.getParent();
        }
        return (RootPaneContainer) container;
    }

    /**
     * rootPane - the rootPane that we want to know the drag direction coordinates relative to
     * x - x coordinate
     * y - y coordinate
     * <p/>
     * returns the resize drag direction.
     * one of javax.swing.SwingConstants.NORTH, SOUTH, EAST, WEST,
     * NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST
     * or -1 if no resize operation is possible at the specified location
     */
    private static int getDragDirection(JRootPane rootPane, int x, int y)
    {
        // The root pane's border insets set the width of each resize strip.
        dragInsets = rootPane.getInsets(dragInsets);
        int y2;
        int x2;

        x2 = rootPane.getWidth();
        y2 = rootPane.getHeight();

        // The left and right strips are tested before the top and bottom ones. Within a strip, the
        // first CORNER_DRAG_SIZE pixels from either end count as a corner. Example for a 400x300
        // pane with insets of 4: x=2, y=290 lies in the left strip and 300-290=10 is under 16, so
        // SOUTH_WEST; x=200, y=2 lies only in the top strip, so NORTH.
        if (x < dragInsets.left)
        {
            if (y < CORNER_DRAG_SIZE)
            {
                return SwingConstants.NORTH_WEST;
            }
            if ((y2 - y) < CORNER_DRAG_SIZE)
            {
                return SwingConstants.SOUTH_WEST;
            }
            return SwingConstants.WEST;
        }
        if ((x2 - x) < dragInsets.right)
        {
            if (y < CORNER_DRAG_SIZE)
            {
                return SwingConstants.NORTH_EAST;
            }
            if ((y2 - y) < CORNER_DRAG_SIZE)
            {
                return SwingConstants.SOUTH_EAST;
            }
            return SwingConstants.EAST;
        }
        if (y < dragInsets.top)
        {
            if (x < CORNER_DRAG_SIZE)
            {
                return SwingConstants.NORTH_WEST;
            }
            if ((x2 - x) < CORNER_DRAG_SIZE)
            {
                return SwingConstants.NORTH_EAST;
            }
            return SwingConstants.NORTH;
        }
        if ((y2 - y) < dragInsets.bottom)
        {
            if (x < CORNER_DRAG_SIZE)
            {
                return SwingConstants.SOUTH_WEST;
            }
            if ((x2 - x) < CORNER_DRAG_SIZE)
            {
                return SwingConstants.SOUTH_EAST;
            }
            return SwingConstants.SOUTH;
        }
        // the mouse position is not over a resize area, so no dragging possible
        return -1;

    }

    /**
     * direction - one of javax.swing.SwingConstants.NORTH, SOUTH, EAST, WEST,
     * NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST, or -1
     * <p/>
     * returns the matching java.awt.Cursor resize cursor type,
     * or java.awt.Cursor.DEFAULT_CURSOR for any other direction
     */
    private static int getCursorForDragDirection(int direction)
    {
        switch (direction)
        {
            case SwingConstants.NORTH:
                return Cursor.N_RESIZE_CURSOR;
            case SwingConstants.SOUTH:
                return Cursor.S_RESIZE_CURSOR;
            case SwingConstants.EAST:
                return Cursor.E_RESIZE_CURSOR;
            case SwingConstants.WEST:
                return Cursor.W_RESIZE_CURSOR;
            case SwingConstants.NORTH_EAST:
                return Cursor.NE_RESIZE_CURSOR;
            case SwingConstants.NORTH_WEST:
                return Cursor.NW_RESIZE_CURSOR;
            case SwingConstants.SOUTH_EAST:
                return Cursor.SE_RESIZE_CURSOR;
            case SwingConstants.SOUTH_WEST:
                return Cursor.SW_RESIZE_CURSOR;
        }
        // Reached for -1 and for any other value. updateCursor reads this result as a request to
        // restore the saved cursor.
        return Cursor.DEFAULT_CURSOR;
    }

    /**
     * Moves window edges by the given deltas, each positive toward the right or bottom, and draws
     * resize feedback when dynamic layout is off. Top and left deltas shift the origin and shrink
     * the size by the same amount; bottom and right deltas grow it.
     */
    private void changeWindowBounds(Window w,
                                    int deltaTop, int deltaLeft,
                                    int deltaBottom, int deltaRight)
    {
        // All-zero deltas return before any painting, so isWindowResized keeps its value.
        if (deltaTop == 0 && deltaBottom == 0 &&
                deltaLeft == 0 && deltaRight == 0)
        {
            return;
        }

        Rectangle r = w.getBounds();
        int x = r.x;
        int y = r.y;
        int width = r.width;
        int height = r.height;

        // Example: bounds (100,100,400,300) dragged on the west edge with deltaLeft=-20 give x=80
        // and width=420, so the right edge stays at 500.
        x += deltaLeft;
        y += deltaTop;
        width = width - deltaLeft + deltaRight;
        height = height - deltaTop + deltaBottom;

        // Below the minimum size, the opposite edge is held fixed. With a minimum width of 200,
        // bounds (100,100,400,300) and deltaLeft=250, the width would be 150, so x becomes
        // 500-200=300 and the width 200.
        Dimension min = w.getMinimumSize();
        if (width < min.width)
        {
            if (deltaLeft != 0)
            {
                x = (r.x + r.width) - min.width;
            }
            width = min.width;
        }
        if (height < min.height)
        {
            if (deltaTop != 0)
            {
                y = (r.y + r.height) - min.height;
            }
            height = min.height;
        }

        boolean isDynamic = Toolkit.getDefaultToolkit().isDynamicLayoutActive();

        // Delete old window shape
        if (isWindowResized && !isSandbox && !isDynamic)
        {
            // Drawing the same one-pixel frame again in XOR mode restores the pixels underneath.
            // This erases the outline the previous step drew at the old size. It runs only after a
            // first step has drawn one, and never with alloy.isSandbox set.
            Graphics g = w.getGraphics();
            g.setXORMode(Color.white);
            g.fillRect(0, 0, w.getWidth(), 1);
            g.fillRect(0, 1, 1, w.getHeight() - 1);
            g.fillRect(w.getWidth() - 1, 0, 1, w.getHeight());
            g.fillRect(0, w.getHeight() - 1, w.getWidth(), 1);
            g.setPaintMode();
            g.dispose();
        }

        // Move window to new position
        w.setBounds(x, y, width, height);

        // With dynamic layout, the window validates and repaints at every step. Otherwise
        // mousePressed turned repainting off, and only feedback is drawn on the window's graphics.
        if (Toolkit.getDefaultToolkit().isDynamicLayoutActive())
        {
            w.validate();
            rootPane.repaint();
        }
        else
        {
            Graphics g = w.getGraphics();
            // The strip the window gained is filled with dragBackgroundColor, then a solid black
            // frame is drawn. The strip is at the left edge when the origin moved left, otherwise
            // next to the old right inset. Example: width 400 growing to 420 with x moving from
            // 100 to 80 fills 20 columns starting at x=1.
            if (isSandbox)
            {
                Insets insets = w.getInsets();
                g.setColor(dragBackgroundColor);
                if (width > r.width)
                {
                    if (r.x > x)
                    {
                        g.fillRect(1, 0, width - r.width, height);
                    }
                    else
                    {
                        g.fillRect(r.width - insets.right - 1, 0, width - r.width, height);
                    }
                }
                if (height > r.height)
                {
                    if (r.y > y)
                    {
                        g.fillRect(0, 1, width, height - r.height);
                    }
                    else
                    {
                        g.fillRect(0, r.height - insets.bottom - 1, width, height - r.height);
                    }
                }
                g.setColor(Color.black);
                g.fillRect(0, 0, width, 1);
                g.fillRect(0, 1, 1, height - 1);
                g.fillRect(width - 1, 0, 1, height);
                g.fillRect(0, height - insets.bottom - 1, width, 1);
            }
            else
            {
                // Draw new window shape
                g.setXORMode(Color.white);
                g.fillRect(0, 0, width, 1);
                g.fillRect(0, 1, 1, height - 1);
                g.fillRect(width - 1, 0, 1, height);
                g.fillRect(0, height - 1, width, 1);
                g.setPaintMode();
            }
            g.dispose();
        }
        // An outline may now be on screen, so the next step erases it first.
        isWindowResized = true;
    }

    /**
     * A Frame must be resizable and maximized in neither direction; MAXIMIZED_BOTH is the union of
     * the horizontal and vertical bits, so either bit blocks resizing. Windows that are neither a
     * Frame nor a Dialog are never resizable here.
     */
    private static boolean isWindowResizable(Window w)
    {
        if (w instanceof Frame)
        {
            Frame f = (Frame) w;
            return f.isResizable()
                    && ((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0);
        }
        else if (w instanceof Dialog)
        {
            Dialog d = (Dialog) w;
            return d.isResizable();
        }
        return false;
    }

    /**
     * Every window that is not a Frame can be moved. A Frame can be moved only when neither
     * maximized bit is set.
     */
    private static boolean isWindowMoveable(Window w)
    {
        if (w instanceof Frame)
        {
            Frame f = (Frame) w;
            return (f.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0;
        }
        else
        {
            return true;
        }
    }

    /**
     * Repaints four strips instead of the whole pane. The top strip covers the top inset plus the
     * title pane height. Example for a 400x300 pane with insets of 4 and a 24-pixel title pane:
     * top (0,0,400,28), bottom (0,296,400,4), left (0,4,4,292), right (396,4,4,292).
     */
    private void repaintBorderAndTitlePane()
    {
        Insets insets = rootPane.getInsets();
        int titleHeight = 0;
        if (titlePane != null && rootPane.getWindowDecorationStyle() != JRootPane.NONE)
        {
            titleHeight = titlePane.getHeight();
        }
        rootPane.repaint(0, 0, rootPane.getWidth(), insets.top + titleHeight);
        rootPane.repaint(0, rootPane.getHeight() - insets.bottom, rootPane.getWidth(), insets.bottom);
        rootPane.repaint(0, insets.top, insets.left, rootPane.getHeight() - insets.top - insets.bottom);
        rootPane.repaint(rootPane.getWidth() - insets.right, insets.top, insets.right,
                rootPane.getHeight() - insets.top - insets.bottom);
    }

    /**
     * Public so that ShowSystemMenuAction can reach it through the root pane's UI. It acts only
     * for an undecorated JFrame or JDialog whose title pane is an AlloyTitlePane.
     */
    public void showSystemMenu()
    {
        if (((container instanceof JFrame) && ((JFrame) container).isUndecorated()
                || (container instanceof JDialog) && ((JDialog) container).isUndecorated())
                && titlePane instanceof AlloyTitlePane)
        {
            ((AlloyTitlePane) titlePane).showSystemMenu();
        }
    }

    /**
     * On activation and deactivation, it repaints the default button when the root pane has no
     * border, or else the border strips and title pane. It reads the UI's rootPane field and does
     * nothing once uninstallUI has cleared it.
     */
    private static final class WindowHandler extends WindowAdapter
    {
        private final AlloyRootPaneUI rootPaneUI;

        private WindowHandler(AlloyRootPaneUI rootPaneUI)
        {
            this.rootPaneUI = rootPaneUI;
        }

        public void windowActivated(WindowEvent event)
        {
            doRepaint(event.getWindow());
        }

        public void windowDeactivated(WindowEvent event)
        {
            doRepaint(event.getWindow());
        }

        private void doRepaint(Window window)
        {

            if ((window instanceof RootPaneContainer) && (rootPaneUI.rootPane != null))
            {
                if (rootPaneUI.rootPane.getBorder() == null)
                {
                    JButton defaultButton = rootPaneUI.rootPane.getDefaultButton();
                    if (defaultButton != null)
                    {
                        defaultButton.repaint();
                    }
                }
                else
                {
                    rootPaneUI.repaintBorderAndTitlePane();
                }
            }
        }
    }

    private static class ShowSystemMenuAction extends AbstractAction
    {
        private JRootPane rootPane;

        public ShowSystemMenuAction(JRootPane rootPane)
        {
            this.rootPane = rootPane;
        }

        public void actionPerformed(ActionEvent e)
        {
            RootPaneUI rootPaneUI = rootPane.getUI();
            if (rootPaneUI instanceof AlloyRootPaneUI)
            {
                ((AlloyRootPaneUI) rootPaneUI).showSystemMenu();
            }
        }
    }

    /**
     * Tracks one gesture at a time. A press on the showing title pane starts a move; a press where
     * the last mouse move left a resize direction starts a resize; the release ends either one.
     * Events come from the Window, so x and y are in window coordinates.
     */
    private static class WindowMouseHandler extends MouseAdapter implements MouseMotionListener
    {

        /**
         * The direction under the pointer as of the last updateCursor call, or -1. mousePressed
         * starts a resize only when this is not -1, so a press with no earlier move onto the
         * border does not resize.
         */
        int resizeDirection;
        boolean isMovingWindow;
        /**
         * The cursor to restore on leaving the resize zone or the window. It is null when no
         * cursor is saved.
         */
        Cursor lastCursor;
        /**
         * The press position and the window size at the start of a gesture. Drags measure the
         * pointer's travel from this press position.
         */
        int dragOffsetX;
        int dragOffsetY;
        int dragOffsetWidth;
        int dragOffsetHeight;

        private final AlloyRootPaneUI rootPaneUI;

        private WindowMouseHandler(AlloyRootPaneUI rootPaneUI)
        {
            this.rootPaneUI = rootPaneUI;
            resizeDirection = -1;
            isMovingWindow = false;
            lastCursor = null;
            dragOffsetX = 0;
            dragOffsetY = 0;
            dragOffsetWidth = 0;
            dragOffsetHeight = 0;
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        /**
         * During a move or a resize the cursor and direction are kept. Otherwise the saved cursor
         * is restored and the direction cleared.
         */
        public void mouseExited(MouseEvent e)
        {
            if (!isMovingWindow && !rootPaneUI.isResizingWindow)
            {
                ((Window) e.getSource()).setCursor(lastCursor);
                lastCursor = null;
                resizeDirection = -1;
            }
        }

        /**
         * Acts only when the event reports no pressed button. It then clears any leftover move
         * flag and, when no resize is running and the window is resizable, makes the cursor follow
         * the border zone under the pointer.
         */
        public void mouseMoved(MouseEvent e)
        {
            if (!SwingUtilities.isLeftMouseButton(e)
                    && !SwingUtilities.isRightMouseButton(e)
                    && !SwingUtilities.isMiddleMouseButton(e))
            {

                // release moving window
                if (isMovingWindow)
                {
                    isMovingWindow = false;
                }

                // only if not resizing then perform the coming code
                if (!rootPaneUI.isResizingWindow)
                {
                    Window w = (Window) e.getSource();
                    if (!isWindowResizable(w))
                    {
                        return;
                    }
                    updateCursor(w, e.getX(), e.getY());
                }
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            // The pointer's travel since the press, in window coordinates.
            int offsetX = e.getX() - dragOffsetX;
            int offsetY = e.getY() - dragOffsetY;

            Window w = (Window) e.getSource();

            // The window origin moves with the pointer, and the press point moves with it, so the
            // offset is always the travel of the latest step. Example: pressed at (50,10) and
            // dragged to (55,12), the window moves by (5,2) and the pointer is again at (50,10).
            if (isMovingWindow)
            {
                Point draggedPoint = w.getLocationOnScreen();
                draggedPoint.x += offsetX;
                draggedPoint.y += offsetY;
                w.setLocation(draggedPoint);
            }
            else
            {
                // For the top and left edges the origin follows the pointer, as in a move. For the
                // bottom and right edges, the size at the press plus the travel is the target, and
                // the delta is target minus current size. Example: pressed at y=296 on a 300-high
                // window and dragged to y=316, the delta is 20-300+300=20; at 320 high, the same
                // position then gives 0.
                if (resizeDirection == -1)
                {
                    return;
                }
                else if (resizeDirection == SwingConstants.NORTH)
                {
                    rootPaneUI.changeWindowBounds(w, offsetY, 0, 0, 0);
                }
                else if (resizeDirection == SwingConstants.NORTH_WEST)
                {
                    rootPaneUI.changeWindowBounds(w, offsetY, offsetX, 0, 0);
                }
                else if (resizeDirection == SwingConstants.WEST)
                {
                    rootPaneUI.changeWindowBounds(w, 0, offsetX, 0, 0);
                }
                else if (resizeDirection == SwingConstants.SOUTH_WEST)
                {
                    rootPaneUI.changeWindowBounds(w, 0, offsetX,
                            offsetY - w.getHeight() + dragOffsetHeight, 0);
                }
                else if (resizeDirection == SwingConstants.SOUTH)
                {
                    rootPaneUI.changeWindowBounds(w, 0, 0,
                            offsetY - w.getHeight() + dragOffsetHeight, 0);
                }
                else if (resizeDirection == SwingConstants.SOUTH_EAST)
                {
                    rootPaneUI.changeWindowBounds(w, 0, 0,
                            offsetY - w.getHeight() + dragOffsetHeight,
                            offsetX - w.getWidth() + dragOffsetWidth);
                }
                else if (resizeDirection == SwingConstants.EAST)
                {
                    rootPaneUI.changeWindowBounds(w, 0, 0, 0,
                            offsetX - w.getWidth() + dragOffsetWidth);
                }
                else if (resizeDirection == SwingConstants.NORTH_EAST)
                {
                    rootPaneUI.changeWindowBounds(w, offsetY, 0, 0,
                            offsetX - w.getWidth() + dragOffsetWidth);
                }
            }
        }

        public void mousePressed(MouseEvent e)
        {
            // if we're over the title pane then we need to move the window
            Window w = (Window) e.getSource();
            // A move starts only on a press inside the showing title pane of a movable window. The
            // press point is converted from window to title pane coordinates for the hit test.
            if (isWindowMoveable(w))
            {
                if (rootPaneUI.titlePane != null && rootPaneUI.titlePane.isShowing())
                {
                    Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), rootPaneUI.titlePane);
                    if (rootPaneUI.titlePane.contains(p))
                    {
                        isMovingWindow = true;
                        dragOffsetX = e.getX();
                        dragOffsetY = e.getY();
                        return;
                    }
                }
            }

            // Otherwise a resize starts when the window is resizable and mouseMoved left a
            // direction. The press position and size are stored for mouseDragged, and
            // isWindowResized is cleared so the first step erases nothing.
            if (!isWindowResizable(w))
            {
                return;
            }
            if (resizeDirection == -1)
            {
                return;
            }
            rootPaneUI.isResizingWindow = true;
            rootPaneUI.isWindowResized = false;
            dragOffsetX = e.getX();
            dragOffsetY = e.getY();
            dragOffsetWidth = w.getWidth();
            dragOffsetHeight = w.getHeight();

            // disable painting of components on resize
            if (!Toolkit.getDefaultToolkit().isDynamicLayoutActive())
            {
                // The window then ignores paint messages from the operating system until
                // mouseReleased clears the flag.
                w.setIgnoreRepaint(true);
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            if (isMovingWindow)
            {
                isMovingWindow = false;
            }
            else if (rootPaneUI.isResizingWindow)
            {
                rootPaneUI.isResizingWindow = false;

                // refresh the window and its components.
                // it is necessary for changing the order of painting,
                // if some components overlap another.

                Window w = (Window) e.getSource();

                // This branch runs only when mousePressed turned repainting off. Shrinking by one
                // pixel, turning repainting back on and then growing back forces a real size
                // change, so the window is sized and painted anew at its final bounds.
                if (w.getIgnoreRepaint())
                {
                    w.setBounds(w.getX(), w.getY(), w.getWidth(), w.getHeight() - 1);
                    w.setIgnoreRepaint(false);
                    w.setBounds(w.getX(), w.getY(), w.getWidth(), w.getHeight() + 1);
                }


                // The pointer may no longer be on the border, so the cursor and direction are
                // worked out again.
                updateCursor(w, e.getX(), e.getY());

                // isResizingWindow was cleared above, so AlloyRootPaneLayout lays out again on
                // these calls.
                w.validate();

                rootPaneUI.rootPane.revalidate();
            }

        }

        /**
         * A double click with the first button on the title pane toggles a resizable Frame between
         * maximized and its previous state, but only when the toolkit supports MAXIMIZED_BOTH.
         */
        public void mouseClicked(MouseEvent e)
        {
            Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), rootPaneUI.titlePane);
            if (rootPaneUI.titlePane != null && rootPaneUI.titlePane.contains(p))
            {
                int clickCount = e.getClickCount();

                if (e.getButton() == MouseEvent.BUTTON1 && clickCount == 2)
                {
                    Object o = e.getSource();
                    if (o instanceof Frame)
                    {
                        Frame frame = (Frame) o;
                        if (frame.isResizable() &&
                                Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))
                        {
                            // Only a frame with both maximized bits counts as maximized, and it is
                            // restored by clearing both. A frame with a single bit is maximized
                            // fully, after AlloyUtils.updateFrameMaximizedBounds is called.
                            if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH)
                            {
                                frame.setExtendedState(frame.getExtendedState() & ~Frame.MAXIMIZED_BOTH);
                            }
                            else
                            {
                                AlloyUtils.updateFrameMaximizedBounds(frame);
                                frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
                            }
                        }
                    }
                }
            }
        }

        /**
         * The cursor changes only when the direction differs from resizeDirection. Entering a zone
         * from none saves the window's cursor; any real direction shows its resize cursor, and
         * other values put the saved cursor back. Another move outside every zone drops the saved
         * cursor. Example: moving onto the left border saves the cursor and shows W_RESIZE; moving
         * back inside restores it.
         */
        private void updateCursor(Window w, int x, int y)
        {
            int direction = getDragDirection(rootPaneUI.rootPane, x, y);
            if (direction != resizeDirection)
            {
                if (lastCursor == null)
                {
                    if (resizeDirection == -1)
                    {
                        lastCursor = w.getCursor();
                    }
                    else
                    {
                        lastCursor = Cursor.getDefaultCursor();
                    }
                }
                resizeDirection = direction;
                int cursor = AlloyRootPaneUI.getCursorForDragDirection(resizeDirection);
                if (cursor != Cursor.DEFAULT_CURSOR)
                {
                    w.setCursor(Cursor.getPredefinedCursor(cursor));
                }
                else
                {
                    w.setCursor(lastCursor);
                }
            }
            else if (resizeDirection == -1)
            {
                lastCursor = null;
            }
        }
    }

    /**
     * Used for every root pane outside the file chooser GridBagLayout case. The glass and layered
     * panes fill the area inside the insets. Within the layered pane, the title pane, the visible
     * menu bar and the visible content pane are stacked at full width. The size methods add up the
     * same stack plus the insets. As an inner class, it reads isResizingWindow of the UI that
     * created it.
     */
    private final class AlloyRootPaneLayout implements LayoutManager2
    {
        /**
         * Each method reuses this object as the target of getInsets.
         */
        private final Insets rootInsets = new Insets(0, 0, 0, 0);

        public void layoutContainer(Container container)
        {
            // While a resize runs without dynamic layout, layout is skipped. mouseReleased
            // validates again once the flag is cleared.
            if (isResizingWindow && !Toolkit.getDefaultToolkit().isDynamicLayoutActive()) {
                return;
            }
            
            JRootPane pane = (JRootPane) container;
            Insets i = pane.getInsets(rootInsets);
            int contentY = 0;
            // Example: a 400x300 pane with insets of 4, a 24-pixel title pane and a 20-pixel menu
            // bar gives the layered pane (4,4,392,292), the title pane (0,0,392,24), the menu bar
            // (0,24,392,20) and the content (0,44,392,248).
            int w = pane.getWidth() - (i.left + i.right);
            int h = pane.getHeight() - (i.top + i.bottom);

            if (pane.getGlassPane() != null)
            {
                pane.getGlassPane().setBounds(i.left, i.top, w, h);
            }
            if (pane.getLayeredPane() != null)
            {
                pane.getLayeredPane().setBounds(i.left, i.top, w, h);
            }
            // The title pane comes from the pane's current UI, so it is laid out only while this
            // class is that UI. Its visibility is not checked.
            if (pane.getWindowDecorationStyle() != JRootPane.NONE && pane.getUI() instanceof AlloyRootPaneUI)
            {
                JComponent titlePane = ((AlloyRootPaneUI) pane.getUI()).getTitlePane();
                if (titlePane != null)
                {
                    Dimension tpd = titlePane.getPreferredSize();
                    titlePane.setBounds(0, 0, w, tpd.height);
                    contentY += tpd.height;
                }
            }
            if (pane.getJMenuBar() != null && pane.getJMenuBar().isVisible())
            {
                Dimension jmbd = pane.getJMenuBar().getPreferredSize();
                pane.getJMenuBar().setBounds(0, contentY, w, jmbd.height);
                contentY += jmbd.height;
            }
            if (pane.getContentPane() != null && pane.getContentPane().isVisible())
            {
                int contentH = h - contentY;
                // A pane shorter than the title pane and menu bar together gives the content pane
                // zero height, not a negative one.
                if (contentH < 0)
                {
                    contentH = 0;
                }
                pane.getContentPane().setBounds(0, contentY, w, contentH);
            }
        }

        /**
         * The sums are kept in long, so adding menu bar, title pane and inset sizes to a base near
         * Integer.MAX_VALUE cannot overflow before the final clamp. The width is the widest part
         * and the height is the sum of the parts.
         */
        public Dimension maximumLayoutSize(Container container)
        {
            JRootPane pane = (JRootPane) container;
            long maxw = Integer.MAX_VALUE;
            long maxh = Integer.MAX_VALUE;
            Dimension cpd = null;
            Dimension mbd = null;
            Dimension tpd = null;
            Insets i;

            // A visible content pane gives its maximum size as the base. Otherwise the pane's
            // current size is the base.
            if (pane.getContentPane() == null || !pane.getContentPane().isVisible())
            {
                cpd = pane.getSize();
            }
            else
            {
                cpd = pane.getContentPane().getMaximumSize();
            }
            if (cpd != null)
            {
                maxw = cpd.width;
                maxh = cpd.height;
            }
            if (pane.getJMenuBar() != null && pane.getJMenuBar().isVisible())
            {
                mbd = pane.getJMenuBar().getMaximumSize();
                if (mbd != null)
                {
                    if (mbd.width > maxw)
                    {
                        maxw = mbd.width;
                    }
                    maxh += mbd.height;
                }
            }
            if (pane.getWindowDecorationStyle() != JRootPane.NONE && pane.getUI() instanceof AlloyRootPaneUI)
            {
                JComponent titlePane = ((AlloyRootPaneUI) pane.getUI()).getTitlePane();
                if (titlePane != null)
                {
                    tpd = titlePane.getMaximumSize();
                    if (tpd != null)
                    {
                        if (tpd.width > maxw)
                        {
                            maxw = tpd.width;
                        }
                        maxh += tpd.height;
                    }
                }
            }

            i = pane.getInsets(rootInsets);
            if (i != null)
            {
                maxw += i.left + i.right;
                maxh += i.top + i.bottom;
            }

            // Clamps back to int range. For example, a content maximum height of Integer.MAX_VALUE
            // plus a 20-pixel menu bar is MAX_VALUE+20 as a long, which becomes MAX_VALUE.
            maxw = Math.min(maxw, Integer.MAX_VALUE);
            maxh = Math.min(maxh, Integer.MAX_VALUE);
            return new Dimension((int) maxw, (int) maxh);
        }

        /**
         * The width is the widest of the content, menu bar and title pane minimums, and the height
         * is their sum, plus the insets. A missing or hidden content pane counts as 10x10.
         * Example: content 100x50, menu bar 150x20, title pane 80x24 and insets of 4 give 158x102.
         */
        public Dimension minimumLayoutSize(Container container)
        {
            JRootPane pane = (JRootPane) container;
            Dimension cpd = null;
            Dimension mbd = null;
            Dimension tpd = null;
            int height = 0;
            int width = 0;
            Insets rootPaneInsets = pane.getInsets(rootInsets);
            Dimension rootPaneMinimumSize = new Dimension(0, 0);

            if (pane.getContentPane() != null && pane.getContentPane().isVisible())
            {
                cpd = pane.getContentPane().getMinimumSize();
            }
            else
            {
                cpd = new Dimension(10, 10);
            }
            width = cpd.width;
            height = cpd.height;
            if (pane.getJMenuBar() != null && pane.getJMenuBar().isVisible())
            {
                mbd = pane.getJMenuBar().getMinimumSize();
                if (mbd != null)
                {
                    if (mbd.width > width)
                    {
                        width = mbd.width;
                    }
                    height += mbd.height;
                }
            }
            if (pane.getWindowDecorationStyle() != JRootPane.NONE && pane.getUI() instanceof AlloyRootPaneUI)
            {
                JComponent titlePane = ((AlloyRootPaneUI) pane.getUI()).getTitlePane();
                if (titlePane != null)
                {
                    tpd = titlePane.getMinimumSize();
                    if (tpd != null)
                    {
                        if (tpd.width > width)
                        {
                            width = tpd.width;
                        }
                        height += tpd.height;
                    }
                }
            }
            if (rootPaneInsets != null)
            {
                width += (rootPaneInsets.left + rootPaneInsets.right);
                height += (rootPaneInsets.top + rootPaneInsets.bottom);
            }
            rootPaneMinimumSize.width = width;
            rootPaneMinimumSize.height = height;

            // Each dimension is capped at the screen size.
            Dimension screenSize = pane.getToolkit().getScreenSize();
            if (rootPaneMinimumSize.width > screenSize.width)
            {
                rootPaneMinimumSize.width = screenSize.width;
            }
            if (rootPaneMinimumSize.height > screenSize.height)
            {
                rootPaneMinimumSize.height = screenSize.height;
            }

            return rootPaneMinimumSize;
        }

        /**
         * The same sum as minimumLayoutSize but from preferred sizes, except that a missing or
         * hidden content pane counts as zero. The result is also capped at the screen size in each
         * dimension.
         */
        public Dimension preferredLayoutSize(Container container)
        {
            JRootPane pane = (JRootPane) container;
            Dimension cpd, mbd, tpd;
            int cpWidth = 0;
            int cpHeight = 0;
            int mbWidth = 0;
            int mbHeight = 0;
            int tpWidth = 0;
            int tpHeight = 0;
            int width = 0;
            int height = 0;
            Dimension rootPaneSize;
            Insets rootPaneInsets;

            if (pane.getContentPane() != null && pane.getContentPane().isVisible())
            {
                cpd = pane.getContentPane().getPreferredSize();
                cpWidth = cpd.width;
                cpHeight = cpd.height;
            }
            width = cpWidth;
            height = cpHeight;

            if (pane.getJMenuBar() != null && pane.getJMenuBar().isVisible())
            {
                mbd = pane.getJMenuBar().getPreferredSize();
                if (mbd != null)
                {
                    mbWidth = mbd.width;
                    mbHeight = mbd.height;
                    if (mbWidth > width)
                    {
                        width = mbWidth;
                    }
                    height += mbHeight;
                }
            }
            if (pane.getWindowDecorationStyle() != JRootPane.NONE && pane.getUI() instanceof AlloyRootPaneUI)
            {
                JComponent titlePane = ((AlloyRootPaneUI) pane.getUI()).getTitlePane();
                if (titlePane != null)
                {
                    tpd = titlePane.getPreferredSize();
                    if (tpd != null)
                    {
                        tpWidth = tpd.width;
                        tpHeight = tpd.height;
                        if (tpWidth > width)
                        {
                            width = tpWidth;
                        }
                        height += tpHeight;
                    }

                }
            }
            rootPaneInsets = pane.getInsets(rootInsets);
            if (rootPaneInsets != null)
            {
                width += rootPaneInsets.left + rootPaneInsets.right;
                height += rootPaneInsets.top + rootPaneInsets.bottom;
            }

            rootPaneSize = new Dimension(width, height);

            Dimension screenSize = pane.getToolkit().getScreenSize();
            if (rootPaneSize.width > screenSize.width)
            {
                rootPaneSize.width = screenSize.width;
            }
            if (rootPaneSize.height > screenSize.height)
            {
                rootPaneSize.height = screenSize.height;
            }

            return rootPaneSize;
        }

        /**
         * Components are found through the JRootPane getters at layout time, so the add, remove
         * and invalidate notifications keep no state.
         */
        public void addLayoutComponent(String string, Component component)
        {
        }

        public void addLayoutComponent(Component component, Object object)
        {
        }

        public float getLayoutAlignmentX(Container container)
        {
            return 0.0F;
        }

        public float getLayoutAlignmentY(Container container)
        {
            return 0.0F;
        }

        public void invalidateLayout(Container container)
        {
        }

        public void removeLayoutComponent(Component component)
        {
        }
    }
}
