/*
 * Resolves URIs of one custom scheme: canHandle matches the scheme, and createIntent looks up a
 * handler by path when the host is the expected one. Any other host, an empty or unknown path, or
 * a handler returning null falls back to the original intent retargeted at MainActivity.
 */
package com.alvotia.news.launch.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvotia.news.launch.dispatch.appscheme.DetailSchemeHandler;
import com.alvotia.news.launch.dispatch.appscheme.WebLandingSchemeHandler;
import com.alvotia.news.launch.dispatch.base.AbstractSchemeHandler;
import com.alvotia.news.launch.dispatch.base.SchemeHandler;
import com.alvotia.news.main.MainActivity;

import java.util.HashMap;

public class AlvoTiaSchemeDispatcher extends AbstractSchemeHandler {

    /**
     * 识别路径和跳转 Handler 的映射
     */
    public HashMap<String, SchemeHandler> pathHandlers = new HashMap<>();

    public AlvoTiaSchemeDispatcher() {
        // 1. web 在 app 内打开
        pathHandlers.put("/openurl", new WebLandingSchemeHandler());

        // 2. 详情页
        DetailSchemeHandler detailSchemeHandler = new DetailSchemeHandler();
        // Every detail path maps to the same DetailSchemeHandler instance; a path repeated in
        // detailPaths simply overwrites its earlier entry.
        for (String detailPath : DetailSchemeHandler.detailPaths) {
            pathHandlers.put(detailPath, detailSchemeHandler);
        }
    }

    @Override
    public boolean canHandle(Context context, Uri uri, Intent originOntent) {
        return "alvotia".equals(uri.getScheme());
    }


    @Override
    public Intent createIntent(Context context, Uri uri, Intent originOntent) {
        new StringBuilder("makeJumpIntent - AlvoTiaScheme uri = ").append(uri).toString();

        final Intent intent;
        final String host = uri.getHost();
        // Example: a URI with no host makes getHost return null, the equals check fails, and the
        // original intent is retargeted at MainActivity in place.
        if (!"app.example".equals(host)) {
            intent = originOntent;
            intent.setClass(context, MainActivity.class);
            return intent;
        }

        Intent resolvedIntent = null;
        final String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            // The lookup uses the exact path, so a trailing slash such as /openurl/ finds no
            // handler and falls through to MainActivity.
            final SchemeHandler schemeHandler = pathHandlers.get(path);
            if (schemeHandler != null) {
                resolvedIntent = schemeHandler.resolve(context, uri, originOntent);
            }
        }

        if (resolvedIntent != null) {
            return resolvedIntent;
        }

        // 未解析成功的路径
        intent = originOntent;
        intent.setClass(context, MainActivity.class);

        return intent;
    }
}
