/*
 * A single helper that defaults only null; an empty string is kept as it is.
 */
package com.xl.basic.appcommon.misc;

/**
 * Small string helpers.
 */
public class StringHelper {

    /**
     * Returns the value, or the default when the value is null.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
