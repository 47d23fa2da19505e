/*
 * Marker type implemented by BrowserActivity; it declares no methods.
 */
package com.xl.basic.module.web.browser;

public interface BrowserHost {

}
