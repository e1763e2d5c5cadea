/*
 * Empty package-private class with only a no-argument constructor; it holds no state or behavior.
 */
package com.incors.plaf.alloy;

class EmptyMarkerOne {

    EmptyMarkerOne() {
    }
}
