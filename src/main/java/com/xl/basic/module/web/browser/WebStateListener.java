/*
 * Element type of WebViewListenerGroup's list; it declares no methods.
 */
package com.xl.basic.module.web.browser;

public interface WebStateListener {

}
