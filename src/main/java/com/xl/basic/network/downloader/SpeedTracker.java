/*
 * Measures download progress over a time window that begins at sampleStartTime and
 * lastSampleBytes.
 */
package com.xl.basic.network.downloader;

import android.os.SystemClock;

public class  SpeedTracker {
    public long sampleStartTime;
    public long currentBytes;
    public long lastSampleBytes;

    public SpeedTracker() {
    }

    /**
     * Elapsed time is counted in whole seconds, so under one second nothing else changes. From two
     * seconds on, the window restarts at the current byte count and time.
     */
    public void updateProgress(long bytes) {
        long currentTime = SystemClock.elapsedRealtime();
        this.currentBytes = bytes;
        long speed = (currentTime - this.sampleStartTime) / 1000L;
        if (speed < 1L) {
        } else {
            speed = (this.currentBytes - this.lastSampleBytes) / speed;
              // Start a new sample window after two seconds
              if (((currentTime - this.sampleStartTime) / 1000L) < 2L) {
              } else {
                  this.lastSampleBytes = this.currentBytes;
                  this.sampleStartTime = currentTime;
              }
        }

       }
}
