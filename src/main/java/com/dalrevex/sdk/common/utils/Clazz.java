package com.dalrevex.sdk.common.utils;

/**
 * Class-path checks for optional parts.
 */
public class Clazz {

    /**
     * True when the named class can be loaded.
     */
    public static boolean isDependency(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
