/*
 * Empty package-private class with no members, fields or behaviour.
 */
package com.incors.plaf.alloy;

class AlloyScrollBarUI$1 {
}
