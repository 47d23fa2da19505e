/*
 * Adds no members, and its private constructor keeps it from being created outside the class.
 */
package com.xl.basic.coreutils.application;

/**
 * Another name for ApplicationContextHolder: its holders (AppGlobals.Holder.INSTANCE) are the
 * holder's, so both names reach the one instance.
 */
public class AppGlobals extends ApplicationContextHolder {

    private AppGlobals() {
    }
}
