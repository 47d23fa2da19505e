/*
 * A stateless pass-through: each openBrowser call goes straight to FeedsHelper.openByType with the
 * same context, url, path, open way and method.
 */
package com.xl.basic.modules.business.browser;

import android.content.Context;

import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * Browser service used when the router has none registered: opens the url by its open way, like
 * the app's own bridge does.
 */
public class BrowserServiceImpl implements BrowserService {

    public static BrowserServiceImpl instance;

    @Override
    public void openBrowser(Context context, String url, String path, int openWay, String openMethod) {
        FeedsHelper.openByType(context, url, path, openWay, openMethod, "");
    }
}
