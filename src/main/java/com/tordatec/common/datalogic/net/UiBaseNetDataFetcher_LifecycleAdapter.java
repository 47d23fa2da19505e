/*
 * Routes lifecycle events to one UiBaseNetDataFetcher: ON_RESUME to onResume, ON_PAUSE to onPause
 * and ON_DESTROY to destroy. Every other event is ignored, and so is the any-event pass. When a
 * MethodCallsLogger is given, each call runs only if approveCall accepts that method name with
 * call type 1.
 */
package com.tordatec.common.datalogic.net;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UiBaseNetDataFetcher_LifecycleAdapter
        implements GeneratedAdapter {

    public final UiBaseNetDataFetcher fetcher;

    public UiBaseNetDataFetcher_LifecycleAdapter(UiBaseNetDataFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        // The fetcher declares no any-event handler, so this pass has nothing to call.
        if (onAny) {
            return;
        }

        if (Lifecycle.Event.ON_RESUME == event) {
            if (hasLogger == false || logger.approveCall("onResume", 1)) {
                fetcher.onResume();
            }
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            if (hasLogger == false || logger.approveCall("onPause", 1)) {
                fetcher.onPause();
            }
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            if (hasLogger == false || logger.approveCall("destroy", 1)) {
                fetcher.destroy();
            }
        }
    }
}
