/*
 * Handles app-link URIs by returning an intent aimed at MainActivity, reusing the original intent
 * when present. When the URI has path segments, it also queues an asynchronous request for the
 * long URL of the last segment, with callbacks in the two LongUrl listeners; the returned intent
 * does not wait for that result.
 */
package com.alvotia.news.launch.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.launch.dispatch.base.AbstractSchemeHandler;
import com.alvotia.news.main.MainActivity;
import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;

import java.util.List;

public class AppLinkDispatcher extends AbstractSchemeHandler {
    @Override
    public boolean canHandle(Context context,
                             Uri uri, Intent originIntent) {
        return CommonUtils.isAppLink(uri);
    }

    @Override
    public Intent createIntent(Context context,
                               Uri uri, Intent originIntent) {
        final Intent intent;
        if (originIntent != null) {
            intent = originIntent;
        } else {
            intent = new Intent();
        }
        intent.setClass(context, MainActivity.class);
        // https://xxxx/xxxx/{shortId}, 只需要获取最后一个 {shortId}
        final List<String> pathSegments = uri.getPathSegments();

        // Example: for a path /s/abc12 the segments are s and abc12, so abc12 is appended to the
        // lookup URL; a URI with no path skips the request.
        if (!pathSegments.isEmpty()) {
            String shortId = pathSegments.get(pathSegments.size() - 1);
            String requestUrl = AppCustomConfig.baseUrl + "/api/share/v1/share/long_url/get/"
                    + shortId;
            /**
             * {@link LongUrlResponseListener}
             * {@link LongUrlErrorListener}
             */
            ServerJsonRequest request = new ServerJsonRequest(requestUrl,
                    new LongUrlResponseListener(this),
                    new LongUrlErrorListener(this));
            FeedsHelper.dispatchRequest(request);
        }
        return intent;
    }
}
