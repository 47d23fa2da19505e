/*
 * Supplies placeholder network info: every string getter returns an empty string, the first-launch
 * timestamp is 0, and fillParams leaves the given map unchanged.
 */
package com.xl.basic.network;

import java.util.Map;

/**
 * default empty provider
 */
public class EmptyNetworkInfoProvider implements NetworkInfoProvider {

    public EmptyNetworkInfoProvider(NetworkManager manager) {
    }

    @Override
    public void fillParams(Map<String, String> headers) {
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public String getDeviceLanguage() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getFirstLaunchDate() {
        return "";
    }

    @Override
    public long getFirstLaunchTimestamp() {
        // A value of 0 fails the timestamp > 0 check that RequestHeaders applies, so no
        // First-Launch-Timestamp header is added.
        return 0;
    }

}
