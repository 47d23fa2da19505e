/*
 * Defines the abstract player contract that APlayerWrapper implements: configuration, hardware
 * decoding, release, and queries for duration, position and state.
 */
package com.xl.basic.module.playerbase.vodplayer.base.core;

public abstract class PlayerCore {

    public abstract int setConfig(int key, String value);

    public abstract void configure();

    public abstract void setHardwareDecode(boolean enabled);

    public abstract void release();

    public abstract int getDuration();

    public abstract int getPosition();

    public abstract int getState();

    public abstract void setAutoSwitchEnabled(boolean enabled);
}
