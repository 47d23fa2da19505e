/*
 * Claims any intent whose SCHEME_BUSINESS_TYPE extra equals 4, regardless of the URI, and reuses
 * that intent retargeted at MainActivity.
 */
package com.alvotia.news.launch.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvotia.news.launch.dispatch.base.AbstractSchemeHandler;
import com.alvotia.news.main.MainActivity;

public class WebDispatcher extends AbstractSchemeHandler {
    @Override
    public boolean canHandle(Context context,
                             Uri uri, Intent originIntent) {
        // A missing extra defaults to 0, so intents without it are never claimed; originIntent
        // must not be null here.
        return originIntent.getIntExtra(
                "SCHEME_BUSINESS_TYPE",
                0)
                == 4;
    }

    @Override
    public Intent createIntent(Context context,
                               Uri uri, Intent originIntent) {
        new StringBuilder("makeJumpIntent - Web uri = ").append(uri).toString();
        Intent intent = originIntent;

        intent.setClass(context, MainActivity.class);

        return intent;
    }
}
