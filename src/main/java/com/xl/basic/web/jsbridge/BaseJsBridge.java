/*
 * Receives JSON messages from a page, parses them on the calling thread and posts each one to a
 * main-thread handler, where subclasses handle it in handleMessage. Replies go the other way
 * through sendMessage, which runs the script at once on the main thread or else posts it.
 * onDestroy stops queued work; release also cuts the jsInterface link and drops the host, after
 * which isDestroyed stays true.
 */
package com.xl.basic.web.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;

/**
 * The bridge between a page and the app. Messages from the page arrive through jsInterface on a
 * background thread and are handled on the main thread; replies run in the host as scripts.
 */
public abstract class BaseJsBridge implements JsBridgeTarget {

    public Context context;
    public JsBridgeHost host;
    /**
     * Bound to the main looper, so every posted MessageTask and ScriptTask runs on the UI thread,
     * where the web view must be used.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final JsBridgeInterface jsInterface = new JsBridgeInterface(this);
    public boolean destroyed = false;

    public BaseJsBridge(Context context, JsBridgeHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * The name the page reaches the bridge under (window.name).
     */
    public abstract String getInterfaceName();

    public JsBridgeInterface getJsInterface() {
        return jsInterface;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getHostView() {
        return host == null ? null : host.getHostView();
    }

    @Override
    public boolean isDestroyed() {
        // A bridge whose host was dropped by release also counts as destroyed.
        return destroyed || host == null;
    }

    /**
     * Called by jsInterface with the page's JSON message.
     */
    public void onMessage(String json) {
        final JsMessage message;
        try {
            // Bad JSON is printed and dropped, and the page gets no reply.
            message = JsMessage.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Only the parsed message crosses to the main thread; the parse itself runs on the thread
        // that called.
        handler.post(new MessageTask(this, message));
    }

    /**
     * @return true when a handler took the message
     */
    public boolean handleMessage(JsMessage message) {
        // The default takes nothing; overrides run on the main thread through MessageTask.
        return false;
    }

    /**
     * Values the page reads back synchronously; none by default.
     */
    public String resolveValue(String key, String content) {
        // Called straight from readResultContent on the interface's calling thread, not posted, so
        // overrides must not use the web view.
        return null;
    }

    @Override
    public void sendMessage(JsEvent event) {
        // Events sent after destroy are dropped, not queued.
        if (isDestroyed() || event == null) {
            return;
        }
        // getScript builds the script lazily, on the calling thread, before anything is posted.
        String script = event.getScript();
        // Running inline on the main thread saves a post and keeps replies in the order they were
        // sent.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runScript(script);
        } else {
            handler.post(new ScriptTask(this, script));
        }
    }

    public final void runScript(String script) {
        // A local copy, so release clearing host between the check and the call cannot cause a
        // null dereference.
        JsBridgeHost host = this.host;
        if (!destroyed && host != null && script != null) {
            host.runJavaScript(script);
        }
    }

    /**
     * Drops the handlers still waiting to reply.
     */
    public void cancelPending() {
    }

    public void onDestroy() {
        destroyed = true;
        cancelPending();
        // A null token removes every queued task, so messages and scripts posted before destroy
        // never run.
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        // Order matters: the queue is stopped first, then the interface stops forwarding page
        // calls, then the host is let go.
        onDestroy();
        jsInterface.destroy();
        host = null;
    }

    public static class MessageTask implements Runnable {
        public final BaseJsBridge bridge;
        public final JsMessage message;

        public MessageTask(BaseJsBridge bridge, JsMessage message) {
            this.bridge = bridge;
            this.message = message;
        }

        @Override
        public void run() {
            // Checked again when the task runs, because the bridge may have been destroyed after
            // the post.
            if (!bridge.isDestroyed()) {
                bridge.handleMessage(message);
            }
        }
    }

    public static class ScriptTask implements Runnable {
        public final BaseJsBridge bridge;
        public final String script;

        public ScriptTask(BaseJsBridge bridge, String script) {
            this.bridge = bridge;
            this.script = script;
        }

        @Override
        public void run() {
            // runScript repeats the destroyed and host checks at run time.
            bridge.runScript(script);
        }
    }
}
