package com.incors.plaf.alloy;

import javax.swing.plaf.ColorUIResource;

/**
 * The backgrounds of an Alloy theme. Each getter may return a colour that is also a
 * {@link com.incors.plaf.Background} (one colour per state) or a {@link com.incors.plaf.Fill}
 * (a gradient).
 */
public interface AlloyBackgroundTheme
{
    public ColorUIResource getButtonBackground();
    public ColorUIResource getToggleButtonBackground();
    public ColorUIResource getArrowButtonBackground();
    public ColorUIResource getScrollBarBackground();
    public ColorUIResource getScrollBarThumbBackground();
    public ColorUIResource getProgressBarBackground();
    public ColorUIResource getProgressBarCellBackground();
    public ColorUIResource getMenuBarBackground();
    public ColorUIResource getTitlePaneBackground();
    public ColorUIResource getTitlePaneInformationBackground();
    public ColorUIResource getTitlePaneQuestionBackground();
    public ColorUIResource getTitlePaneErrorBackground();
    public ColorUIResource getTitlePaneWarningBackground();
    public ColorUIResource getToolBarBackground();
    public ColorUIResource getTableHeaderBackground();
    public ColorUIResource getTabbedPaneTabBottomBackground();
    public ColorUIResource getTabbedPaneTabLeftBackground();
    public ColorUIResource getTabbedPaneTabRightBackground();
    public ColorUIResource getTabbedPaneTabTopBackground();
}
