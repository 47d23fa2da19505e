package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook Audience Network's SDK entry (not served here). Nothing runs in a
 * separate ads process; initialize() marks the SDK ready and tells the listener at once.
 */
public class AudienceNetworkAds {

    private static boolean initialized;

    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            Log.i("AudienceNetworkAds", "initialized (stand-in)");
            if (listener != null) {
                listener.onInitialized(new InitResult("stand-in initialized"));
            }
        }
    }
}
