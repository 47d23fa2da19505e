/*
 * RouteService for an app feature: bound and supported checks, an on/off switch, and a launch
 * Intent.
 */
package com.xl.basic.modules.business.app;

import android.content.Context;
import android.content.Intent;

import com.xl.basic.modules.router.RouteService;

public interface AppService extends RouteService {
    boolean isBound();

    boolean isSupported();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    Intent createLaunchIntent(Context context);
}
