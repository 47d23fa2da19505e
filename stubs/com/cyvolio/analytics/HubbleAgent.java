/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics), which is not served: it records
 * what the app hands it to logcat. Only the members the app calls.
 */
package com.cyvolio.analytics;

import android.content.Context;
import android.util.Log;

import com.cyvolio.analytics.config.AnalyticsReportConfiguration;

import java.util.Map;

public class HubbleAgent {

    public static final String TAG = "HubbleAgent";

    /** The upload settings the app sets after init. */
    public static AnalyticsReportConfiguration mConfiguration;

    public static volatile boolean initialized;

    public static void init(Context context, String appId, String appKey, String channelId,
                            String productId, String productVersion) {
        initialized = true;
        Log.i(TAG, "init appId=" + appId + " channel=" + channelId + " product=" + productId
                + " version=" + productVersion);
    }

    public static void onEvent(String eventName, Map<String, String> params) {
        Log.i(TAG, "event " + eventName + " " + params);
    }
}
