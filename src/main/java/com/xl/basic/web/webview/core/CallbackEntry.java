/*
 * Pairs a name with a ValueCallback that takes a String, both held in public mutable fields.
 */
package com.xl.basic.web.webview.core;

import android.webkit.ValueCallback;

public class CallbackEntry {
    public String name;
    public ValueCallback<String> callback;

    public CallbackEntry(String name2, ValueCallback<String> callback2) {
        this.name = name2;
        this.callback = callback2;
    }
}
