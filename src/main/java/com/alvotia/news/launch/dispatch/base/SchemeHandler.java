/*
 * Contract for turning a deep-link Uri into an Intent, or into null when the Uri does not apply.
 */
package com.alvotia.news.launch.dispatch.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface SchemeHandler {

    Intent resolve(Context context, Uri uri, Intent originIntent);
}
