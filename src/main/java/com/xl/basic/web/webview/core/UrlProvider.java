/*
 * Maps a named URL key to a value. Only "api_base_url" resolves, to WebConfig.getApiBaseUrl(); a
 * null, empty or other key gives an empty string.
 */
package com.xl.basic.web.webview.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xl.basic.web.WebConfig;

public class UrlProvider {

    @NonNull
    public String resolveUrl(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if ("api_base_url".equals(key)) {
            return WebConfig.getApiBaseUrl();
        }
        return "";
    }
}
