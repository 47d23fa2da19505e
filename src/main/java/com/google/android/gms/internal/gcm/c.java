/*
 * Holds one shared e in a volatile static field, which a() returns.
 */
package com.google.android.gms.internal.gcm;

public final class c {
    public static volatile e a = new e(null);

    public static e a() {
        return a;
    }
}
