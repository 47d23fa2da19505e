/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): the SDK's device id, here an id
 * made on this device once per process.
 */
package com.cyvolio.analytics.config;

import java.util.UUID;

public class AnalyticsConfig {

    private static final String sDeviceId = UUID.randomUUID().toString().replace("-", "");

    public static String getDeviceId() {
        return sDeviceId;
    }
}
