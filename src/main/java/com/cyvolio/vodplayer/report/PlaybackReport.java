/*
 * Plain holder for playback report values; retryCount starts at zero.
 */
package com.cyvolio.vodplayer.report;

public class PlaybackReport {
    public int code;
    public int retryCount = 0;
    public long startTime;
    public long position;
    public long endTime;
}
