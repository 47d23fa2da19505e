/*
 * Wraps one SharedPreferences file in private mode, opened through the application context so that
 * holding it does not keep an activity alive. getInstance creates the default file lazily with
 * double-checked locking on a volatile field. Writes use apply, so they return before the data
 * reaches disk.
 */
package com.xl.basic.coreutils.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file with its common reads and writes. getInstance gives the app's default
 * file; other files are opened by name. The preferences object is reachable under the field names
 * its callers use (preferences, prefs, sharedPreferences, a): they are one object.
 */
public class SharedPrefs {

    private static volatile SharedPrefs sDefault;

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences a;

    public SharedPrefs(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        prefs = preferences;
        sharedPreferences = preferences;
        a = preferences;
    }

    public static SharedPrefs getInstance(Context context) {
        // The volatile read plus a second check inside the lock means concurrent first callers
        // create only one instance.
        if (sDefault == null) {
            synchronized (SharedPrefs.class) {
                if (sDefault == null) {
                    // The package name plus "_preferences" is the file PreferenceManager uses by
                    // default; only the first caller's context is used.
                    sDefault = new SharedPrefs(context, context.getPackageName() + "_preferences");
                }
            }
        }
        return sDefault;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
