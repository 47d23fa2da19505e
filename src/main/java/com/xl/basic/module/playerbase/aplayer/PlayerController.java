/*
 * Detects the engine by looking up its class by name at runtime, so the check gives an answer
 * whether or not that library is packaged.
 */
package com.xl.basic.module.playerbase.aplayer;

import android.content.Context;

/**
 * Checks whether the player engine (com.aplayer.APlayerAndroid) can run on this device.
 */
public class PlayerController {

    public boolean isSupported(Context context) {
        try {
            // Loading also runs the class's static initializer; errors other than
            // ClassNotFoundException are not caught and reach the caller.
            Class.forName("com.aplayer.APlayerAndroid");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The shared instance is created on first access of Holder.INSTANCE.
     */
    public static class Holder {
        public static final PlayerController INSTANCE = new PlayerController();
    }
}
