/*
 * Stand-in for Crashlytics (com.crashlytics.android.core, not served): the source of the pinned
 * certificates, as FeedsHelper.createPinnedSocketFactory reads it.
 */
package com.crashlytics.android.core;

import java.io.InputStream;

public interface CrashlyticsPinningInfoProvider {

    InputStream getKeyStoreStream();

    String getKeyStorePassword();
}
