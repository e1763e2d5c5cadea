package com.incors.plaf.alloy;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import com.incors.plaf.CommonPlafUtilities;

/**
 * Tab layout for AlloyTabbedPaneUI. When _access$100 reports true, it lays tabs out as one
 * scrolling strip with two 16-pixel arrow buttons. Otherwise every method defers to the
 * superclass.
 */
public class AlloyTabbedPaneLayout
    extends BasicTabbedPaneUI.TabbedPaneLayout
{
    private final AlloyTabbedPaneUI tabbedPaneUI;

    public AlloyTabbedPaneLayout(AlloyTabbedPaneUI tabbedPaneUI1)
    {
        // The inner superclass needs an enclosing UI instance, so it is bound to the same object
        // this layout reads through tabbedPaneUI.
        tabbedPaneUI1.super();
        tabbedPaneUI = tabbedPaneUI1;
    }

    /**
     * In scrolling mode, tabs before the first visible index get empty bounds, and so do tabs more
     * than one past the last visible index.
     */
    protected void calculateTabRects(int tabPlacement, int tabCount)
    {
        // a non-zero flow flag stops every loop after one pass and lets each layout fall through to the next one
        int flowFlag = AlloyConfig.flowFlag;
        if(AlloyTabbedPaneUI._access$100(tabbedPaneUI))
        {
            // With no tabs nothing else runs, because the span check below reads element 0 and
            // element tabCount - 1.
            if(tabCount <= 0)
            {
                AlloyTabbedPaneUI._access$202(tabbedPaneUI, 0);
                return;
            }
            AlloyTabbedPaneUI._access$302(tabbedPaneUI, 1);
            AlloyTabbedPaneUI._access$400(tabbedPaneUI)[0] = 0;
            FontMetrics fontmetrics = AlloyTabbedPaneUI._access$500(tabbedPaneUI);
            Insets insets = AlloyTabbedPaneUI._access$600(tabbedPaneUI).getInsets();
            Insets insets1 = AlloyTabbedPaneUI._access$700(tabbedPaneUI, tabPlacement);
            // The value stored by _access$802 is never below 32, and the one stored by
            // _access$1002 is never below 20.
            AlloyTabbedPaneUI._access$802(tabbedPaneUI, Math.max(AlloyTabbedPaneUI._access$900(tabbedPaneUI, tabPlacement), 32));
            AlloyTabbedPaneUI._access$1002(tabbedPaneUI, Math.max(AlloyTabbedPaneUI._access$1100(tabbedPaneUI, tabPlacement), 20));
            int x;
            // Placement 4 is SwingConstants.RIGHT, so the strip starts at the right edge, inside
            // both insets, less the width from _access$1300.
            if(tabPlacement == 4)
            {
                x = AlloyTabbedPaneUI._access$1200(tabbedPaneUI).getWidth() - insets.right - insets1.right - AlloyTabbedPaneUI._access$1300(tabbedPaneUI);
                if(flowFlag != 0)
                    x = insets.left + insets1.left;
            } else
            {
                x = insets.left + insets1.left;
            }
            int y;
            // Placement 3 is BOTTOM, so the strip is pushed to the bottom edge the same way.
            if(tabPlacement == 3)
            {
                y = AlloyTabbedPaneUI._access$1400(tabbedPaneUI).getHeight() - insets.bottom - insets1.bottom - AlloyTabbedPaneUI._access$1500(tabbedPaneUI);
                if(flowFlag != 0)
                    y = insets.top + insets1.top;
            } else
            {
                y = insets.top + insets1.top;
            }
            // TOP (1) and BOTTOM (3) put the tabs in one horizontal row. LEFT and RIGHT use the
            // vertical column below.
            if(tabPlacement == 1 || tabPlacement == 3)
            {
                int gap = 5;
                // Tabs start 5 pixels in and sit edge to edge, each as wide as _access$1600
                // returns.
                int position = x + gap;
                int index = 0;
                int size = 0;
                while(index < tabCount)
                {
                    size = AlloyTabbedPaneUI._access$1600(tabbedPaneUI, tabPlacement, index, fontmetrics);
                    AlloyTabbedPaneUI._access$1800(tabbedPaneUI)[index].setBounds(position, y, size, AlloyTabbedPaneUI._access$1700(tabbedPaneUI));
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
                    available = (AlloyTabbedPaneUI._access$1900(tabbedPaneUI).getWidth() - insets.left - insets.right - insets1.left) - insets1.right;
                    // This is the span from the first tab's left edge to the last tab's right
                    // edge.
                    total = (AlloyTabbedPaneUI._access$2000(tabbedPaneUI)[tabCount - 1].x + AlloyTabbedPaneUI._access$2100(tabbedPaneUI)[tabCount - 1].width) - AlloyTabbedPaneUI._access$2200(tabbedPaneUI)[0].x;
                }
                // The row fits when the span plus the 5-pixel lead and one spare pixel fits.
                // Example: with 400 available, a 394-pixel span fits (394 + 6 = 400) but a
                // 395-pixel one does not.
                boolean allVisible = total + gap + 1 <= available;
                if(allVisible)
                {
                    AlloyTabbedPaneUI._access$2302(tabbedPaneUI, 0);
                    AlloyTabbedPaneUI._access$2402(tabbedPaneUI, tabCount - 1);
                }
                boolean setTabArea = true;
                if(!allVisible || flowFlag != 0)
                {
                    // leave room for the two scroll buttons and show the tabs from the first visible one on
                    available -= 32;
                    int used = 0;
                    // The stored first index is clamped into 0..tabCount-1 before it is used as an
                    // array index.
                    if(AlloyTabbedPaneUI._access$2300(tabbedPaneUI) < 0)
                        AlloyTabbedPaneUI._access$2302(tabbedPaneUI, 0);
                    else if(AlloyTabbedPaneUI._access$2300(tabbedPaneUI) >= tabCount)
                        AlloyTabbedPaneUI._access$2302(tabbedPaneUI, tabCount - 1);
                    AlloyTabbedPaneUI._access$2402(tabbedPaneUI, AlloyTabbedPaneUI._access$2300(tabbedPaneUI));
                    int k = AlloyTabbedPaneUI._access$2300(tabbedPaneUI);
                    boolean interrupted = flowFlag != 0 && k < tabCount;
                    // Widths are added from the first visible tab on, recording each index. Once
                    // the sum reaches the reduced width, the recorded index is passed to
                    // _access$2410.
                    for(; k < tabCount; k++)
                    {
                        AlloyTabbedPaneUI._access$2402(tabbedPaneUI, k);
                        used += AlloyTabbedPaneUI._access$2500(tabbedPaneUI)[k].width;
                        if(flowFlag != 0)
                            break;
                        if(used >= available)
                        {
                            AlloyTabbedPaneUI._access$2410(tabbedPaneUI);
                            break;
                        }
                    }
                    // This shift slides the shown tabs so the first visible one starts at x + 5.
                    // Example: with x = 10 and that tab at 250, the shift is -235 and the tab
                    // lands at 15.
                    int shift;
                    if(interrupted)
                        shift = used + available;
                    else
                        shift = -AlloyTabbedPaneUI._access$2600(tabbedPaneUI)[AlloyTabbedPaneUI._access$2300(tabbedPaneUI)].x + x + gap;
                    k = AlloyTabbedPaneUI._access$2300(tabbedPaneUI);
                    interrupted = flowFlag != 0 && k < tabCount;
                    while(k < tabCount)
                    {
                        AlloyTabbedPaneUI._access$2700(tabbedPaneUI)[k].x += shift;
                        k++;
                        if(flowFlag != 0)
                            break;
                    }
                    // Tabs before the first visible one are collapsed to empty bounds.
                    if(!interrupted)
                        k = 0;
                    interrupted = flowFlag != 0 && k < AlloyTabbedPaneUI._access$2300(tabbedPaneUI);
                    while(k < AlloyTabbedPaneUI._access$2300(tabbedPaneUI))
                    {
                        AlloyTabbedPaneUI._access$2800(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                        k++;
                        if(flowFlag != 0)
                            break;
                    }
                    // Tabs from two past the last visible one are collapsed. The tab right after
                    // the last visible one keeps its shifted bounds.
                    if(!interrupted)
                        k = AlloyTabbedPaneUI._access$2400(tabbedPaneUI) + 2;
                    setTabArea = !(flowFlag != 0 && k < tabCount);
                    while(k < tabCount)
                    {
                        AlloyTabbedPaneUI._access$2900(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                        k++;
                        if(flowFlag != 0)
                            break;
                    }
                }
                // Along the row, the tab area is the available width, already reduced by 32 when
                // scrolling.
                if(setTabArea)
                    AlloyTabbedPaneUI._access$3002(tabbedPaneUI, new Rectangle(x, y, available, AlloyTabbedPaneUI._access$3100(tabbedPaneUI)));
                if(flowFlag == 0)
                    return;
            }
            // LEFT and RIGHT repeat the steps above along y with tab heights. The size function
            // gets the font height instead of the metrics.
            int gap = 5;
            int position = y + gap;
            int fontHeight = fontmetrics.getHeight();
            int index = 0;
            int size = 0;
            while(index < tabCount)
            {
                size = AlloyTabbedPaneUI._access$3200(tabbedPaneUI, tabPlacement, index, fontHeight);
                AlloyTabbedPaneUI._access$3400(tabbedPaneUI)[index].setBounds(x, position, AlloyTabbedPaneUI._access$3300(tabbedPaneUI), size);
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
                available = (AlloyTabbedPaneUI._access$3500(tabbedPaneUI).getHeight() - insets.top - insets.bottom - insets1.top) - insets1.bottom;
                total = (AlloyTabbedPaneUI._access$3600(tabbedPaneUI)[tabCount - 1].y + AlloyTabbedPaneUI._access$3700(tabbedPaneUI)[tabCount - 1].height) - AlloyTabbedPaneUI._access$3800(tabbedPaneUI)[0].y;
            }
            boolean allVisible = total + gap + 1 <= available;
            if(allVisible)
            {
                AlloyTabbedPaneUI._access$2302(tabbedPaneUI, 0);
                AlloyTabbedPaneUI._access$2402(tabbedPaneUI, tabCount - 1);
            }
            boolean setTabArea = true;
            if(!allVisible || flowFlag != 0)
            {
                // leave room for the two scroll buttons and show the tabs from the first visible one on
                available -= 32;
                int used = 0;
                if(AlloyTabbedPaneUI._access$2300(tabbedPaneUI) < 0)
                    AlloyTabbedPaneUI._access$2302(tabbedPaneUI, 0);
                else if(AlloyTabbedPaneUI._access$2300(tabbedPaneUI) >= tabCount)
                    AlloyTabbedPaneUI._access$2302(tabbedPaneUI, tabCount - 1);
                AlloyTabbedPaneUI._access$2402(tabbedPaneUI, AlloyTabbedPaneUI._access$2300(tabbedPaneUI));
                int k = AlloyTabbedPaneUI._access$2300(tabbedPaneUI);
                boolean interrupted = flowFlag != 0 && k < tabCount;
                for(; k < tabCount; k++)
                {
                    AlloyTabbedPaneUI._access$2402(tabbedPaneUI, k);
                    used += AlloyTabbedPaneUI._access$3900(tabbedPaneUI)[k].height;
                    if(flowFlag != 0)
                        break;
                    if(used >= available)
                    {
                        AlloyTabbedPaneUI._access$2410(tabbedPaneUI);
                        break;
                    }
                }
                int shift;
                if(interrupted)
                    shift = used + available;
                else
                    shift = -AlloyTabbedPaneUI._access$4000(tabbedPaneUI)[AlloyTabbedPaneUI._access$2300(tabbedPaneUI)].y + y + gap;
                k = AlloyTabbedPaneUI._access$2300(tabbedPaneUI);
                interrupted = flowFlag != 0 && k < tabCount;
                while(k < tabCount)
                {
                    AlloyTabbedPaneUI._access$4100(tabbedPaneUI)[k].y += shift;
                    k++;
                    if(flowFlag != 0)
                        break;
                }
                if(!interrupted)
                    k = 0;
                interrupted = flowFlag != 0 && k < AlloyTabbedPaneUI._access$2300(tabbedPaneUI);
                while(k < AlloyTabbedPaneUI._access$2300(tabbedPaneUI))
                {
                    AlloyTabbedPaneUI._access$4200(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                    k++;
                    if(flowFlag != 0)
                        break;
                }
                if(!interrupted)
                    k = AlloyTabbedPaneUI._access$2400(tabbedPaneUI) + 2;
                setTabArea = !(flowFlag != 0 && k < tabCount);
                while(k < tabCount)
                {
                    AlloyTabbedPaneUI._access$4300(tabbedPaneUI)[k].setBounds(0, 0, 0, 0);
                    k++;
                    if(flowFlag != 0)
                        break;
                }
            }
            // Down the column, the tab area is the available height, reduced by 32 when scrolling.
            if(setTabArea)
                AlloyTabbedPaneUI._access$3002(tabbedPaneUI, new Rectangle(x, y, AlloyTabbedPaneUI._access$4400(tabbedPaneUI), available));
            if(flowFlag == 0)
                return;
        }
        // The inherited layout runs when scrolling mode is off.
        super.calculateTabRects(tabPlacement, tabCount);
        // Right-to-left components get every rectangle moved right by the left inset from
        // _access$4600. With a zero flow flag, the scrolling layout returns before this point.
        if(CommonPlafUtilities.isLeftToRight(AlloyTabbedPaneUI._access$4500(tabbedPaneUI)))
            return;
        int left = AlloyTabbedPaneUI._access$4600(tabbedPaneUI, tabPlacement).left;
        for(int index = 0; index < AlloyTabbedPaneUI._access$4700(tabbedPaneUI).length; index++)
        {
            AlloyTabbedPaneUI._access$4800(tabbedPaneUI)[index].x += left;
            if(flowFlag != 0)
                return;
        }

    }

    /**
     * Lays out children through the superclass, then in scrolling mode places the two arrow
     * buttons or hides them.
     */
    public void layoutContainer(Container container)
    {
        int flowFlag = AlloyConfig.flowFlag;
        super.layoutContainer(container);
        if(!AlloyTabbedPaneUI._access$100(tabbedPaneUI))
            return;
        // The buttons appear only when tabs are hidden on some side: the first visible index is
        // above 0, or the last is below the final tab.
        if(AlloyTabbedPaneUI._access$4900(tabbedPaneUI).getTabCount() != 0 && (AlloyTabbedPaneUI._access$2300(tabbedPaneUI) > 0 || AlloyTabbedPaneUI._access$2400(tabbedPaneUI) < AlloyTabbedPaneUI._access$5000(tabbedPaneUI).getTabCount() - 1))
        {
            // Each button is enabled only when there are tabs to scroll to in its direction.
            AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setEnabled(AlloyTabbedPaneUI._access$2300(tabbedPaneUI) > 0);
            AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setEnabled(AlloyTabbedPaneUI._access$2400(tabbedPaneUI) < AlloyTabbedPaneUI._access$5200(tabbedPaneUI).getTabCount() - 1);
            AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setVisible(true);
            AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setVisible(true);
            // with a non-zero flow flag each placement falls through to the next one
            switch(AlloyTabbedPaneUI._access$5400(tabbedPaneUI).getTabPlacement())
            {
            case 2: // left
                // Direction values are SwingConstants. For side placements _access$5300 gets SOUTH
                // and _access$5100 gets NORTH. For top and bottom placements they get EAST and
                // WEST.
                if(AlloyTabbedPaneUI._access$5300(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5300(tabbedPaneUI)).setDirection(5);
                if(AlloyTabbedPaneUI._access$5100(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5100(tabbedPaneUI)).setDirection(1);
                // The buttons' right edge lines up with the width from _access$5700, measured past
                // the left inset.
                int leftX = AlloyTabbedPaneUI._access$5700(tabbedPaneUI, 2, AlloyTabbedPaneUI._access$5500(tabbedPaneUI), AlloyTabbedPaneUI._access$5600(tabbedPaneUI)) + AlloyTabbedPaneUI._access$5800(tabbedPaneUI).left - 16;
                // The buttons are stacked at 16 by 16, the lower one ending one pixel above the
                // bottom inset. Example: with height 300 and bottom inset 2, it sits at y 281 and
                // the other at 265.
                int leftY = AlloyTabbedPaneUI._access$5900(tabbedPaneUI).getHeight() - AlloyTabbedPaneUI._access$5800(tabbedPaneUI).bottom - 16 - 1;
                AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setBounds(leftX, leftY, 16, 16);
                AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setBounds(leftX, leftY - 16, 16, 16);
                if(flowFlag == 0)
                    return;
                // fall through

            case 4: // right
                if(AlloyTabbedPaneUI._access$5300(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5300(tabbedPaneUI)).setDirection(5);
                if(AlloyTabbedPaneUI._access$5100(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5100(tabbedPaneUI)).setDirection(1);
                int areaWidth = AlloyTabbedPaneUI._access$6200(tabbedPaneUI, 4, AlloyTabbedPaneUI._access$6000(tabbedPaneUI), AlloyTabbedPaneUI._access$6100(tabbedPaneUI));
                // For RIGHT placement, the buttons start that width in from the right inset.
                int rightX = AlloyTabbedPaneUI._access$6300(tabbedPaneUI).getWidth() - areaWidth - AlloyTabbedPaneUI._access$5800(tabbedPaneUI).right;
                int rightY = AlloyTabbedPaneUI._access$6400(tabbedPaneUI).getHeight() - AlloyTabbedPaneUI._access$5800(tabbedPaneUI).bottom - 16 - 1;
                AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setBounds(rightX, rightY, 16, 16);
                AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setBounds(rightX, rightY - 16, 16, 16);
                if(flowFlag == 0)
                    return;
                // fall through

            case 3: // bottom
                if(AlloyTabbedPaneUI._access$5300(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5300(tabbedPaneUI)).setDirection(3);
                if(AlloyTabbedPaneUI._access$5100(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5100(tabbedPaneUI)).setDirection(7);
                int bottomY = AlloyTabbedPaneUI._access$6500(tabbedPaneUI).getHeight() - AlloyTabbedPaneUI._access$5800(tabbedPaneUI).bottom - AlloyTabbedPaneUI._access$6600(tabbedPaneUI).top - AlloyTabbedPaneUI._access$6700(tabbedPaneUI).bottom - AlloyTabbedPaneUI._access$6800(tabbedPaneUI);
                // The buttons sit side by side, one pixel in from the right inset. Example: with
                // width 500 and right inset 2, _access$5300 is at x 481 and _access$5100 at 465.
                int bottomX = AlloyTabbedPaneUI._access$6900(tabbedPaneUI).getWidth() - AlloyTabbedPaneUI._access$5800(tabbedPaneUI).right - 16 - 1;
                AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setBounds(bottomX, bottomY, 16, 16);
                AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setBounds(bottomX - 16, bottomY, 16, 16);
                if(flowFlag == 0)
                    return;
                // fall through

            default: // top
                if(AlloyTabbedPaneUI._access$5300(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5300(tabbedPaneUI)).setDirection(3);
                if(AlloyTabbedPaneUI._access$5100(tabbedPaneUI) instanceof BasicArrowButton)
                    ((BasicArrowButton)AlloyTabbedPaneUI._access$5100(tabbedPaneUI)).setDirection(7);
                int topY = AlloyTabbedPaneUI._access$5800(tabbedPaneUI).top + AlloyTabbedPaneUI._access$7000(tabbedPaneUI).top + AlloyTabbedPaneUI._access$7100(tabbedPaneUI).bottom + AlloyTabbedPaneUI._access$7200(tabbedPaneUI) - 16;
                int topX = AlloyTabbedPaneUI._access$7300(tabbedPaneUI).getWidth() - AlloyTabbedPaneUI._access$5800(tabbedPaneUI).right - 16 - 1;
                AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setBounds(topX, topY, 16, 16);
                AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setBounds(topX - 16, topY, 16, 16);
                if(flowFlag == 0)
                    return;
                break;
            }
        }
        // This is reached when there are no tabs or every tab fits, and it hides both buttons.
        AlloyTabbedPaneUI._access$5100(tabbedPaneUI).setVisible(false);
        AlloyTabbedPaneUI._access$5300(tabbedPaneUI).setVisible(false);
    }

    /**
     * In scrolling mode the height comes from _access$7400, and the width argument is ignored.
     */
    protected int preferredTabAreaHeight(int tabPlacement, int width)
    {
        if(AlloyTabbedPaneUI._access$100(tabbedPaneUI))
            return AlloyTabbedPaneUI._access$7400(tabbedPaneUI, tabPlacement);
        else
            return super.preferredTabAreaHeight(tabPlacement, width);
    }

    /**
     * In scrolling mode the width comes from _access$7500, and the height argument is ignored.
     */
    protected int preferredTabAreaWidth(int tabPlacement, int height)
    {
        if(AlloyTabbedPaneUI._access$100(tabbedPaneUI))
            return AlloyTabbedPaneUI._access$7500(tabbedPaneUI, tabPlacement);
        else
            return super.preferredTabAreaWidth(tabPlacement, height);
    }
}
