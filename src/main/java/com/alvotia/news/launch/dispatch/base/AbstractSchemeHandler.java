/*
 * Splits scheme handling into a test, canHandle, and a builder, createIntent, which both get the
 * same context, Uri and original Intent.
 */
package com.alvotia.news.launch.dispatch.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class AbstractSchemeHandler {

    abstract public boolean canHandle(Context context, Uri uri, Intent originIntent);

    abstract public Intent createIntent(Context context, Uri uri, Intent originIntent);
}
