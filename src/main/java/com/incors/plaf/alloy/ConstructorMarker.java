package com.incors.plaf.alloy;

/**
 * Tags the package-level constructor of TabPropertyChangeHandler. Holds no state or behaviour, and
 * no instance is ever made; callers pass null.
 */
final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
