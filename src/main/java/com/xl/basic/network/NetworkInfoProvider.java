package com.xl.basic.network;

import java.util.Map;

/**
 * an interface that provides external information to be used by network component
 */
public interface NetworkInfoProvider {
    /**
     * @return session id value
     */
    String getSessionId();

    /**
     * @return user id value
     */
    String getUserId();

    /**
     * @return first-launch-date header value
     */
    String getFirstLaunchDate();

    /**
     * A value of zero or below makes RequestHeaders omit the First-Launch-Timestamp header.
     */
    long getFirstLaunchTimestamp();

    /**
     * @return device language value
     */
    String getDeviceLanguage();

    /**
     * @param headers network params or request headers
     */
    void fillParams(Map<String, String> headers);
}
