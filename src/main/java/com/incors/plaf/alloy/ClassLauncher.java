/*
 * Command-line launcher. It skips leading arguments that start with '-', takes the next argument
 * as a class name, loads that class, looks up its public static main(String[]) and calls it with
 * the remaining arguments. A missing class name, an unknown class or a missing main method prints
 * a message and exits with status 1. Any throwable, including one raised by the launched main,
 * prints a stack trace and exits with status 1.
 */
package com.incors.plaf.alloy;

import java.lang.reflect.Method;

public class ClassLauncher {
    public static void main(String[] args) {
        boolean isClassConstants = AlloyConfig.alternateMode;

        if (args.length == 0) {
            showUsage();
            System.exit(1);
        }
        int classArgNum = 0;
        // Skip leading option arguments
        if (isClassConstants) {
            classArgNum++;
        } else {
            while (classArgNum < args.length && args[classArgNum].startsWith("-"))
                classArgNum++;
        }
        int checkIndex = classArgNum;
        if (isClassConstants && classArgNum < args.length)
            checkIndex = args[classArgNum].startsWith("-") ? 1 : 0;
        if(checkIndex >= args.length) {
            System.err.println("No class file specified");
            System.exit(1);
            if(!isClassConstants)
                return;
        }
        try {
            String className = args[classArgNum];
            Class mainClass = null;
            try {
                mainClass = Class.forName(className);
            }
            catch(ClassNotFoundException e) {
                System.err.println("Class " + className + " could not be found in the classpath");
                System.exit(1);
            }
            Method main = null;
            try {
                // Looks up main with a String[] parameter, caching the array class in
                // stringArrayClass.
                main = mainClass.getMethod("main", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
            }
            catch(NoSuchMethodException e) {
                System.err.println("No method public static void main(String[] args) in " + mainClass.getName());
                System.exit(1);
            }
            // Needed so a public main declared in a non-public class can still be invoked from
            // here.
            main.setAccessible(true);
            // Worked example: args "-v Foo a b" gives classArgNum 1 and an array of 4 - 1 - 1 = 2
            // entries, holding "a" and "b".
            String mainArgs[] = new String[args.length - classArgNum - 1];
            System.arraycopy(args, classArgNum + 1, mainArgs, 0, mainArgs.length);
            main.invoke(null, new Object[] {
                mainArgs
            });
        }
        catch(Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    private static void showUsage() {
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class stringArrayClass;
}
