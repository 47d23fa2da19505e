/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): the session clock, started (c)
 * when a page resumes and stopped (b) when it pauses.
 */
package com.cyvolio.analytics.c;

import android.os.SystemClock;

public class e {

    public static volatile long sessionStart;

    public static void c() {
        sessionStart = SystemClock.elapsedRealtime();
    }

    public static void b() {
        sessionStart = 0;
    }
}
