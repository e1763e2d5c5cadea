/*
 * Lays out an AlloyTabbedPaneUI, reading and writing its tab rectangles, run count, maximum tab
 * sizes, scroll window (scrollStartTab and scrollEndTab), tab-area bounds and arrow buttons only
 * through AlloyTabbedPaneUI's static accessors. calculateTabRects decides which tabs form the
 * visible window and collapses the others. layoutContainer runs the superclass layout, which in
 * Swing's basic tabbed pane layout recomputes the rectangles through calculateTabRects, and then
 * uses that window to show, enable and place the buttons. calculateTabRects and layoutContainer
 * each read AlloyConfig.flowFlag once and branch on it.
 */
package com.incors.plaf.alloy;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import com.incors.plaf.CommonPlafUtilities;

/**
 * Tab layout for AlloyTabbedPaneUI. When scrollingEnabled reports true, it lays tabs out as one
 * scrolling strip with two 16-pixel arrow buttons. Otherwise every method defers to the
 * superclass.
 */
public class AlloyTabbedPaneLayout
    extends BasicTabbedPaneUI.TabbedPaneLayout
{
    /**
     * The UI whose layout state every method here reads and updates.
     */
    private final AlloyTabbedPaneUI tabbedPaneUI;

    public AlloyTabbedPaneLayout(AlloyTabbedPaneUI ui)
    {
        // TabbedPaneLayout is an inner class of BasicTabbedPaneUI, so the qualified super call
        // binds ui as its enclosing instance.
        ui.super();
        tabbedPaneUI = ui;
    }

    /**
     * Sets the bounds of rects 0..tabCount-1 for the placement. In scrolling mode tabs are laid
     * edge to edge in one run; if they do not fit, the 32 pixels for the buttons are taken off, a
     * window of tabs starting at scrollStartTab is chosen and moved to the strip start, and tabs
     * outside it get empty rectangles. Otherwise the superclass lays them out.
     */
    protected void calculateTabRects(int tabPlacement, int tabCount)
    {
        // a non-zero flow flag stops every loop after one pass and lets each layout fall through to the next one
        int flowFlag = AlloyConfig.flowFlag;
        if(AlloyTabbedPaneUI.scrollingEnabled(tabbedPaneUI))
        {
            // With no tabs there is no run and no window; returning here also keeps rects[tabCount
            // - 1] below from indexing -1.
            if(tabCount <= 0)
            {
                AlloyTabbedPaneUI.setRunCount(tabbedPaneUI, 0);
                return;
            }
            // Scrolling always uses a single run that begins at tab 0.
            AlloyTabbedPaneUI.setRunCount(tabbedPaneUI, 1);
            AlloyTabbedPaneUI.tabRuns(tabbedPaneUI)[0] = 0;
            FontMetrics fontmetrics = AlloyTabbedPaneUI.getFontMetrics(tabbedPaneUI);
            Insets insets = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getInsets();
            // insets belong to the pane itself, areaInsets are the extra margin getTabAreaInsets
            // gives this placement, and both are subtracted on each side below.
            Insets areaInsets = AlloyTabbedPaneUI.getTabAreaInsets(tabbedPaneUI, tabPlacement);
            // The value stored by setMaxTabWidth is never below 32, and the one stored by
            // setMaxTabHeight is never below 20.
            AlloyTabbedPaneUI.setMaxTabWidth(tabbedPaneUI, Math.max(AlloyTabbedPaneUI.calculateMaxTabWidth(tabbedPaneUI, tabPlacement), 32));
            AlloyTabbedPaneUI.setMaxTabHeight(tabbedPaneUI, Math.max(AlloyTabbedPaneUI.calculateMaxTabHeight(tabbedPaneUI, tabPlacement), 20));
            int x;
            // For RIGHT placement the strip starts at the right edge, inside both insets, less the
            // width from maxTabWidth.
            if(tabPlacement == SwingConstants.RIGHT)
            {
                x = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getWidth() - insets.right - areaInsets.right - AlloyTabbedPaneUI.maxTabWidth(tabbedPaneUI);
                if(flowFlag != 0)
                    x = insets.left + areaInsets.left;
            } else
            {
                x = insets.left + areaInsets.left;
            }
            int y;
            // For BOTTOM placement the strip is pushed to the bottom edge the same way.
            if(tabPlacement == SwingConstants.BOTTOM)
            {
                y = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getHeight() - insets.bottom - areaInsets.bottom - AlloyTabbedPaneUI.maxTabHeight(tabbedPaneUI);
                if(flowFlag != 0)
                    y = insets.top + areaInsets.top;
            } else
            {
                y = insets.top + areaInsets.top;
            }
            // TOP and BOTTOM put the tabs in one horizontal row. LEFT and RIGHT use the vertical
            // column below.
            if(tabPlacement == SwingConstants.TOP || tabPlacement == SwingConstants.BOTTOM)
            {
                int gap = 5;
                // Tabs start 5 pixels in and sit edge to edge, each as wide as calculateTabWidth
                // returns.
                int position = x + gap;
                // index and size remain in scope after the loop because the non-zero flow flag
                // path reuses them as the available and total figures.
                int index = 0;
                int size = 0;
                while(index < tabCount)
                {
                    size = AlloyTabbedPaneUI.calculateTabWidth(tabbedPaneUI, tabPlacement, index, fontmetrics);
                    // Each tab gets its own width and the common maxTabHeight, all at the same y.
                    AlloyTabbedPaneUI.rects(tabbedPaneUI)[index].setBounds(position, y, size, AlloyTabbedPaneUI.maxTabHeight(tabbedPaneUI));
                    position += size;
                    index++;
                    if(flowFlag != 0)
                        break;
                }
                int available;
                int total;
                if(flowFlag != 0)
                {
                    available = index;
                    total = size;
                } else
                {
                    // Room for the strip is the pane width less both pane insets and both tab-area
                    // insets, e.g. 400 - 2 - 2 - 2 - 3 = 391.
                    available = (AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getWidth() - insets.left - insets.right - areaInsets.left) - areaInsets.right;
                    // Since tabs sit edge to edge, the span from the first tab's left edge to the
                    // last tab's right edge is the sum of their widths, e.g. 60 + 80 + 70 = 210.
                    total = (AlloyTabbedPaneUI.rects(tabbedPaneUI)[tabCount - 1].x + AlloyTabbedPaneUI.rects(tabbedPaneUI)[tabCount - 1].width) - AlloyTabbedPaneUI.rects(tabbedPaneUI)[0].x;
                }
                // Everything fits only if the span plus the 5-pixel lead-in and one spare pixel
                // fits: 210 + 5 + 1 = 216 <= 391, so no scrolling is needed.
                boolean allVisible = total + gap + 1 <= available;
                if(allVisible)
                {
                    // Fitting resets the window to every tab, discarding any earlier scroll
                    // position.
                    AlloyTabbedPaneUI.setScrollStartTab(tabbedPaneUI, 0);
                    AlloyTabbedPaneUI.setScrollEndTab(tabbedPaneUI, tabCount - 1);
                }
                boolean setTabArea = true;
                if(!allVisible || flowFlag != 0)
                {
                    // leave room for the two scroll buttons and show the tabs from the first visible one on
                    available -= 32;
                    int used = 0;
                    if(AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI) < 0)
                        AlloyTabbedPaneUI.setScrollStartTab(tabbedPaneUI, 0);
                    else if(AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI) >= tabCount)
                        AlloyTabbedPaneUI.setScrollStartTab(tabbedPaneUI, tabCount - 1);
                    // The window starts as just the start tab, so it is never empty.
                    AlloyTabbedPaneUI.setScrollEndTab(tabbedPaneUI, AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI));
                    int k = AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI);
                    boolean interrupted = flowFlag != 0 && k < tabCount;
                    // Widths are added from the first visible tab on, recording each index. Once
                    // the sum reaches the reduced width, the recorded index is passed to
                    // decrementScrollEndTab.
                    for(; k < tabCount; k++)
                    {
                        AlloyTabbedPaneUI.setScrollEndTab(tabbedPaneUI, k);
                        used += AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].width;
                        if(flowFlag != 0)
                            break;
                        // Example: with 200 pixels of room (168 after the buttons) and widths 60,
                        // 80, 70 from tab 0, used reaches 60, 140, then 210 >= 168 at tab 2, so
                        // index 2 is handed to decrementScrollEndTab. If the sum never reaches the
                        // room, the window ends at the last tab.
                        if(used >= available)
                        {
                            AlloyTabbedPaneUI.decrementScrollEndTab(tabbedPaneUI);
                            break;
                        }
                    }
                    // Shifting by this amount moves the start tab to x + 5, where tab 0 began;
                    // e.g. tab 1 at 67 with x 2 gives -67 + 2 + 5 = -60.
                    int shift;
                    if(interrupted)
                        shift = used + available;
                    else
                        shift = -AlloyTabbedPaneUI.rects(tabbedPaneUI)[AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI)].x + x + gap;
                    k = AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI);
                    interrupted = flowFlag != 0 && k < tabCount;
                    // Every tab from the start onward moves by the same shift, so they stay edge
                    // to edge.
                    while(k < tabCount)
                    {
                        AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].x += shift;
                        k++;
                        if(flowFlag != 0)
                            break;
                    }
                    // Tabs before the window get empty rectangles, counting from tab 0.
                    if(!interrupted)
                        k = 0;
                    interrupted = flowFlag != 0 && k < AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI);
                    while(k < AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI))
                    {
                        AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                        k++;
                        if(flowFlag != 0)
                            break;
                    }
                    // Collapsing after the window resumes at scrollEndTab + 2, so tab scrollEndTab
                    // + 1 keeps its shifted rectangle.
                    if(!interrupted)
                        k = AlloyTabbedPaneUI.scrollEndTab(tabbedPaneUI) + 2;
                    setTabArea = !(flowFlag != 0 && k < tabCount);
                    while(k < tabCount)
                    {
                        AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                        k++;
                        if(flowFlag != 0)
                            break;
                    }
                }
                // The tab area spans the strip's room at maxTabHeight; when scrolling, that room
                // is already reduced by the 32 button pixels.
                if(setTabArea)
                    AlloyTabbedPaneUI.setTabAreaBounds(tabbedPaneUI, new Rectangle(x, y, available, AlloyTabbedPaneUI.maxTabHeight(tabbedPaneUI)));
                // A zero flow flag finishes here; the column layout below serves LEFT and RIGHT,
                // or a non-zero flow flag falling through.
                if(flowFlag == 0)
                    return;
            }
            // Column layout: the same steps as the row case, with y for x, heights for widths and
            // the pane height for the width; each tab is as wide as maxTabWidth.
            int gap = 5;
            int position = y + gap;
            // calculateTabHeight takes the font height rather than the metrics.
            int fontHeight = fontmetrics.getHeight();
            int index = 0;
            int size = 0;
            while(index < tabCount)
            {
                size = AlloyTabbedPaneUI.calculateTabHeight(tabbedPaneUI, tabPlacement, index, fontHeight);
                AlloyTabbedPaneUI.rects(tabbedPaneUI)[index].setBounds(x, position, AlloyTabbedPaneUI.maxTabWidth(tabbedPaneUI), size);
                position += size;
                index++;
                if(flowFlag != 0)
                    break;
            }
            int available;
            int total;
            if(flowFlag != 0)
            {
                available = index;
                total = size;
            } else
            {
                // Room is the pane height less the top and bottom pane insets and tab-area insets.
                available = (AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getHeight() - insets.top - insets.bottom - areaInsets.top) - areaInsets.bottom;
                total = (AlloyTabbedPaneUI.rects(tabbedPaneUI)[tabCount - 1].y + AlloyTabbedPaneUI.rects(tabbedPaneUI)[tabCount - 1].height) - AlloyTabbedPaneUI.rects(tabbedPaneUI)[0].y;
            }
            boolean allVisible = total + gap + 1 <= available;
            if(allVisible)
            {
                AlloyTabbedPaneUI.setScrollStartTab(tabbedPaneUI, 0);
                AlloyTabbedPaneUI.setScrollEndTab(tabbedPaneUI, tabCount - 1);
            }
            boolean setTabArea = true;
            if(!allVisible || flowFlag != 0)
            {
                // leave room for the two scroll buttons and show the tabs from the first visible one on
                available -= 32;
                int used = 0;
                if(AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI) < 0)
                    AlloyTabbedPaneUI.setScrollStartTab(tabbedPaneUI, 0);
                else if(AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI) >= tabCount)
                    AlloyTabbedPaneUI.setScrollStartTab(tabbedPaneUI, tabCount - 1);
                AlloyTabbedPaneUI.setScrollEndTab(tabbedPaneUI, AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI));
                int k = AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI);
                boolean interrupted = flowFlag != 0 && k < tabCount;
                // The window grows from the start tab by heights until they reach the reduced
                // room, as in the row case.
                for(; k < tabCount; k++)
                {
                    AlloyTabbedPaneUI.setScrollEndTab(tabbedPaneUI, k);
                    used += AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].height;
                    if(flowFlag != 0)
                        break;
                    if(used >= available)
                    {
                        AlloyTabbedPaneUI.decrementScrollEndTab(tabbedPaneUI);
                        break;
                    }
                }
                int shift;
                if(interrupted)
                    shift = used + available;
                else
                    shift = -AlloyTabbedPaneUI.rects(tabbedPaneUI)[AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI)].y + y + gap;
                k = AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI);
                interrupted = flowFlag != 0 && k < tabCount;
                while(k < tabCount)
                {
                    AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].y += shift;
                    k++;
                    if(flowFlag != 0)
                        break;
                }
                if(!interrupted)
                    k = 0;
                interrupted = flowFlag != 0 && k < AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI);
                while(k < AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI))
                {
                    AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                    k++;
                    if(flowFlag != 0)
                        break;
                }
                if(!interrupted)
                    k = AlloyTabbedPaneUI.scrollEndTab(tabbedPaneUI) + 2;
                setTabArea = !(flowFlag != 0 && k < tabCount);
                while(k < tabCount)
                {
                    AlloyTabbedPaneUI.rects(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                    k++;
                    if(flowFlag != 0)
                        break;
                }
            }
            // The column's tab area is maxTabWidth wide and as tall as the room, reduced by 32
            // when scrolling.
            if(setTabArea)
                AlloyTabbedPaneUI.setTabAreaBounds(tabbedPaneUI, new Rectangle(x, y, AlloyTabbedPaneUI.maxTabWidth(tabbedPaneUI), available));
            if(flowFlag == 0)
                return;
        }
        // Reached when scrolling is off, or with a non-zero flow flag after the scrolling steps.
        super.calculateTabRects(tabPlacement, tabCount);
        // Right-to-left components get every rectangle moved right by the left inset from
        // getTabAreaInsets. With a zero flow flag, the scrolling layout returns before this point.
        if(CommonPlafUtilities.isLeftToRight(AlloyTabbedPaneUI.tabPane(tabbedPaneUI)))
            return;
        // Example: with a left inset of 3, a rectangle at x 10 moves to 13.
        int left = AlloyTabbedPaneUI.getTabAreaInsets(tabbedPaneUI, tabPlacement).left;
        for(int index = 0; index < AlloyTabbedPaneUI.rects(tabbedPaneUI).length; index++)
        {
            AlloyTabbedPaneUI.rects(tabbedPaneUI)[index].x += left;
            if(flowFlag != 0)
                return;
        }

    }

    /**
     * Lets the superclass lay out the pane, then, in scrolling mode, shows both arrow buttons only
     * when the window computed by calculateTabRects leaves out tabs at either end; with no tabs or
     * with every tab shown, both are hidden.
     */
    public void layoutContainer(Container container)
    {
        int flowFlag = AlloyConfig.flowFlag;
        super.layoutContainer(container);
        if(!AlloyTabbedPaneUI.scrollingEnabled(tabbedPaneUI))
            return;
        // Example: with 5 tabs and a window of 0..3, the buttons appear, previous disabled because
        // nothing precedes tab 0 and next enabled because tab 4 is hidden.
        if(AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getTabCount() != 0 && (AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI) > 0 || AlloyTabbedPaneUI.scrollEndTab(tabbedPaneUI) < AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getTabCount() - 1))
        {
            // previous needs hidden tabs before the window, next needs hidden tabs after it.
            AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setEnabled(AlloyTabbedPaneUI.scrollStartTab(tabbedPaneUI) > 0);
            AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setEnabled(AlloyTabbedPaneUI.scrollEndTab(tabbedPaneUI) < AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getTabCount() - 1);
            AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setVisible(true);
            AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setVisible(true);
            // with a non-zero flow flag each placement falls through to the next one
            switch(AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getTabPlacement())
            {
            case SwingConstants.LEFT:
                // Direction values are SwingConstants. For side placements nextButton gets SOUTH
                // and previousButton gets NORTH. For top and bottom placements they get EAST and
                // WEST.
                if(AlloyTabbedPaneUI.nextButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.nextButton(tabbedPaneUI)).setDirection(SwingConstants.SOUTH);
                if(AlloyTabbedPaneUI.previousButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.previousButton(tabbedPaneUI)).setDirection(SwingConstants.NORTH);
                // The buttons' right edge lines up with the width from calculateTabAreaWidth, measured
                // past the left inset.
                int leftX = AlloyTabbedPaneUI.calculateTabAreaWidth(tabbedPaneUI, SwingConstants.LEFT, AlloyTabbedPaneUI.runCount(tabbedPaneUI), AlloyTabbedPaneUI.maxTabWidth(tabbedPaneUI)) + AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).left - 16;
                // The buttons stack at the bottom of the pane: next's top is 17 pixels above the
                // bottom inset and previous sits 16 above it, e.g. height 300 and bottom inset 2
                // give 281 and 265.
                int leftY = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getHeight() - AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).bottom - 16 - 1;
                AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setBounds(leftX, leftY, 16, 16);
                AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setBounds(leftX, leftY - 16, 16, 16);
                // With a zero flow flag each case ends here; otherwise it falls through to the
                // next placement, whose bounds overwrite these.
                if(flowFlag == 0)
                    return;
                // fall through

            case SwingConstants.RIGHT:
                if(AlloyTabbedPaneUI.nextButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.nextButton(tabbedPaneUI)).setDirection(SwingConstants.SOUTH);
                if(AlloyTabbedPaneUI.previousButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.previousButton(tabbedPaneUI)).setDirection(SwingConstants.NORTH);
                // Width of the right-side tab area for the current run count and maxTabWidth.
                int areaWidth = AlloyTabbedPaneUI.calculateTabAreaWidth(tabbedPaneUI, SwingConstants.RIGHT, AlloyTabbedPaneUI.runCount(tabbedPaneUI), AlloyTabbedPaneUI.maxTabWidth(tabbedPaneUI));
                // Places the buttons at the tab area's left edge, e.g. 500 - 80 - 2 = 418.
                int rightX = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getWidth() - areaWidth - AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).right;
                // Vertical stacking matches the LEFT case.
                int rightY = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getHeight() - AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).bottom - 16 - 1;
                AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setBounds(rightX, rightY, 16, 16);
                AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setBounds(rightX, rightY - 16, 16, 16);
                if(flowFlag == 0)
                    return;
                // fall through

            case SwingConstants.BOTTOM:
                if(AlloyTabbedPaneUI.nextButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.nextButton(tabbedPaneUI)).setDirection(SwingConstants.EAST);
                if(AlloyTabbedPaneUI.previousButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.previousButton(tabbedPaneUI)).setDirection(SwingConstants.WEST);
                // Top of the button row: pane height less the bottom inset, both tab-area insets
                // and maxTabHeight, e.g. 300 - 2 - 0 - 2 - 20 = 276.
                int bottomY = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getHeight() - AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).bottom - AlloyTabbedPaneUI.tabAreaInsets(tabbedPaneUI).top - AlloyTabbedPaneUI.tabAreaInsets(tabbedPaneUI).bottom - AlloyTabbedPaneUI.maxTabHeight(tabbedPaneUI);
                // The buttons sit side by side, one pixel in from the right inset. Example: with
                // width 500 and right inset 2, nextButton is at x 481 and previousButton at 465.
                int bottomX = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getWidth() - AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).right - 16 - 1;
                AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setBounds(bottomX, bottomY, 16, 16);
                AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setBounds(bottomX - 16, bottomY, 16, 16);
                if(flowFlag == 0)
                    return;
                // fall through

            default: // top
                if(AlloyTabbedPaneUI.nextButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.nextButton(tabbedPaneUI)).setDirection(SwingConstants.EAST);
                if(AlloyTabbedPaneUI.previousButton(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI.previousButton(tabbedPaneUI)).setDirection(SwingConstants.WEST);
                // The buttons' bottom edge is at the top inset plus both tab-area insets plus
                // maxTabHeight, e.g. 2 + 2 + 0 + 20 - 16 gives y 8.
                int topY = AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).top + AlloyTabbedPaneUI.tabAreaInsets(tabbedPaneUI).top + AlloyTabbedPaneUI.tabAreaInsets(tabbedPaneUI).bottom + AlloyTabbedPaneUI.maxTabHeight(tabbedPaneUI) - 16;
                // Horizontal placement matches the BOTTOM case.
                int topX = AlloyTabbedPaneUI.tabPane(tabbedPaneUI).getWidth() - AlloyTabbedPaneUI.tabPaneInsets(tabbedPaneUI).right - 16 - 1;
                AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setBounds(topX, topY, 16, 16);
                AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setBounds(topX - 16, topY, 16, 16);
                if(flowFlag == 0)
                    return;
                break;
            }
        }
        // Reached when scrolling mode has no tabs or shows every tab, and also after the switch
        // with a non-zero flow flag.
        AlloyTabbedPaneUI.previousButton(tabbedPaneUI).setVisible(false);
        AlloyTabbedPaneUI.nextButton(tabbedPaneUI).setVisible(false);
    }

    /**
     * In scrolling mode the height comes from calculateMaxTabHeight, and the width argument is ignored.
     */
    protected int preferredTabAreaHeight(int tabPlacement, int width)
    {
        // Without scrolling the superclass sizes the area from the given width.
        if(AlloyTabbedPaneUI.scrollingEnabled(tabbedPaneUI))
            return AlloyTabbedPaneUI.calculateMaxTabHeight(tabbedPaneUI, tabPlacement);
        else
            return super.preferredTabAreaHeight(tabPlacement, width);
    }

    /**
     * In scrolling mode the width comes from calculateMaxTabWidth, and the height argument is ignored.
     */
    protected int preferredTabAreaWidth(int tabPlacement, int height)
    {
        // Without scrolling the superclass sizes the area from the given height.
        if(AlloyTabbedPaneUI.scrollingEnabled(tabbedPaneUI))
            return AlloyTabbedPaneUI.calculateMaxTabWidth(tabbedPaneUI, tabPlacement);
        else
            return super.preferredTabAreaWidth(tabPlacement, height);
    }
}
