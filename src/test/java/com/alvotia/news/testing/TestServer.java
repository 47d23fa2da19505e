/*
 * Starts the shared StubServer on its default port at most once per JVM and holds it in a static
 * field. start also installs the shadow media player's media info on every call. await is the
 * tests' wait loop: it advances the main looper's clock and sleeps in real time, so replies coming
 * from other threads and scheduled main-thread work both move on.
 */
package com.alvotia.news.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowMediaPlayer;
import stubserver.StubServer;

/** The server stand-in on the port the app's settings name, started once for the tests. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the server (a copy already on the port serves as well), and lets the host play any media. */
    public static synchronized void start() throws IOException {
        // Set before the early return, so calling start again after
        // ShadowMediaPlayer.resetStaticState puts the media back: every source lasts 10000 ms and
        // prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        if (server != null) return;
        try {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        } catch (BindException alreadyServing) {
            // another sandbox of this run holds the port
        }
    }

    /** The server this run started, for what it received (null while another copy holds the port). */
    public static StubServer server() {
        return server;
    }

    /** Idles the main looper (its clock too) while replies arrive on other threads, until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms on both clocks, so about 10 s. The condition is checked once
        // more at the end, and the result is returned for the caller to assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
