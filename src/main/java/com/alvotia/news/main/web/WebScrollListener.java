/*
 * Keeps a reference to WebTabFragment and overrides no callback of
 * WebViewEx.OnScrollChangedListener.
 */
package com.alvotia.news.main.web;

import com.xl.basic.web.webview.core.WebViewEx;

public class WebScrollListener implements WebViewEx.OnScrollChangedListener {
    public final WebTabFragment fragment;

    public WebScrollListener(WebTabFragment fragment) {
        this.fragment = fragment;
    }
}
