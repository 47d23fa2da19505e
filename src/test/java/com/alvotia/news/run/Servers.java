package com.alvotia.news.run;

import android.content.Intent;

/** Starts the server stand-in (stubs/stubserver) on the port the app's settings name. */
final class Servers {
    static final int PORT = 8765;

    static AutoCloseable start() throws Exception {
        Object server = Class.forName("stubserver.StubServer").getMethod("start", int.class).invoke(null, PORT);
        return () -> server.getClass().getMethod("stop").invoke(server);
    }

    static Intent pushClickIntent(String json) {
        throw new UnsupportedOperationException("push runs come with the push code");
    }
}
