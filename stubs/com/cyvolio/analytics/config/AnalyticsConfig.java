/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): the SDK's device id, here an id
 * made locally from the device's build, so it stays the same on one device.
 */
package com.cyvolio.analytics.config;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AnalyticsConfig {

    private static final String sDeviceId = UUID.nameUUIDFromBytes(
            (Build.FINGERPRINT + "/" + Build.MODEL).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");

    public static String getDeviceId() {
        return sDeviceId;
    }
}
