/*
 * Paints a Swing JTabbedPane in the Alloy look. installDefaults reads the colours from UIManager,
 * and the create* factories swap in this package's property and change listeners, layout manager
 * and hover handler. The Basic painting pipeline then calls back into the overridden hooks for
 * each tab's background, border, text, icon, focus ring and rollover indicator. Tab geometry lives
 * in the inherited rects, tabRuns and runCount fields, which the layout manager fills and which
 * painting, hit testing and keyboard navigation read. With SCROLL_TAB_LAYOUT, scroll mode adds two
 * arrow buttons, and scrollStartTab, scrollEndTab and tabAreaBounds are set through the static
 * accessors at the end of the class. Painting then clips to the tab area and decorates the cut-off
 * ends, and the content border is left open where the selected tab meets it.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

import com.incors.plaf.Background;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.Fill;
import com.incors.plaf.alloy.graphics.ColorUtilities;

public class AlloyTabbedPaneUI extends BasicTabbedPaneUI {

  private static final int CORNER_SIZE = 16;

  // Fields used for scrollingEnabled=true
  private JButton nextButton, previousButton;
  /**
   * Kept so setScrollingEnabled(false) can detach exactly the listeners that createNextButton and
   * createPreviousButton registered on the buttons.
   */
  private ScrollButtonListener nextButtonListener, previousButtonListener;
  /**
   * Starts false so that the first setScrollingEnabled(true) call from installDefaults gets past
   * the equality check and creates the buttons.
   */
  private boolean scrollingEnabled = false;
  /**
   * Written through setScrollStartTab, setScrollEndTab and decrementScrollEndTab; painting, border
   * logic and hit testing read these only while scrollingEnabled is true.
   */
  private int scrollStartTab = 0, scrollEndTab = 0;  // first and last visible tabs
  /**
   * Replaced as a whole through setTabAreaBounds rather than mutated here; in scroll mode it is
   * both the paint clip for the tabs and the anchor for the trailing fade strip.
   */
  private Rectangle tabAreaBounds = new Rectangle();

  // Properties
  boolean contentBorderPainted = true;

  // Mouse rollover
  int rolloverTab = -1;

  /**
   * Used only for tabs whose background colour is a UIResource, that is, one the application has
   * not set itself.
   */
  private Color selectedColor;

  private Color disabledForegroundColor;
  private Color shadowColor;
  private Color darkShadowColor;
  private Color highlightColor;
  private Color borderColor;
  private Color borderDisabledColor;
  private Color focusColor;
  private Color rolloverIndicatorColor;

  /**
   * Unlike the colours above, these four come straight from UIManager.getColor, so whatever Color
   * subclass the defaults hold (for example a Background or Fill) reaches paintTabBackground
   * unchanged.
   */
  private Color tabLeftBackground;
  private Color tabRightBackground;
  private Color tabTopBackground;
  private Color tabBottomBackground;

  /**
   * Scratch rectangles handed to paintTab for every tab, so the Basic label layout writes into
   * them on each call instead of allocating new ones.
   */
  private final Rectangle iconRect = new Rectangle(), textRect = new Rectangle();
  /**
   * Reusable buffers: getContentBorderInsets returns contentInsets itself, and paintContentBorder
   * and tabPaneInsets() fill tabPaneInsets. A caller holding either sees its values change on the
   * next call.
   */
  private Insets contentInsets = new Insets(0, 0, 0, 0), tabPaneInsets = new Insets(0, 0, 0, 0);

  /**
   * Index of the tab the last successful hit test found; getTabAtLocation checks it first, and it
   * may point past the current tab count after tabs are removed.
   */
  private int cachedTabIndex = 0;

  /**
   * Creates the UI delegate for a tabbed pane.
   *
   * @param c component to apply look&feel to
   */
  public static ComponentUI createUI(final JComponent c) {
    // A new delegate per component, because each instance holds per-pane state: colours, scroll
    // buttons, scroll range and the hit-test cache.
    return new AlloyTabbedPaneUI();
  }

  @Override
  protected void installDefaults() {
    // The super call runs first so tabPane and the inherited defaults such as contentBorderInsets
    // are in place before anything below reads them.
    super.installDefaults();

    selectedColor = AlloyUtils.getNoUIResourceColor("TabbedPane.selected");
    disabledForegroundColor = AlloyUtils.getNoUIResourceColor("TabbedPane.disabledForeground");
    focusColor = AlloyUtils.getNoUIResourceColor("TabbedPane.focus");
    rolloverIndicatorColor = AlloyUtils.getNoUIResourceColor("TabbedPane.rolloverIndicator");
    shadowColor = AlloyUtils.getNoUIResourceColor("TabbedPane.shadow");
    darkShadowColor = AlloyUtils.getNoUIResourceColor("TabbedPane.darkShadow");
    highlightColor = AlloyUtils.getNoUIResourceColor("TabbedPane.highlight");
    borderColor = AlloyUtils.getNoUIResourceColor("TabbedPane.borderColor");
    borderDisabledColor = AlloyUtils.getNoUIResourceColor("TabbedPane.borderDisabledColor");

    tabLeftBackground = UIManager.getColor("TabbedPane.tabLeftBackground");
    tabRightBackground = UIManager.getColor("TabbedPane.tabRightBackground");
    tabTopBackground = UIManager.getColor("TabbedPane.tabTopBackground");
    tabBottomBackground = UIManager.getColor("TabbedPane.tabBottomBackground");

    // Scroll mode follows the pane's layout policy; with SCROLL_TAB_LAYOUT this creates the arrow
    // buttons and adds them to the pane.
    setScrollingEnabled(tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT);

    // Only the Boolean.FALSE constant or a string equal to "false" ignoring case turns the content
    // border off; any other value, including a missing property, leaves it on.
    Object property = tabPane.getClientProperty("isContentBorderPainted");
    if (property == Boolean.FALSE || (property instanceof String && "false".equalsIgnoreCase((String) property))) {
      contentBorderPainted = false;
    } else {
      contentBorderPainted = true;
    }
  }

  @Override
  protected void uninstallDefaults() {
    super.uninstallDefaults();

    // Removes the arrow buttons and their listeners if scroll mode was on; if it was already off
    // the call returns at once.
    setScrollingEnabled(false);
  }

  @Override
  protected void installListeners() {
    super.installListeners();

    // The handler from createMouseListener may also implement MouseMotionListener; it is then
    // registered for motion events too, so the rollover tab can follow the pointer between clicks.
    if (mouseListener instanceof MouseMotionListener) {
      tabPane.addMouseMotionListener((MouseMotionListener)mouseListener);
    }
  }

  @Override
  protected void uninstallListeners() {
    // Removed before the super call, while mouseListener still refers to the handler that
    // installListeners added.
    if (mouseListener instanceof MouseMotionListener) {
      tabPane.removeMouseMotionListener((MouseMotionListener)mouseListener);
    }

    super.uninstallListeners();
  }

  /**
   * Override to use our own property change listener
   */
  @Override
  protected PropertyChangeListener createPropertyChangeListener() {
    // The handler receives this delegate so it can reach the state exposed by the package-level
    // accessors.
    return new TabPropertyChangeHandler(this);
  }

  /**
   * Override to use our own change listener
   */
  @Override
  protected ChangeListener createChangeListener() {
    return new TabbedPaneChangeListener();
  }

  /**
   * Override to use our layout manager
   */
  @Override
  protected LayoutManager createLayoutManager() {
    // The layout manager reads and writes this delegate's layout state through the static
    // accessors at the end of the class.
    return new AlloyTabbedPaneLayout(this);
  }

  /**
   * Override to use our mouse handler that tracks the rollover tab
   */
  @Override
  protected MouseListener createMouseListener() {
    return new TabHoverHandler(this);
  }

  /**
   * Paints the tab runs from back to front, then the selected tab, and in
   * scroll mode the edge decorations of the visible tab range.
   */
  protected void paintTabArea(final Graphics g, final int tabPlacement, final int selectedIndex) {
    int tabCount = tabPane.getTabCount();
    if (tabCount <= 0) {
      // if tabCount is zero, returns immediately
      return;
    }

    // The original clip is restored at the end so the narrower tab-area clip used in scroll mode
    // does not carry over into content painting.
    Shape saveClip = g.getClip();
    if (scrollingEnabled) {
      // Intersecting with tabAreaBounds keeps tabs positioned outside the visible tab area from
      // being drawn.
      g.setClip(tabAreaBounds.intersection(saveClip.getBounds()));
    }

    // Paint tabRuns of tabs from back to front
    boolean selectedInFirstRun = selectedIndex >= 0 && (scrollingEnabled || getRunForTab(tabCount, selectedIndex) == 0);
    // Runs are painted from the highest index down to 0, so run 0 is drawn last among the runs and
    // overlaps the runs behind it.
    for (int i = runCount - 1; i >= 0; i--) {

      int start;
      if (scrollingEnabled) {
        start = scrollStartTab;
      } else {
        start = tabRuns[i];
      }

      // The last run wraps around to tabRuns[0]; a nextRun of 0 means this run ends at the last
      // tab. Example: 7 tabs, tabRuns {0, 4}: run 1 gets nextRun 0 and ends at tab 6, while run 0
      // gets nextRun 4 and ends at tab 3.
      int nextRun = (i == runCount - 1 ? tabRuns[0] : tabRuns[i + 1]);
      int end;
      if (scrollingEnabled) {
        // Scroll mode also paints the tab just past scrollEndTab (capped at the last tab); the
        // clip set above cuts it off at the tab-area edge.
        end = Math.min(scrollEndTab + 1, tabCount - 1);
      } else {
        end = (nextRun == 0 ? tabCount - 1 : nextRun - 1);
      }

      for (int t = start; t <= end; t++) {

        // The condition reduces to "not scrolling, and the selected tab is in run 0". That tab is
        // skipped here so it is painted once, on top, after the loop.
        if (!(scrollingEnabled || !selectedInFirstRun) && selectedIndex == t) {
          continue;
        }

        int width = rects[t].width;
        int height = rects[t].height;

        // The last tab of a run is allowed to spill over by two pixels
        if (t == end) {
          // In scroll mode the two extra pixels always go to the width, whatever the placement.
          if (tabPlacement == JTabbedPane.TOP || tabPlacement == JTabbedPane.BOTTOM || scrollingEnabled) {
            width += 2;
          } else {
            height += 2;
          }
        }

        // Paint the tab
        if (g.hitClip(rects[t].x, rects[t].y, width, height)) {
          paintTab(g, tabPlacement, rects, t, iconRect, textRect);
        }
      }
    }

    // Draw selected tab
    if (!scrollingEnabled && selectedIndex >= 0 && g.hitClip(rects[selectedIndex].x, rects[selectedIndex].y, rects[selectedIndex].width, rects[selectedIndex].height)) {
      paintTab(g, tabPlacement, rects, selectedIndex, iconRect, textRect);
    }

    if (scrollingEnabled) {
      // Tabs are scrolled off the leading end, so a short border line and rounded corner are drawn
      // just before the first visible tab, positioned per placement.
      if (scrollStartTab != 0) {
        Rectangle rect = rects[scrollStartTab];
        int x0, y0, w, h0;
        if (tabPlacement == LEFT) {
          x0 = rect.x + 5;
          y0 = rect.y - 3;
          w = rect.width - 5;
          AlloyUtils.fillRect(g, borderColor, x0 + 4, y0, w - 3, 1);
          RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, x0 + 1, y0, RoundedCornerPainter.TOP_LEFT);
        }
        else
        if (tabPlacement == RIGHT) {
          x0 = rect.x - 3;
          y0 = rect.y - 3;
          w = rect.width - 3;
          AlloyUtils.fillRect(g, borderColor, x0, y0, w - 4, 1);
          RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, x0 + w - 3, y0, RoundedCornerPainter.TOP_RIGHT);
        }
        else
        if (tabPlacement == BOTTOM) {
          x0 = rect.x - 3;
          y0 = rect.y;
          h0 = rect.height - 3;
          AlloyUtils.fillRect(g, highlightColor, x0 + 1, y0, 1, h0 - 1);
          AlloyUtils.fillRect(g, borderColor, x0, y0, 1, h0 - 4);
          RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, x0, y0 + h0 - 3, RoundedCornerPainter.BOTTOM_LEFT);
        }
        else {
          x0 = rect.x - 3;
          y0 = rect.y + 3;
          h0 = rect.height - 3;
          AlloyUtils.fillRect(g, highlightColor, x0 + 1, y0 + 2, 1, h0 - 1);
          AlloyUtils.fillRect(g, borderColor, x0, y0 + 4, 1, h0 - 3);
          RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, x0, y0 + 1, RoundedCornerPainter.TOP_LEFT);
        }
      }

      // Tabs remain beyond the visible range, so a 15-pixel strip at the trailing end of the tab
      // area fades into the pane background.
      if (scrollEndTab < tabCount - 1) {
        GradientPaint paint;
        if (tabPlacement == TOP || tabPlacement == BOTTOM) {
          // The gradient runs from fully transparent pane background at 0 to opaque at 10. As an
          // acyclic GradientPaint it keeps the end colour beyond that, so the last 5 of the 15
          // pixels are solid background.
          paint = new GradientPaint(0, 0, ColorUtilities.getTranslucentColor(tabPane.getBackground(), 0), 10, 0, tabPane.getBackground());
          // The translation puts the gradient origin at the strip's start; the matching negative
          // translation afterwards restores the coordinate system for the following painting.
          g.translate(tabAreaBounds.x + tabAreaBounds.width - 15, tabAreaBounds.y);
          ((Graphics2D)g).setPaint(paint);
          g.fillRect(0, 0, 15, tabAreaBounds.height);
          g.translate(-(tabAreaBounds.x + tabAreaBounds.width - 15), -tabAreaBounds.y);
        }
        else {
          paint = new GradientPaint(0, 0, ColorUtilities.getTranslucentColor(tabPane.getBackground(), 0), 0, 10, tabPane.getBackground());
          g.translate(tabAreaBounds.x, tabAreaBounds.y + tabAreaBounds.height - 15);
          ((Graphics2D)g).setPaint(paint);
          g.fillRect(0, 0, tabAreaBounds.width, 15);
          g.translate(-tabAreaBounds.x, -(tabAreaBounds.y + tabAreaBounds.height - 15));
        }
      }

    }

    // The clip is restored on every path that gets past the empty-pane check.
    g.setClip(saveClip);
  }

  @Override
  protected void paintTab(final Graphics g, final int tabPlacement, final Rectangle[] rects, final int tabIndex, final Rectangle iconRect, final Rectangle textRect) {
    // Basic paintTab draws the background, border, label, icon and focus ring through the
    // overridden hooks in this class; the rollover overlay comes after so it sits on top.
    super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);

    // Check for mouse rollover
    if (tabIndex == rolloverTab && tabPane.isEnabledAt(tabIndex)) {
      paintTabRolloverIndicator(g, tabPlacement, tabIndex, tabIndex == tabPane.getSelectedIndex());
    }
  }

  /**
   * Returns at once for the selected tab, so only unselected tabs show the indicator. The bevel
   * edge passed is the side facing the content: BOTTOM for top tabs, TOP for bottom tabs, RIGHT
   * for left tabs and LEFT for right tabs.
   */
  private void paintTabRolloverIndicator(final Graphics g, final int tabPlacement, final int tabIndex, final boolean isSelected) {

    if (isSelected) {
      return;
    }

    Rectangle tabRect = rects[tabIndex];

    int x = tabRect.x;
    int y = tabRect.y;
    int width = tabRect.width;
    int height = tabRect.height;

    if (tabPlacement == BOTTOM) {
      AlloyUtils.drawBevelEdge(g, rolloverIndicatorColor, x + 1, y, width - 1, height - 2, TOP);
    }
    else
    if (tabPlacement == LEFT) {
      AlloyUtils.drawBevelEdge(g, rolloverIndicatorColor, x + 2, y + 1, width, height - 1, RIGHT);
    }
    else
    if (tabPlacement == RIGHT) {
      AlloyUtils.drawBevelEdge(g, rolloverIndicatorColor, x, y + 1, width - 2, height - 1, LEFT);
    }
    else {
      AlloyUtils.drawBevelEdge(g, rolloverIndicatorColor, x + 1, y + 2, width - 1, height - 2, BOTTOM);
    }
  }

  /**
   * Paints the border around a tab for the given placement.
   */
  @Override
  protected void paintTabBorder(final Graphics g, final int tabPlacement, final int tabIndex, final int tx, final int ty, final int tw, final int th, final boolean isSelected) {

    int tabCount = tabPane.getTabCount();
    int currentRun = getRunForTab(tabCount, tabIndex);
    final int tabRunCount = getTabRunCount(tabPane);

    // In scroll mode the visible range scrollStartTab..scrollEndTab stands in for the run when
    // deciding which tabs are at its ends.
    boolean lastInRun;
    if (scrollingEnabled) {
      lastInRun = (tabIndex == scrollEndTab);
    } else {
      lastInRun = (tabIndex == lastTabInRun(tabCount, currentRun));
    }

    boolean firstInRun;
    if (scrollingEnabled) {
      firstInRun = (tabIndex == scrollStartTab);
    } else {
      firstInRun = (tabIndex == tabRuns[currentRun]);
    }

    // Only tabs in the run with the highest index get the outer edge line (the top border for TOP
    // placement, the bottom border for BOTTOM).
    boolean lastRun = (currentRun == tabRunCount - 1);

    if (tabPlacement == TOP) {
      // In right-to-left orientation tab order runs the other way, so firstInRun and lastInRun
      // swap roles for the leading and trailing edges.
      final boolean leftToRight = CommonPlafUtilities.isLeftToRight(tabPane);

      // Trailing edge highlight
      if (leftToRight && lastInRun || !leftToRight && firstInRun) {
        AlloyUtils.fillRect(g, highlightColor, tx + tw + 1, ty + 5, 1, th - 3);
      }

      // Leading edge shadow
      if (leftToRight && firstInRun || !leftToRight && lastInRun) {
        if (isSelected) {
          AlloyUtils.fillRect(g, shadowColor, tx - 1, ty + 3, 1, th - 2);
        } else {
          AlloyUtils.fillRect(g, shadowColor, tx - 1, ty + 3, 1, th - 2);
        }
      }

      // Top border
      if (lastRun) {
        RoundedCornerPainter.paint3PixelRoundedCorner(g, shadowColor, tx - 1, ty, RoundedCornerPainter.TOP_LEFT);
        AlloyUtils.fillRect(g, shadowColor, tx + 2, ty, tw - 4, 1);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, shadowColor, tx + tw, ty, RoundedCornerPainter.TOP_RIGHT);
      }

      // Selected Tab Border
      if (isSelected) {
        AlloyUtils.drawBevelEdge(g, highlightColor, tx + 1, ty + 2, tw - 1, th - 2, BOTTOM);
        AlloyUtils.drawCornerEdge(g, borderColor, tx, ty + 1, tw + 1, th - 1, BOTTOM);
      } else {
        // The unselected tab that follows the selected one in reading order, within the same run,
        // gets a dark line on its near side; every other unselected tab gets a highlight there.
        if ((leftToRight && tabIndex == tabPane.getSelectedIndex() + 1 && !firstInRun) || (!leftToRight && tabIndex == tabPane.getSelectedIndex() - 1 && !lastInRun)) {
          AlloyUtils.fillRect(g, darkShadowColor, tx + 1, ty + 2, 1, th - 1);
        } else {
          AlloyUtils.fillRect(g, highlightColor, tx + 1, ty + 2, 1, th - 1);
        }

        AlloyUtils.fillRect(g, shadowColor, tx + tw - 1, ty + 4, 1, th - 4);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, shadowColor, tx + tw - 1, ty + 1, RoundedCornerPainter.TOP_RIGHT);
        AlloyUtils.fillRect(g, borderColor, tx, ty + 4, 1, th - 3);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx, ty + 1, RoundedCornerPainter.TOP_LEFT);
        AlloyUtils.fillRect(g, borderColor, tx + 3, ty + 1, tw - 5, 1);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx + tw, ty + 1, RoundedCornerPainter.TOP_RIGHT);

        if (leftToRight && lastInRun || !leftToRight && firstInRun) {
          AlloyUtils.fillRect(g, borderColor, tx + tw, ty + 4, 1, th - 3);
        }
      }
    } else if (tabPlacement == BOTTOM) {
      final boolean leftToRight = CommonPlafUtilities.isLeftToRight(tabPane);

      // Trailing edge highlight
      if (leftToRight && lastInRun || !leftToRight && firstInRun) {
        AlloyUtils.fillRect(g, highlightColor, tx + tw + 1, ty, 1, th - 2);
      }

      // Leading edge shadow
      if (leftToRight && firstInRun || !leftToRight && lastInRun) {
        AlloyUtils.fillRect(g, shadowColor, tx - 1, ty, 1, th - 4);
      }

      // Bottom border
      if (lastRun) {
        RoundedCornerPainter.paint3PixelRoundedCorner(g, highlightColor, tx + 1, ty + th - 1, RoundedCornerPainter.BOTTOM_LEFT);
        AlloyUtils.fillRect(g, highlightColor, tx + 4, ty + th - 1, tw - 5, 1);
        // A selected tab gets the bottom-right highlight corner only when it ends its run.
        if (!isSelected || lastInRun) {
          RoundedCornerPainter.paint3PixelRoundedCorner(g, highlightColor, tx + tw + 1, ty + th - 1, RoundedCornerPainter.BOTTOM_RIGHT);
        }
      } else {
        // Tabs not in the outermost run get a shadow line along the bottom instead of a highlight.
        AlloyUtils.fillRect(g, shadowColor, tx + 4, ty + th - 1, tw - 5, 1);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, shadowColor, tx + tw + 1, ty + th - 1, RoundedCornerPainter.BOTTOM_RIGHT);
      }

      // Selected Tab Border
      if (isSelected) {
        AlloyUtils.drawBevelEdge(g, highlightColor, tx + 1, ty, tw - 1, th - 2, TOP);
        AlloyUtils.drawCornerEdge(g, borderColor, tx, ty, tw + 1, th - 1, TOP);
      } else {
        if ((leftToRight && tabIndex == tabPane.getSelectedIndex() + 1 && !firstInRun) || (!leftToRight && tabIndex == tabPane.getSelectedIndex() - 1 && !lastInRun)) {
          AlloyUtils.fillRect(g, darkShadowColor, tx + 1, ty, 1, th - 3);
        } else {
          AlloyUtils.fillRect(g, highlightColor, tx + 1, ty, 1, th - 3);
        }

        AlloyUtils.fillRect(g, shadowColor, tx + tw - 1, ty, 1, th - 3);
        AlloyUtils.fillRect(g, borderColor, tx, ty - 1, 1, th - 3);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx, ty + th - 2, RoundedCornerPainter.BOTTOM_LEFT);
        AlloyUtils.fillRect(g, borderColor, tx + 3, ty + th - 2, tw - 5, 1);
        RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx + tw, ty + th - 2, RoundedCornerPainter.BOTTOM_RIGHT);
        if (leftToRight && lastInRun || !leftToRight && firstInRun) {
          AlloyUtils.fillRect(g, borderColor, tx + tw, ty - 1, 1, th - 3);
        }
      }
    } else if (tabPlacement == LEFT) {
      // Highlights and shadows go down first; the border lines drawn afterwards cover them
      // wherever they overlap.
      AlloyUtils.fillRect(g, highlightColor, tx + 2, ty + 4, 1, th - 6);
      AlloyUtils.fillRect(g, highlightColor, tx + 5, ty + 1, tw - 3, 1);
      AlloyUtils.fillRect(g, shadowColor, tx + 4, ty + th - 1, tw - 3, 1);

      RoundedCornerPainter.paint3PixelRoundedCorner(g, highlightColor, tx + 2, ty + 1, RoundedCornerPainter.TOP_LEFT);

      if (lastInRun) {
        RoundedCornerPainter.paint3PixelRoundedCorner(g, highlightColor, tx + 1, ty + th + 1, RoundedCornerPainter.BOTTOM_LEFT);
        AlloyUtils.fillRect(g, highlightColor, tx + 4, ty + th + 1, tw - 3, 1);
      }

      if (firstInRun) {
        AlloyUtils.fillRect(g, shadowColor, tx + 3, ty - 1, tw - 2, 1);
      }

      // Draw borders over highlights
      AlloyUtils.fillRect(g, borderColor, tx + 4, ty, tw - 3, 1);
      RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx + 1, ty, RoundedCornerPainter.TOP_LEFT);
      AlloyUtils.fillRect(g, borderColor, tx + 1, ty + 3, 1, th - 5);
      RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor,  tx + 1, ty + th, RoundedCornerPainter.BOTTOM_LEFT);

      if (lastInRun) {
        AlloyUtils.fillRect(g, borderColor, tx + 4, ty + th, tw - 3, 1);
      }

    } else if (tabPlacement == RIGHT) {
      if (lastRun) {
        AlloyUtils.fillRect(g, highlightColor, tx + tw - 1, ty + 3, 1, th - 4);

        RoundedCornerPainter.paint3PixelRoundedCorner(g, highlightColor, tx + tw - 1, ty + th + 1, RoundedCornerPainter.BOTTOM_RIGHT);
      }

      AlloyUtils.fillRect(g, highlightColor, tx, ty + 1, tw - 4, 1);

      AlloyUtils.fillRect(g, shadowColor, tx + tw - 3, ty + 3, 1, th - 6);

      AlloyUtils.fillRect(g, shadowColor, tx - 1, ty + th - 1, tw - 4, 1);
      RoundedCornerPainter.paint3PixelRoundedCorner(g, shadowColor, tx + tw - 3, ty + th - 1, RoundedCornerPainter.BOTTOM_RIGHT);

      if (lastInRun) {
        AlloyUtils.fillRect(g, highlightColor, tx, ty + th + 1, tw - 3, 1);
      }

      if (firstInRun) {
        AlloyUtils.fillRect(g, shadowColor, tx - 1, ty - 1, tw - 4, 1);

        RoundedCornerPainter.paint3PixelRoundedCorner(g, shadowColor, tx + tw - 3, ty - 1, RoundedCornerPainter.TOP_RIGHT);
      }

      if (lastInRun) {
        AlloyUtils.fillRect(g, highlightColor, tx, ty + th, tw - 4, 1);
      }

      // Draw borders over highlights
      AlloyUtils.fillRect(g, borderColor, tx, ty, tw - 4, 1);
      RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx + tw - 2, ty, RoundedCornerPainter.TOP_RIGHT);
      AlloyUtils.fillRect(g, borderColor,  tx + tw - 2, ty + 3, 1, th - 5);
      RoundedCornerPainter.paint3PixelRoundedCorner(g, borderColor, tx + tw - 2, ty + th, RoundedCornerPainter.BOTTOM_RIGHT);

      if (lastInRun) {
        AlloyUtils.fillRect(g, borderColor, tx, ty + th, tw - 4, 1);
      }

      if (!lastRun) {
        AlloyUtils.fillRect(g, shadowColor, tx + tw - 1, ty + 3, 1, th - 5);
      }
    }
  }

  /**
   * Paints the icon for the TabbedPane
   */
  @Override
  protected void paintIcon(final Graphics g, final int tabPlacement, final int tabIndex, final Icon icon, final Rectangle iconRect, final boolean isSelected) {
    // A null icon, or one lying wholly outside the clip, is not painted; otherwise Basic paints
    // it.
    if (icon == null || !g.hitClip(iconRect.x, iconRect.y, iconRect.width, iconRect.height)) {
      return;
    }
    super.paintIcon(g, tabPlacement, tabIndex, icon, iconRect, isSelected);
  }

  /**
   * Paints the tab title, clipped to the width of the text rectangle.
   */
  @Override
  protected void paintText(final Graphics g, final int tabPlacement, final Font font, final FontMetrics metrics, final int tabIndex, final String title, final Rectangle textRect, final boolean isSelected) {

    if (g.hitClip(textRect.x, textRect.y, textRect.width, textRect.height)) {
      g.setFont(font);

      // getTextViewForTab returns the HTML view when the title is HTML and null for a plain title.
      View view = getTextViewForTab(tabIndex);
      if (view != null) {
        // html
        view.paint(g, textRect);
      } else {
        // plain text
        String text = AlloyUtils.getClippedText(title, metrics, textRect.width);
        // The disabled colour is used when either the whole pane or this single tab is disabled.
        if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
          g.setColor(tabPane.getForegroundAt(tabIndex));
        } else { // tab disabled
          g.setColor(disabledForegroundColor);
        }

        // A mnemonic index of -1 means no character is underlined. The y coordinate adds the
        // ascent because string drawing takes the baseline, not the top of the text.
        int mnemIndex = tabPane.getDisplayedMnemonicIndexAt(tabIndex);

        AlloyUtils.drawStringUnderlineCharAt(g, text, mnemIndex, textRect.x, textRect.y + metrics.getAscent(), tabPane.getComponentOrientation());
      }
    }
  }

  @Override
  protected void paintTabBackground(final Graphics g, final int tabPlacement, final int tabIndex, final int tx, final int ty, final int tw, final int th, final boolean isSelected) {

    // A UIResource colour comes from the look and feel rather than the application, so it is
    // replaced by the selected colour or the colour for this placement; a colour the application
    // set is kept as is.
    Color color = tabPane.getBackgroundAt(tabIndex);

    if (color instanceof UIResource) {
      if (isSelected) {
        color = selectedColor;
      } else if (tabPlacement == JTabbedPane.BOTTOM) {
        color = tabBottomBackground;
      } else if (tabPlacement == JTabbedPane.LEFT) {
        color = tabLeftBackground;
      } else if (tabPlacement == JTabbedPane.RIGHT) {
        color = tabRightBackground;
      } else {
        color = tabTopBackground;
      }
    }

    // The fill is inset by one pixel on every side except the one facing the content. Example: a
    // TOP tab at (10, 5) of size 60x20 fills from (11, 6) with size 59x20.
    int x = (tabPlacement == JTabbedPane.RIGHT ? tx : tx + 1);
    int y = (tabPlacement == JTabbedPane.BOTTOM ? ty : ty + 1);
    int w = (tabPlacement == JTabbedPane.LEFT ? tw : tw - 1);
    int h = (tabPlacement == JTabbedPane.TOP ? th : th - 1);
    // A Background supplies a colour per state, checked in this order: disabled, selected,
    // rollover, standard. A selected tab that is disabled therefore gets the disabled colour.
    if (color instanceof Background) {
      if (!tabPane.isEnabled() || !tabPane.isEnabledAt(tabIndex)) {
        color = ((Background)color).getDisabledColor();
      } else if (isSelected) {
        color = ((Background)color).getSelectedColor();
      } else if (tabIndex == rolloverTab) {
        color = ((Background)color).getRolloverColor();
      } else {
        color = ((Background)color).getStandardColor();
      }
    }
    // A Fill paints its own fill; any other colour is a flat rectangle.
    if (color instanceof Fill) {
      ((Fill)color).fillVertical(g, x, y, w, h);
    } else {
      AlloyUtils.fillRect(g, color, x, y, w, h);
    }
  }

  @Override
  protected void paintFocusIndicator(final Graphics g, final int tabPlacement, final Rectangle[] rects, final int tabIndex, final Rectangle iconRect, final Rectangle textRect, final boolean isSelected) {

    // Only the selected tab gets the ring, and only while the pane itself has focus.
    if (isSelected && tabPane.hasFocus()) {
      Rectangle tabRect = rects[tabIndex];

      int x = tabRect.x;
      int y = tabRect.y;
      // The ring is 3 pixels smaller in each dimension and shifted per placement. Example: a TOP
      // tab at (10, 5) of size 60x20 gets a ring at (12, 8) of size 57x17.
      int w = tabRect.width - 3;
      int h = tabRect.height - 3;

      if (tabPlacement == BOTTOM) {
        x += 2;
      } else if (tabPlacement == TOP) {
        x += 2;
        y += 3;
      } else if (tabPlacement == LEFT) {
        x += 3;
        y += 2;
      } else if (tabPlacement == RIGHT) {
        x += 2;               // left
        y += 3;               // top
      }

      AlloyUtils.draw2PixelRoundedRectangle(g, focusColor, x, y, w, h);
    }
  }

  @Override
  protected int getTabLabelShiftX(final int tabPlacement, final int tabIndex, final boolean isSelected) {
    // Labels never shift sideways, whether or not the tab is selected.
    return 0;
  }

  @Override
  protected int getTabLabelShiftY(final int tabPlacement, final int tabIndex, final boolean isSelected) {
    // Bottom tabs raise unselected labels by one pixel, top tabs lower every label by one pixel,
    // and side tabs leave labels in place.
    if (tabPlacement == BOTTOM) {
      return isSelected ? 0 : -1;
    }

    if (tabPlacement == TOP) {
      return 1;
    }

    return 0;
  }

  @Override
  protected Insets getContentBorderInsets(final int tabPlacement) {
    // Rotate the content border insets into our reusable instance
    rotateInsets(contentBorderInsets, contentInsets, tabPlacement);

    // rotateInsets maps the inherited TOP-oriented contentBorderInsets onto the given placement;
    // the same instance is returned on every call.
    return contentInsets;
  }

  @Override
  protected void paintContentBorder(final Graphics g, final int tabPlacement, final int selectedIndex) {

    int width = tabPane.getWidth();
    int height = tabPane.getHeight();
    // getInsets(Insets) fills the reusable tabPaneInsets instead of allocating a new object on
    // each paint.
    tabPane.getInsets(tabPaneInsets);
    Insets insets = tabPaneInsets;

    int x = insets == null ? 0 : insets.left;
    int y = insets == null ? 0 : insets.top;
    int w = insets == null ? width : width - insets.right - insets.left;
    int h = insets == null ? height : height - insets.top - insets.bottom;

    // The tab area's depth minus one pixel is removed on the tab side, so the border's first line
    // shares a pixel row with the tabs' base. Example: TOP, zero insets, tab area height 25 gives
    // y = 24 and h = height - 24. For RIGHT and BOTTOM only w or h shrinks, because the tabs sit
    // at the far edge.
    if (tabPlacement == LEFT) {
      int borderWidth = calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
      borderWidth--;
      x += borderWidth;
      w -= borderWidth;
    } else if (tabPlacement == RIGHT) {
      int borderWidth = calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
      borderWidth--;
      w -= borderWidth;
    } else if (tabPlacement == BOTTOM) {
      int borderWidth = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
      borderWidth--;

      h -= borderWidth;
    } else { // TOP
      int borderWidth = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
      borderWidth--;

      y += borderWidth;
      h -= borderWidth;
    }

    if (!g.hitClip(x, y, w, h)) {
      return;
    }

    // The border is opened only when a tab is selected; in scroll mode the selected tab must also
    // lie in the painted range scrollStartTab..scrollEndTab+1.
    boolean drawInterrupted = (rects.length > 0 && selectedIndex >= 0);
    if (scrollingEnabled) {
      drawInterrupted = drawInterrupted && (selectedIndex >= scrollStartTab && selectedIndex <= scrollEndTab + 1);
    }

    // The flag skips only the full frame; the opened segments below are still drawn when
    // drawInterrupted is true.
    if (contentBorderPainted) {

      // Each corner is built from three layered colours: shadow outside, border in the middle and
      // highlight inside.
      RoundedCornerPainter.paint2PixelRoundedCorner(g, highlightColor, x + 2, y + 2, RoundedCornerPainter.TOP_LEFT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, highlightColor,  x + w - 1, y + 2, RoundedCornerPainter.TOP_RIGHT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, highlightColor,  x + w - 1, y + h - 1, RoundedCornerPainter.BOTTOM_RIGHT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, shadowColor,  x, y, RoundedCornerPainter.TOP_LEFT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, shadowColor,  x + w - 2, y, RoundedCornerPainter.TOP_RIGHT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, shadowColor,  x, y + h - 3, RoundedCornerPainter.BOTTOM_LEFT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, shadowColor,  x + w - 3, y + h - 3, RoundedCornerPainter.BOTTOM_RIGHT);

      RoundedCornerPainter.paint2PixelRoundedCorner(g, borderColor, x + 1, y + 1, RoundedCornerPainter.TOP_LEFT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, borderColor,  x + w - 2, y + 1, RoundedCornerPainter.TOP_RIGHT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, borderColor, x + 1, y + h - 2, RoundedCornerPainter.BOTTOM_LEFT);
      RoundedCornerPainter.paint2PixelRoundedCorner(g, borderColor, x + w - 2, y + h - 2, RoundedCornerPainter.BOTTOM_RIGHT);

      // The straight edges on the tab side are left to the interrupted drawing below, which leaves
      // a gap under the selected tab.
      if (!(drawInterrupted && tabPlacement == TOP)) {
        AlloyUtils.fillRect(g, highlightColor, x + 4, y + 2, w - 7, 1); // top
        AlloyUtils.fillRect(g, shadowColor, x + 2, y, w - 5, 1); // top
        AlloyUtils.fillRect(g, borderColor, x + 3, y + 1, w - 6, 1); // top
      }
      if (!(drawInterrupted && tabPlacement == LEFT)) {
        AlloyUtils.fillRect(g, highlightColor, x + 2, y + 4, 1, h - 7); // left
        AlloyUtils.fillRect(g, shadowColor, x, y + 2, 1, h - 6); // left
        AlloyUtils.fillRect(g, borderColor, x + 1, y + 3, 1, h - 6); // left
      }
      if (!(drawInterrupted && tabPlacement == BOTTOM)) {
        AlloyUtils.fillRect(g, shadowColor, x + 3, y + h - 3, w - 7, 1); // bottom
        AlloyUtils.fillRect(g, borderColor, x + 3, y + h - 2, w - 6, 1); // bottom
      }
      if (!(drawInterrupted && tabPlacement == RIGHT)) {
        AlloyUtils.fillRect(g, shadowColor, x + w - 3, y + 2, 1, h - 7); // right
        AlloyUtils.fillRect(g, borderColor, x + w - 2, y + 3, 1, h - 6); // right
      }
    }

    if (drawInterrupted) {
      Rectangle selRect = rects[selectedIndex];
      // Outside scroll mode, the first and last tabs of run 0 bound the outer shadow and highlight
      // segments; in scroll mode the visible range does.
      int lastTabInRun = (scrollingEnabled ? scrollEndTab : lastTabInRun(rects.length, 0));
      int firstTabInRun = (scrollingEnabled ? scrollStartTab : firstTabInRun(rects.length, 0));
      Rectangle firstRect = rects[firstTabInRun];
      Rectangle lastRect = rects[lastTabInRun];
      // Each gap spans the selected tab's extent, offset a pixel per line to meet the tab's own
      // border. Example: TOP, x = 0, w = 300, selected tab at x 40 and width 60: the border line
      // covers 3..40 and 100..296, leaving 41..99 open.
      switch (tabPlacement) {
        case LEFT:
          drawVerticalInterruptedLine(g, highlightColor, x + 2, y + 4, h - 6, selRect.y + 1, selRect.y + selRect.height + 1);
          drawVerticalInterruptedLine(g, shadowColor, x, y + 2, h - 6, firstRect.y - 1, lastRect.y + lastRect.height + 2);
          drawVerticalInterruptedLine(g, borderColor, x + 1, y + 3, h - 6, selRect.y + 1, selRect.y + selRect.height);
          break;
        case RIGHT:
          drawVerticalInterruptedLine(g, shadowColor, x + w - 1, firstRect.y, lastRect.y + lastRect.height - firstRect.y, selRect.y, selRect.y + selRect.height);
          drawVerticalInterruptedLine(g, shadowColor, x + w - 3, y + 3, h - 5, selRect.y, selRect.y + selRect.height);
          drawVerticalInterruptedLine(g, borderColor, x + w - 2, y + 3, h - 6, selRect.y + 1, selRect.y + selRect.height);
          break;
        case BOTTOM:
          drawHorizontalInterruptedLine(g, shadowColor, x + 3, y + h - 3, w - 7, selRect.x, selRect.x + selRect.width);
          drawHorizontalInterruptedLine(g, borderColor, x + 3, y + h - 2, w - 6, selRect.x + 1, selRect.x + selRect.width);
          if (CommonPlafUtilities.isLeftToRight(tabPane)) {
            drawHorizontalInterruptedLine(g, highlightColor, x + 4, y + h - 1, w - 6, firstRect.x - 1, lastRect.x + lastRect.width + 2);
            drawHorizontalInterruptedLine(g, shadowColor, firstRect.x, y + h - 1, lastRect.x + lastRect.width - firstRect.x, selRect.x, selRect.x + selRect.width);
          } else {
            drawHorizontalInterruptedLine(g, highlightColor, x + 4, y + h - 1, w - 6, lastRect.x - 1, firstRect.x + firstRect.width + 2);
            drawHorizontalInterruptedLine(g, shadowColor, lastRect.x, y + h - 1, firstRect.x + firstRect.width - lastRect.x, selRect.x, selRect.x + selRect.width);
          }
          break;
        default:

          drawHorizontalInterruptedLine(g, highlightColor, x + 4, y + 2, w - 6, selRect.x + 2, selRect.x + selRect.width + 1);
          drawHorizontalInterruptedLine(g, borderColor, x + 3, y + 1, w - 6, selRect.x + 1, selRect.x + selRect.width);
          if (CommonPlafUtilities.isLeftToRight(tabPane)) {
            drawHorizontalInterruptedLine(g, shadowColor, x + 2, y, w - 6, firstRect.x, selRect.x + selRect.width + 1);
          } else {
            drawHorizontalInterruptedLine(g, shadowColor, x + 2, y, w - 6, lastRect.x, selRect.x + selRect.width + 1);
          }
      }
    }
  }

  /**
   * Draws a one-pixel-high line from x to x+w, leaving out the range startRemove..stopRemove-1.
   * Example: x 3, w 294, remove 41..100: fills 3..40 (38 pixels) and then from 100 for 197 pixels.
   */
  private static void drawHorizontalInterruptedLine(final Graphics g, final Color color, final int x, final int y, final int w, final int startRemove, final int stopRemove) {
    // Draw from left edge up to no removal
    if (x < startRemove) {
      AlloyUtils.fillRect(g, color, x, y, startRemove - x, 1);
    }

    // Draw from no removal to right edge
    if (stopRemove < x + w) {
      AlloyUtils.fillRect(g, color, stopRemove, y, x + w - stopRemove, 1);
    }
  }

  /**
   * The vertical twin of drawHorizontalInterruptedLine: a one-pixel-wide line from y to y+h,
   * leaving out the range startRemove..stopRemove-1.
   */
  private static void drawVerticalInterruptedLine(final Graphics g, final Color color, final int x, final int y, final int h, final int startRemove, final int stopRemove) {
    // Draw from top edge down to no removal
    if (y < startRemove) {
      AlloyUtils.fillRect(g, color, x, y, 1, startRemove - y);
    }

    // Draw from no removal to bottom edge
    if (stopRemove < y + h) {
      AlloyUtils.fillRect(g, color, x, stopRemove, 1, y + h - stopRemove);
    }
  }

  @Override
  protected void navigateSelectedTab(final int direction) {

    int tabCount = tabPane.getTabCount();

    if (tabCount <= 0) {
      // do nothing if the tab count is zero
      return;
    }

    int tabPlacement = tabPane.getTabPlacement();
    int current = tabPane.getSelectedIndex();
    boolean leftToRight = CommonPlafUtilities.isLeftToRight(tabPane);

    // NEXT and PREVIOUS go through the inherited selectNextTab and selectPreviousTab, which skip
    // disabled tabs and wrap around, whatever the placement.
    if (direction == SwingConstants.NEXT) {
      selectNextTab(current);
      return;
    }

    if (direction == SwingConstants.PREVIOUS) {
      selectPreviousTab(current);
      return;
    }

    // For TOP and BOTTOM placement, NORTH and SOUTH move between runs and EAST and WEST move
    // within a run, mirrored for right-to-left orientation. Side placements swap these axes and do
    // not mirror.
    switch (tabPlacement) {
      case TOP:
      case BOTTOM:
        switch (direction) {
          case SwingConstants.NORTH:
            int offset = getTabRunOffset(tabPlacement, tabCount, current, false);
            selectAdjacentRunTab(tabPlacement, current, offset);
            break;
          case SwingConstants.SOUTH:
            offset = getTabRunOffset(tabPlacement, tabCount, current, true);
            selectAdjacentRunTab(tabPlacement, current, offset);
            break;
          case SwingConstants.EAST:
            if (leftToRight) {
              selectNextTabInRun(current);
            } else {
              selectPreviousTabInRun(current);
            }
            break;
          case SwingConstants.WEST:
            if (leftToRight) {
              selectPreviousTabInRun(current);
            } else {
              selectNextTabInRun(current);
            }
            break;
          // Any other direction leaves the selection unchanged.
          default:
        }
        break;

      case LEFT:
      case RIGHT:
      default:
        switch (direction) {
          case SwingConstants.NORTH:
            selectPreviousTabInRun(current);
            break;
          case SwingConstants.SOUTH:
            selectNextTabInRun(current);
            break;
          case SwingConstants.EAST:
            int offset = getTabRunOffset(tabPlacement, tabCount, current, true);
            selectAdjacentRunTab(tabPlacement, current, offset);
            break;
          case SwingConstants.WEST:
            offset = getTabRunOffset(tabPlacement, tabCount, current, false);
            selectAdjacentRunTab(tabPlacement, current, offset);
            break;
        }
    }
  }

  /**
   * Turns scroll mode on or off, adding or removing the scroll buttons.
   */
  protected void setScrollingEnabled(final boolean enabled) {
    // Repeated calls with the same value do nothing, so the disable branch runs only after the
    // enable branch has created the buttons and listeners.
    if (enabled == scrollingEnabled) {
      return;
    }

    if (enabled) {
      scrollingEnabled = true;
      // The create methods also store the button and its listener in the fields themselves; the
      // assignment here stores the same object again.
      nextButton = createNextButton();
      previousButton = createPreviousButton();
      tabPane.add(nextButton);
      tabPane.add(previousButton);
    } else {
      scrollingEnabled = false;
      // Each button is removed from the pane and loses both its action and mouse listener before
      // its reference is dropped.
      tabPane.remove(nextButton);
      tabPane.remove(previousButton);
      nextButton.removeActionListener(nextButtonListener);
      nextButton.removeMouseListener(nextButtonListener);
      previousButton.removeActionListener(previousButtonListener);
      previousButton.removeMouseListener(previousButtonListener);
      nextButton = previousButton = null;
    }
  }

  // Mouse rollover helper methods

  int getTabAtLocation(final int x, final int y) {
    // Returns -1 when there is no pane or the pane is not on screen, so hover tracking never hits
    // stale geometry.
    if (tabPane == null || !tabPane.isShowing()) {
      return -1;
    }

    // The layout must be current so that rects matches what is on screen before any point is
    // tested.
    ensureLayoutIsValid();

    // The try absorbs an out-of-range cachedTabIndex or a missing rectangle after the tab count
    // changes, and falls through to the full search.
    try {
      // optimization 1: first check the tab the mouse was over last
      // if the mouse is moving, but hasn't exited that tab, we can
      // skip looping through every tab during mouse movements
      if (rects[cachedTabIndex].contains(x, y)) {
        return cachedTabIndex;
      }
    } catch (Exception ignored) {
      // no need to recover, we'll take the long route
    }

    int tabCount = tabPane.getTabCount();

	// In scroll mode only scrollStartTab through one past scrollEndTab (capped at the last tab) is
	// searched, the same range that is painted. Example: 10 tabs, visible range 3..6, searches
	// 3..7.
	int rangeStart = scrollingEnabled ? scrollStartTab : 0;
	int rangeEnd = scrollingEnabled ? Math.min(tabCount - 1, scrollEndTab + 1) : tabCount - 1;

    for (int i = rangeStart; i <= rangeEnd; i++) {
      if (rects[i].contains(x, y)) {
        cachedTabIndex = i;
        return i; // optimization 2 - return early
      }
    }
    // The point lies on no tab (for example on empty tab-area space or the content), and the cache
    // is left as it was.
    return -1;
  }

    /**
     * Validation is tried first; if the pane is still invalid, the layout info is computed
     * directly. The cast assumes the pane's layout manager is an AlloyTabbedPaneLayout and throws
     * ClassCastException otherwise.
     */
    private void ensureLayoutIsValid() {
	    // ensure layout is in valid state
        if (!tabPane.isValid()) {
            tabPane.validate();
        }
        // if tabPane is still invalid, update the rects manually
        if (!tabPane.isValid()) {
            ((AlloyTabbedPaneLayout)tabPane.getLayout()).calculateLayoutInfo();
        }
    }

    /**
     * True when the layout placed the tab in run 0.
     */
    protected boolean isTabInFirstRun(final int tabIndex) {
    return getRunForTab(tabPane.getTabCount(), tabIndex) == 0;
  }

  /**
   * True when the layout placed the tab in the run with the highest index.
   */
  protected boolean isTabInLastRun(final int tabIndex) {
    return getRunForTab(tabPane.getTabCount(), tabIndex) == getTabRunCount(tabPane) - 1;
  }

  /**
   * Returns -1 for an empty pane or a run index beyond runCount; otherwise returns the run's start
   * index from tabRuns.
   */
  private int firstTabInRun(final int tabCount, final int run) {
    if (tabCount <= 0 || runCount <= run) {
      return -1;
    }
    return tabRuns[run];
  }

  /**
   * The arrow points WEST for horizontal tab rows and NORTH for vertical ones. One listener object
   * handles both action and mouse events and is kept for later removal.
   */
  protected JButton createPreviousButton() {
    int tabPlacement = tabPane.getTabPlacement();
    if (tabPlacement == TOP || tabPlacement == BOTTOM) {
      previousButton = new AlloyArrowButton(WEST);
    } else {
      previousButton = new AlloyArrowButton(NORTH);
    }
    previousButtonListener = new ScrollButtonListener(this, false);
    previousButton.addActionListener(previousButtonListener);
    previousButton.addMouseListener(previousButtonListener);
    return previousButton;
  }

  /**
   * The arrow points EAST for horizontal tab rows and SOUTH for vertical ones, mirroring
   * createPreviousButton.
   */
  protected JButton createNextButton() {
    int tabPlacement = tabPane.getTabPlacement();
    if (tabPlacement == TOP || tabPlacement == BOTTOM) {
      nextButton = new AlloyArrowButton(EAST);
    } else {
      nextButton = new AlloyArrowButton(SOUTH);
    }
    nextButtonListener = new ScrollButtonListener(this, true);
    nextButton.addActionListener(nextButtonListener);
    nextButton.addMouseListener(nextButtonListener);
    return nextButton;
  }

  // Package-level access to protected and private members for AlloyTabbedPaneLayout and the tab
  // listeners, which are not subclasses of BasicTabbedPaneUI and cannot reach them directly.
  static boolean scrollingEnabled(AlloyTabbedPaneUI ui) { return ui.scrollingEnabled; }
  /**
   * Each setter returns the value it stored, as a Java assignment expression does.
   */
  static int setRunCount(AlloyTabbedPaneUI ui, int v) { return ui.runCount = v; }
  static int[] tabRuns(AlloyTabbedPaneUI ui) { return ui.tabRuns; }
  static FontMetrics getFontMetrics(AlloyTabbedPaneUI ui) { return ui.getFontMetrics(); }
  static JTabbedPane tabPane(AlloyTabbedPaneUI ui) { return ui.tabPane; }
  static Insets getTabAreaInsets(AlloyTabbedPaneUI ui, int p) { return ui.getTabAreaInsets(p); }
  static int setMaxTabWidth(AlloyTabbedPaneUI ui, int v) { return ui.maxTabWidth = v; }
  static int calculateMaxTabWidth(AlloyTabbedPaneUI ui, int p) { return ui.calculateMaxTabWidth(p); }
  static int setMaxTabHeight(AlloyTabbedPaneUI ui, int v) { return ui.maxTabHeight = v; }
  static int calculateMaxTabHeight(AlloyTabbedPaneUI ui, int p) { return ui.calculateMaxTabHeight(p); }
  static int maxTabWidth(AlloyTabbedPaneUI ui) { return ui.maxTabWidth; }
  static int maxTabHeight(AlloyTabbedPaneUI ui) { return ui.maxTabHeight; }
  static int calculateTabWidth(AlloyTabbedPaneUI ui, int p, int i, FontMetrics fm) { return ui.calculateTabWidth(p, i, fm); }
  static Rectangle[] rects(AlloyTabbedPaneUI ui) { return ui.rects; }
  static int scrollStartTab(AlloyTabbedPaneUI ui) { return ui.scrollStartTab; }
  static int setScrollStartTab(AlloyTabbedPaneUI ui, int v) { return ui.scrollStartTab = v; }
  static int scrollEndTab(AlloyTabbedPaneUI ui) { return ui.scrollEndTab; }
  static int setScrollEndTab(AlloyTabbedPaneUI ui, int v) { return ui.scrollEndTab = v; }
  /**
   * Postfix decrement: returns scrollEndTab as it was before the decrement.
   */
  static int decrementScrollEndTab(AlloyTabbedPaneUI ui) { return ui.scrollEndTab--; }
  static Rectangle setTabAreaBounds(AlloyTabbedPaneUI ui, Rectangle r) { return ui.tabAreaBounds = r; }
  static int calculateTabHeight(AlloyTabbedPaneUI ui, int p, int i, int fh) { return ui.calculateTabHeight(p, i, fh); }
  static JButton previousButton(AlloyTabbedPaneUI ui) { return ui.previousButton; }
  static JButton nextButton(AlloyTabbedPaneUI ui) { return ui.nextButton; }
  static int runCount(AlloyTabbedPaneUI ui) { return ui.runCount; }
  static int calculateTabAreaWidth(AlloyTabbedPaneUI ui, int p, int runs, int max) { return ui.calculateTabAreaWidth(p, runs, max); }
  /**
   * Fills and returns the shared tabPaneInsets, the same instance paintContentBorder uses, so its
   * values change on the next call to either.
   */
  static Insets tabPaneInsets(AlloyTabbedPaneUI ui) { return ui.tabPane.getInsets(ui.tabPaneInsets); }
  static Insets tabAreaInsets(AlloyTabbedPaneUI ui) { return ui.tabAreaInsets; }
}
