/*
 * Keeps the FCM token cached in the "sp_push" preferences and reports it: fetchAndReportToken
 * reuses the stored token, or asks Firebase for one and caches it, then passes it to
 * FcmTokenReporter with an empty Mi token.
 */
package com.xl.basic.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.xl.basic.push.bean.PushOriginalMsg;

public class PushTokenManager {

    public static class PushTokenManagerHolder {
        /**
         * Created when the holder class is first initialized, not when PushTokenManager itself is
         * loaded.
         */
        public static PushTokenManager INSTANCE = new PushTokenManager(null);
    }

    public PushTokenStorage storage = new PushTokenStorage();

    public FcmTokenReporter reporter = new FcmTokenReporter();

    public PushTokenManager(PushConfig pushConfig) {
    }

    public void fetchAndReportToken(String userId) {
        try {
            SharedPreferences sp = storage.preferences.prefs;
            // Must use the same key that PushTokenStorage.saveFcmToken writes.
            String fcmToken = sp.getString("key_fcm_token", "");
            if (TextUtils.isEmpty(fcmToken)) {
                fcmToken = FirebaseInstanceId.getInstance().getToken();
                // If Firebase returns null or empty, nothing is saved, and reportToken then drops
                // the call because both tokens are empty.
                storage.saveFcmToken(fcmToken);
            }
            reporter.reportToken(fcmToken, "", userId);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public ReportCallback listener;

    public ReportCallback getListener() {
        return listener;
    }

    public void setListener(TokenCallback listener) {

    }

    public interface TokenCallback {
    }

    public interface ReportCallback {
        void onPushReceived(Context context, PushOriginalMsg message);
    }

}
