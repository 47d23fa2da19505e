/*
 * Abstract strategy for recording that the second throwable is suppressed by the first.
 */
package com.google.android.gms.internal.gcm;

public abstract class h {
    public abstract void a(Throwable th, Throwable th2);
}
