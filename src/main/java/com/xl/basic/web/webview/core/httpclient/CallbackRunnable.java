/*
 * Runnable that calls a request builder's own execute() when the thread pool runs it, as
 * HttpRequests.execute schedules it.
 */
package com.xl.basic.web.webview.core.httpclient;

public class CallbackRunnable implements Runnable {
    public final HttpRequests.RequestBuilder builder;

    public CallbackRunnable(HttpRequests httpRequest, HttpRequests.RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.execute();
    }
}
