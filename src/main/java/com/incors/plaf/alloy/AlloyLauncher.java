/*
 * Starts another program's main method from the command line. It skips leading arguments that
 * begin with "-", loads the first remaining argument as a class, finds its public main(String[])
 * and calls it with the arguments that follow. Any failure prints a message or stack trace and
 * exits with status 1.
 */
package com.incors.plaf.alloy;

import java.lang.reflect.Method;

public class AlloyLauncher {

    public static void main(String[] args) {
        if (args.length == 0) {
            printHowTo();
            System.exit(1);
        }
        int start = 0;
        // gobble options
        while (start < args.length && args[start].startsWith("-")) start++;
        if (start >= args.length) {
            System.err.println("No class file specified");
            System.exit(1);
        } else {
            try {
                String classfile = args[start];
                Class mainClass = null;
                try {
                    // System.exit in the catch stops the JVM, so mainClass is never null past this
                    // point.
                    mainClass = Class.forName(classfile);
                } catch (ClassNotFoundException e1) {
                    System.err.println("Class "+classfile+
                                       " could not be found in the classpath");
                    System.exit(1);
                }

                Method m = null;
                try  {
                    // The String[] class object is loaded on first use and cached in
                    // stringArrayClass.
                    m = mainClass.getMethod("main",
                        stringArrayClass == null ?
                            (stringArrayClass = loadClass("[Ljava.lang.String;")) :
                            stringArrayClass);
                } catch (NoSuchMethodException e1) {
                     System.err.println("No method public static void main(String[] args) in "+mainClass.getName());
                     System.exit(1);
                }
                m.setAccessible(true);

                // Skip the actual class file, and build the argument array
                String[] args2 = new String[args.length-start-1];
                System.arraycopy(args, start+1, args2, 0, args2.length);
                // Invoke main method with new args
                m.invoke(null, new Object[] { args2 });
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
        }
    }

    private static void printHowTo() {
    }

    static Class stringArrayClass;
    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError so the method
     * can be used inside an expression.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
