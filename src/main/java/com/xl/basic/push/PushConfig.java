package com.xl.basic.push;

/**
 * Push switches. The holder builds PushTokenManager with null instead of an instance; PushManager
 * and PushMessageCallback read the shared config through FeedsHelper.getConfig(). A release build
 * is not a debug build, and shows pushes whether or not the app is in the foreground.
 */
public class PushConfig {

    public boolean debug = false;
    public boolean allowed = true;
    public boolean foreground = false;

    public PushConfig(){
    }

    /**
     * Debug builds treat the app as in the background unless allowed.
     */
    public boolean isDebug() {
        return debug;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * True when a push may only show while the app is in the foreground (unless the message says
     * front_is_show).
     */
    public boolean isForeground() {
        return foreground;
    }
}
