/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.incors.plaf.alloy;

class AlloyToolBarUI$1
{

}
