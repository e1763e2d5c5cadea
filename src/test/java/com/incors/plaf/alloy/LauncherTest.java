/*
 * Checks that both launchers skip leading options, start the named class and pass it only the
 * arguments after its name. Target records what its main receives in a static field, and clear
 * resets that field before each test, so a launcher that never calls main leaves it null and the
 * test fails.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LauncherTest {

    /** The class the launchers start: it keeps the arguments its main receives. */
    public static class Target {
        static String[] received;

        public static void main(String[] args) {
            received = args;
        }
    }

    @BeforeEach
    void clear() {
        Target.received = null;
    }

    @Test
    void alloyLauncherSkipsOptionsAndPassesTheArgumentsAfterTheClassName() {
        // The options -x and -y come before the class name; "-b" after the name must reach Target
        // even though it looks like an option.
        AlloyLauncher.main(new String[] {"-x", "-y", Target.class.getName(), "a", "-b"});
        assertArrayEquals(new String[] {"a", "-b"}, Target.received);
    }

    @Test
    void classLauncherSkipsOptionsAndPassesTheArgumentsAfterTheClassName() {
        ClassLauncher.main(new String[] {"-x", Target.class.getName(), "a", "b"});
        assertArrayEquals(new String[] {"a", "b"}, Target.received);
    }
}
