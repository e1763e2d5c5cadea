/*
 * Shows real windows under the Alloy look and feel with its own frame decoration on, and checks
 * what the decorated title panes do when their buttons, system menus, borders and icons are used.
 * Windows are built and inspected on the event dispatch thread through PaintSupport.onEdt. Results
 * the window manager or event queue delivers later are awaited with waitFor, and Robot supplies
 * real mouse and key input. After each test any open menu path is cleared and every window
 * disposed.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * Frames decorated by the look and feel, internal frames with their desktop icons, and the
 * customizable title pane, in real windows (a window manager must run on the display).
 */
class WindowDecorationTest {

    @BeforeAll
    static void installDecoratingLookAndFeel() throws Exception {
        // The decoration property is set before the look and feel is installed, so frames built in
        // every test get the Alloy title pane.
        AlloyPropertyManager.setProperty("alloy.isLookAndFeelFrameDecoration", "true");
        PaintSupport.installLookAndFeel(null);
    }

    @AfterEach
    void disposeWindows() throws Exception {
        PaintSupport.onEdt(() -> {
            // Closes any menu a test left open, such as a system menu, before its window goes
            // away.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void decoratedFrameMaximizesWithinTheUsableScreenBoundsThenRestoresAndCloses() throws Exception {
        JFrame frame = PaintSupport.onEdt(() -> {
            JFrame f = new JFrame("Decorated");
            f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            return f;
        });
        AlloyTitlePane titlePane = PaintSupport.onEdt(() -> {
            JComponent tp = ((AlloyRootPaneUI) frame.getRootPane().getUI()).getTitlePane();
            // With decoration on, the native frame is undecorated and the title pane is a
            // component at the top of the layered pane, at full width and its preferred height.
            assertTrue(frame.isUndecorated());
            assertInstanceOf(AlloyFrameTitlePane.class, tp);
            assertTrue(tp.isShowing());
            assertEquals(new Rectangle(0, 0, frame.getLayeredPane().getWidth(), tp.getPreferredSize().height),
                    tp.getBounds());
            return (AlloyTitlePane) tp;
        });
        Rectangle usable = PaintSupport.onEdt(() -> {
            // The usable area is the screen bounds less the screen insets; for example, a 1920 x
            // 1080 screen with a 40-pixel bottom inset gives (0, 0, 1920, 1040).
            GraphicsConfiguration gc = frame.getGraphicsConfiguration();
            Rectangle r = gc.getBounds();
            Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gc);
            return new Rectangle(r.x + i.left, r.y + i.top, r.width - i.left - i.right, r.height - i.top - i.bottom);
        });

        PaintSupport.onEdt(() -> {
            // doClick runs the button's action, but the window manager applies the new state
            // later, so the result is awaited rather than asserted.
            titlePane.maximizeButton.doClick();
            return null;
        });
        waitFor("the frame maximized to " + usable, () -> frame.getExtendedState() == Frame.MAXIMIZED_BOTH
                && frame.getBounds().equals(usable));
        // The maximize action is expected to have set the frame's maximized bounds to the same
        // usable area.
        assertEquals(usable, PaintSupport.onEdt(frame::getMaximizedBounds));

        // The maximize button now carries the restore action.
        PaintSupport.onEdt(() -> {
            titlePane.maximizeButton.doClick();
            return null;
        });
        // Restoring must bring back the exact bounds the frame had before it was maximized.
        waitFor("the frame restored", () -> frame.getExtendedState() == Frame.NORMAL
                && frame.getBounds().equals(new Rectangle(100, 100, 400, 300)));

        PaintSupport.onEdt(() -> {
            titlePane.closeButton.doClick();
            return null;
        });
        // With DISPOSE_ON_CLOSE, a closed frame is no longer displayable, which is what the test
        // waits for.
        waitFor("the frame closed", () -> !frame.isDisplayable());
    }

    @Test
    void frameMaximizedByTheApplicationWithoutMaximizedBoundsGetsThemOnceDeiconified() throws Exception {
        // A one-element array lets the anonymous listener record the event; the test reads it
        // through waitFor, on the event dispatch thread.
        boolean[] iconified = new boolean[1];
        JFrame frame = PaintSupport.onEdt(() -> {
            JFrame f = new JFrame("Maximized by the application");
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            // The application maximizes the frame with no maximized bounds set, instead of using
            // the title pane's maximize button.
            f.setMaximizedBounds(null);
            f.setExtendedState(Frame.MAXIMIZED_BOTH);
            f.addWindowListener(new WindowAdapter() {
                public void windowIconified(WindowEvent e) {
                    iconified[0] = true;
                }
            });
            // The frame is iconified while MAXIMIZED_BOTH is kept, so deiconifying should return
            // it to the maximized state.
            f.setExtendedState(Frame.ICONIFIED | Frame.MAXIMIZED_BOTH);
            return f;
        });
        waitFor("the frame iconified", () -> iconified[0]);
        PaintSupport.onEdt(() -> {
            // Deiconifying to MAXIMIZED_BOTH is the point at which the maximized bounds are
            // expected to be filled in.
            frame.setExtendedState(Frame.MAXIMIZED_BOTH);
            return null;
        });
        waitFor("maximized bounds", () -> frame.getMaximizedBounds() != null);
        assertEquals(Frame.MAXIMIZED_BOTH, PaintSupport.onEdt(frame::getExtendedState));
    }

    @Test
    void decoratedFrameMovesByItsTitlePaneAndResizesByItsBorder() throws Exception {
        JFrame frame = PaintSupport.onEdt(() -> {
            JFrame f = new JFrame("Drag me");
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            return f;
        });
        // Waits until the frame is on screen at (100, 100), since the screen coordinates of both
        // drags assume that position.
        waitFor("the frame on screen", () -> frame.isShowing() && frame.getLocationOnScreen().equals(new Point(100, 100)));

        // (300, 110) is 200 pixels right of and 10 below the frame's corner, inside the title
        // pane; dragging by (40, 30) should move the frame from (100, 100) to (140, 130).
        drag(300, 110, 40, 30); // inside the title pane
        waitFor("the frame moved", () -> frame.getBounds().equals(new Rectangle(140, 130, 400, 300)));

        // After the move the frame spans x 140 to 539 and y 130 to 429, so (538, 428) is one pixel
        // in from the bottom-right corner. Dragging it by (30, 20) should grow 400 x 300 to 430 x
        // 320.
        drag(538, 428, 30, 20); // on the bottom-right corner of the border
        waitFor("the frame resized", () -> frame.getBounds().equals(new Rectangle(140, 130, 430, 320)));
    }

    /**
     * Moves onto (x, y), presses the left button and drags by (dx, dy) in one step: each drag
     * event moves the window by its distance from the press, so a second event sent before the
     * window has moved on the screen would count the first step again.
     */
    private static void drag(int x, int y, int dx, int dy) throws Exception {
        Robot robot = new Robot();
        // Arriving from (x-1, y-1) makes a real motion onto the point before the press, even if
        // the pointer was already there.
        robot.mouseMove(x - 1, y - 1);
        robot.mouseMove(x, y);
        // Each waitForIdle lets the event queue handle one step before the next is sent.
        robot.waitForIdle();
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        robot.mouseMove(x + dx, y + dy);
        robot.waitForIdle();
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    @Test
    void frameIconImageIsPaintedScaledInTheSystemMenuSlot() throws Exception {
        // A solid red 32 x 32 image, twice the 16 x 16 size it should be drawn at, so where the
        // red stops shows whether it was scaled.
        BufferedImage icon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics g = icon.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        AlloyTitlePane titlePane = PaintSupport.onEdt(() -> {
            JFrame frame = new JFrame("Icon");
            frame.setIconImage(icon);
            // pack lays out the title pane so it has a size to paint at; the frame itself is never
            // shown.
            frame.pack();
            return (AlloyTitlePane) ((AlloyRootPaneUI) frame.getRootPane().getUI()).getTitlePane();
        });
        BufferedImage painted = PaintSupport.paint(titlePane, titlePane.getWidth(), titlePane.getHeight());

        // The menu bar sits at (2, 1); the image is drawn at 16 x 16 there.
        assertEquals(Color.RED.getRGB(), painted.getRGB(2, 1));
        // (17, 16) is 15 pixels past (2, 1) in each direction, the image's last pixel. Red at (18,
        // 16) would mean the image was not scaled down to 16 x 16.
        assertEquals(Color.RED.getRGB(), painted.getRGB(17, 16));
        assertNotEquals(Color.RED.getRGB(), painted.getRGB(18, 16));
    }

    @Test
    void maximizeButtonLeavesTheTitlePaneOnceTheFrameIsNoLongerResizable() throws Exception {
        PaintSupport.onEdt(() -> {
            JFrame frame = new JFrame("Fixed");
            frame.pack();
            AlloyTitlePane titlePane = (AlloyTitlePane) ((AlloyRootPaneUI) frame.getRootPane().getUI()).getTitlePane();
            // A resizable frame has its maximize button in the title pane.
            assertSame(titlePane, titlePane.maximizeButton.getParent());

            // Turning resizable off must take the button out of the pane and disable its action
            // within the same event dispatch task.
            frame.setResizable(false);
            assertNull(titlePane.maximizeButton.getParent());
            assertFalse(titlePane.maximizeAction.isEnabled());
            return null;
        });
    }

    @Test
    void internalFrameIconifiesToAnAlloyDesktopIconAndIsRestoredFromIt() throws Exception {
        JDesktopPane desktop = PaintSupport.onEdt(JDesktopPane::new);
        JInternalFrame inner = PaintSupport.onEdt(() -> {
            // The four flags make the frame resizable, closable, maximizable and iconifiable, so
            // its title pane has an iconify button.
            JInternalFrame f = new JInternalFrame("Inner", true, true, true, true);
            f.setBounds(20, 20, 250, 150);
            f.setVisible(true);
            desktop.add(f);
            JFrame frame = new JFrame("Desktop");
            frame.setContentPane(desktop);
            frame.setBounds(100, 100, 500, 400);
            frame.setVisible(true);
            return f;
        });

        PaintSupport.onEdt(() -> {
            JComponent northPane = ((BasicInternalFrameUI) inner.getUI()).getNorthPane();
            assertInstanceOf(AlloyInternalFrameTitlePane.class, northPane);
            ((AlloyTitlePane) northPane).iconifyButton.doClick();

            // The iconify click has already swapped the frame for its desktop icon within this
            // task, so the checks follow directly.
            JInternalFrame.JDesktopIcon icon = inner.getDesktopIcon();
            assertTrue(inner.isIcon());
            assertFalse(inner.isShowing());
            assertInstanceOf(AlloyDesktopIconUI.class, icon.getUI());
            assertSame(desktop, icon.getParent());
            assertTrue(icon.isShowing());

            // The icon's own title pane turns its iconify button into a restore button.
            AlloyTitlePane iconTitlePane = (AlloyTitlePane) icon.getComponent(0);
            // Clicking the icon's iconify button restores the frame within the same task, and also
            // takes the icon out of the desktop.
            iconTitlePane.iconifyButton.doClick();
            assertFalse(inner.isIcon());
            assertTrue(inner.isShowing());
            assertNull(icon.getParent());
            return null;
        });

        // The title pane that a new UI replaces has let go of its frame, and still paints.
        JComponent replaced = PaintSupport.onEdt(() -> {
            // The old north pane is kept before updateUI installs a new UI with a new title pane.
            JComponent northPane = ((BasicInternalFrameUI) inner.getUI()).getNorthPane();
            inner.updateUI();
            return northPane;
        });
        // The test passes if painting the detached pane throws no exception.
        PaintSupport.paint(replaced, 250, 24);
    }

    @Test
    void systemMenuKeyOpensTheFramesOwnMenuBesideOtherRootPanesAfterTheUiIsReinstalled() throws Exception {
        JTextField field = PaintSupport.onEdt(JTextField::new);
        JFrame frame = PaintSupport.onEdt(() -> {
            JDesktopPane desktop = new JDesktopPane();
            JInternalFrame inner = new JInternalFrame("Inner", true, true, true, true);
            inner.setBounds(20, 20, 200, 120);
            inner.setVisible(true);
            desktop.add(inner);
            JFrame f = new JFrame("Keys");
            f.getContentPane().add(desktop);
            // The text field at the bottom takes the focus, so the key press starts outside both
            // title panes.
            f.getContentPane().add(field, BorderLayout.SOUTH);
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            // Reinstalls the frame's root pane UI, then the internal frame's.
            SwingUtilities.updateComponentTreeUI(f);
            return f;
        });
        AlloyTitlePane titlePane = PaintSupport.onEdt(
                () -> (AlloyTitlePane) ((AlloyRootPaneUI) frame.getRootPane().getUI()).getTitlePane());
        // Focus is requested again on each poll, since a request made before the window is active
        // may not take effect.
        waitFor("the text field focused", () -> {
            if (!field.isFocusOwner()) {
                field.requestFocusInWindow();
            }
            return field.isFocusOwner();
        });

        Robot robot = new Robot();
        // Ctrl+Space is pressed with the text field focused. It is expected to open the system
        // menu of the frame's own title pane, not the internal frame's.
        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_SPACE);
        robot.keyRelease(KeyEvent.VK_SPACE);
        robot.keyRelease(KeyEvent.VK_CONTROL);

        waitFor("the frame's system menu open", () -> titlePane.systemMenu.isPopupMenuVisible());
    }

    @Test
    void customizableTitlePaneShowsAnAddedActionInItsSystemMenuAndPaintsItsActiveBackground() throws Exception {
        boolean[] performed = new boolean[1];
        Action dock = new AbstractAction("Dock") {
            public void actionPerformed(ActionEvent e) {
                performed[0] = true;
            }
        };
        AlloyCustomizableTitlePane titlePane = PaintSupport.onEdt(() -> {
            // The anonymous subclass calls init from its initializer, before anything else uses
            // the pane.
            AlloyCustomizableTitlePane tp = new AlloyCustomizableTitlePane() {
                {
                    init();
                }
            };
            // The action is added before the pane is shown, and is expected as the system menu's
            // first item.
            tp.addAction(dock);
            JFrame frame = new JFrame("Custom");
            frame.getContentPane().add(tp, BorderLayout.NORTH);
            frame.setBounds(100, 100, 300, 200);
            frame.setVisible(true);
            // showSystemMenu is called once the frame is visible, so the popup can appear on
            // screen.
            tp.showSystemMenu();
            return tp;
        });

        waitFor("the system menu open", () -> titlePane.systemMenu.isPopupMenuVisible());
        PaintSupport.onEdt(() -> {
            JMenuItem item = (JMenuItem) titlePane.systemMenu.getMenuComponent(0);
            assertEquals("Dock", item.getText());
            assertTrue(item.isShowing());
            item.doClick();
            return null;
        });
        // The flag was set on the event dispatch thread during doClick, which finished before
        // onEdt returned.
        assertTrue(performed[0]);

        // While its frame is active: the active (selected) fill of InternalFrame.titleBackground,
        // seen in the rows the translucent lines leave clear (0, 1, 4, 5, ...).
        waitFor("the frame active", () -> SwingUtilities.getWindowAncestor(titlePane).isActive());
        int w = titlePane.getWidth();
        int h = titlePane.getHeight();
        BufferedImage painted = PaintSupport.paint(titlePane, w, h);
        Color selected = ((Background) UIManager.getColor("InternalFrame.titleBackground")).getSelectedColor();
        BufferedImage expected = PaintSupport.fill(selected, false, w, h, 0, 0, w, h);
        // Compares the middle column in the rows the lines leave clear, from row 0 down to the
        // last row.
        for (int y = 0; y < h; y++) {
            if (y < 2 || (y - 2) % 4 >= 2) {
                assertEquals(expected.getRGB(w / 2, y), painted.getRGB(w / 2, y), "row " + y);
            }
        }
    }

    /** Polls the condition on the event dispatch thread for up to ten seconds. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked before the clock, so one that is already true never waits, and
        // one that stays false is retried about every 20 ms until more than ten seconds have
        // passed.
        long end = System.currentTimeMillis() + 10000;
        // Each check runs on the event dispatch thread, so it reads Swing state between events and
        // never during one.
        while (!PaintSupport.onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
