/*
 * Declares a class with no members, state or behavior.
 */
package com.incors.plaf.alloy;

public class CopyOfMetalLookAndFeel
{
}
