/*
 * RouteService that opens a URL in a browser, given path, open-way code and open method.
 */
package com.xl.basic.modules.business.browser;

import android.content.Context;

import com.xl.basic.modules.router.RouteService;

public interface BrowserService extends RouteService {
    void openBrowser(Context context, String url, String path, int openWay, String openMethod);
}
