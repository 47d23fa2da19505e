/*
 * Records suppression directly through Throwable.addSuppressed on the outer throwable.
 */
package com.google.android.gms.internal.gcm;

public final class l extends h {
    @Override
    public final void a(Throwable th, Throwable th2) {
        th.addSuppressed(th2);
    }
}
