/*
 * Persists the FCM token in the "sp_push" preferences file, opened through SharedPrefs with the
 * global application context.
 */
package com.xl.basic.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class PushTokenStorage {

    public SharedPrefs preferences;

    public PushTokenStorage() {
        // The global context must already be set, because PushTokenManager creates this storage in
        // a field initializer.
        Context context = ApplicationContextHolder.getGlobalContext();
        String prefsFileName = "sp_push";
        preferences = new SharedPrefs(context, prefsFileName);
    }

    /**
     * 保存 token
     */
    public void saveFcmToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.prefs.edit();
        editor.putString("key_fcm_token", token);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

}
