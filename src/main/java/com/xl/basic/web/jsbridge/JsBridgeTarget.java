/*
 * Lets message handlers reach the bridge's context and view, check whether it is still live and
 * send replies, without depending on BaseJsBridge itself.
 */
package com.xl.basic.web.jsbridge;

import android.content.Context;
import android.view.View;

/**
 * What a message handler talks to: the bridge that received the message and sends the replies.
 */
public interface JsBridgeTarget {

    Context getContext();

    View getHostView();

    boolean isDestroyed();

    void sendMessage(JsEvent event);
}
