/*
 * Lazy UIDefaults entry. On lookup it calls the named public no-argument method of targetClass by
 * reflection and caches the result. Any exception leaves the cache null, so a later lookup tries
 * again. A null method name always yields null.
 */
package com.incors.plaf.alloy;

import java.lang.reflect.Method;

import javax.swing.UIDefaults;

class LazyMethodValue implements UIDefaults.LazyValue {
    private Class   targetClass;
    private String  methodName;
    private Object  cachedValue;

    LazyMethodValue(Class targetClass, String methodName) {
        this.targetClass = targetClass;
        this.methodName = methodName;
    }

    public Object createValue(UIDefaults table) {
        if (cachedValue == null) {
            try {
                if (methodName != null) {
                    Method method = targetClass.getMethod(methodName, null);
                    // The class is passed as the receiver, which reflection ignores for static
                    // methods.
                    cachedValue = method.invoke(targetClass, null);
                }
            } catch (Exception ex) {
            }
        }
        return cachedValue;
    }
}
