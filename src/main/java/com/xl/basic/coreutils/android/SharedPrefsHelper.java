/*
 * The constructor is private, so this class is reached only through the inherited static
 * getInstance, which returns a SharedPrefs.
 */
package com.xl.basic.coreutils.android;

import android.content.Context;

/**
 * Another name for SharedPrefs: SharedPrefsHelper.getInstance(context) is the same default file.
 */
public class SharedPrefsHelper extends SharedPrefs {

    private SharedPrefsHelper(Context context, String name) {
        super(context, name);
    }
}
