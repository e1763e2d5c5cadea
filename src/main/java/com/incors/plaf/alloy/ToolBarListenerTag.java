/*
 * Empty marker type used only as a ToolBarContainerListener constructor argument.
 */
package com.incors.plaf.alloy;

class ToolBarListenerTag
{

}
