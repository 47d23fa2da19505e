/*
 * Reads app and build settings from Implementations.urlConfig into static constants once, when the
 * class is first initialized. Static getters then hand out the Implementations objects and the API
 * host from HostProvider.
 */
package com.xl.basic.network;

import com.xl.basic.appcustom.base.Implementations;
import com.xl.basic.appcustom.impls.CustomInfoImpl;
import com.xl.basic.appcustom.impls.HostProvider;
import com.xl.basic.appcustom.impls.UrlConfigImpl;

/**
 * Config values for the network component
 */

public class NetworkConfig {

    /**
     * Field initializers run in textual order before the static block, so these two are read
     * first, and Implementations.urlConfig must already be non-null when NetworkConfig is first
     * touched, or class initialization fails.
     */
    public static final String authKey = Implementations.urlConfig.getPlatform();

    public static final String apiHost = Implementations.urlConfig.getBuildTag();

    public static final String apiHostSecondary;

    public static final boolean useHttps;

    public static final boolean useTestServer;

    public static final boolean isDebug;

    public static final String resolveUrl;

    public static final String appVersionName;

    static {
        Implementations.urlConfig.isReleaseChannel();
        useHttps = false;
        Implementations.urlConfig.isTestMode();
        useTestServer = true;
        // Assigned once during class initialization and fixed for the rest of the process.
        apiHostSecondary = Implementations.urlConfig.getChannelKey();
        Implementations.urlConfig.isDebug();
        isDebug = false;
        Implementations.urlConfig.isLogEnabled();
        resolveUrl = Implementations.urlConfig.getResolveUrl();
        appVersionName = Implementations.urlConfig.getAppVersionName();
    }

    /**
     * @return custom app info
     */
    public static UrlConfigImpl getAppInfo() {
        // Returns the shared urlConfig reference itself, so changes made through it are seen by
        // every caller.
        return Implementations.urlConfig;
    }

    /**
     * @return custom app info
     */
    public static CustomInfoImpl getAppConfig() {
        return Implementations.info;
    }

    public static String getChannelId() {
        // Read from HostProvider on every call rather than cached in a constant.
        return HostProvider.INSTANCE.getApiHost();
    }

}
