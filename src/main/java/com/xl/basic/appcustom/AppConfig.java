/*
 * Builds API urls by plain concatenation, so the path must carry any slash it needs.
 */
package com.xl.basic.appcustom;

/**
 * The app's server urls.
 */
public class AppConfig {

    /** The url of an API path on the app's server: baseUrl + path. */
    public static String getApiUrl(String path) {
        return AppCustomConfig.baseUrl + path;
    }
}
