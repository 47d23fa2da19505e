/*
 * PlayerService that does nothing: pausePlayback has no effect and isPlaying always answers false.
 */
package com.xl.basic.modules.business.player;

/**
 * Default player service that does nothing.
 */
public class DefaultPlayerService implements PlayerService {

    /**
     * Not initialized in this class, so it holds null until assigned.
     */
    public static DefaultPlayerService instance;

    @Override
    public void pausePlayback() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
