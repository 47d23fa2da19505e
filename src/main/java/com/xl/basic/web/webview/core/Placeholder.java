/*
 * Empty marker type that StringComparator takes in its constructor and ignores; WebBridge passes
 * null for it.
 */
package com.xl.basic.web.webview.core;

public class Placeholder {
}
