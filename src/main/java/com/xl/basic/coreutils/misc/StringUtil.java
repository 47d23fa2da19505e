/*
 * One alias for FeedsHelper.isValidText, under a name that says what it rejects.
 */
package com.xl.basic.coreutils.misc;

public class StringUtil {

    /** True for real text: not empty and not the "--" placeholder (as FeedsHelper.isValidText). */
    public static boolean isNotPlaceholder(String text) {
        return FeedsHelper.isValidText(text);
    }
}
