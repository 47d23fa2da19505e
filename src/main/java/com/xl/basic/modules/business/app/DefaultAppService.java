/*
 * A fallback singleton whose queries all answer false; setEnabled discards its argument, so
 * isEnabled stays false after any call.
 */
package com.xl.basic.modules.business.app;

import android.content.Context;
import android.content.Intent;

/**
 * App service used when the router has none registered: it reports nothing as bound, supported or
 * enabled, and launches the app through its launcher intent.
 */
public class DefaultAppService implements AppService {

    public static final DefaultAppService INSTANCE = new DefaultAppService();

    @Override
    public boolean isBound() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Intent createLaunchIntent(Context context) {
        // Asks the package manager for this app's own launcher intent; the result is null when the
        // package has no launcher activity, so callers must check it.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
