/*
 * Weak key that compares throwables by identity. The identity hash is saved up front, so the key
 * still hashes the same after its referent is cleared. Equality requires the exact class j and the
 * same referent.
 */
package com.google.android.gms.internal.gcm;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class j extends WeakReference<Throwable> {
    public final int a;

    public j(Throwable th, ReferenceQueue<Throwable> referenceQueue) {
        super(th, referenceQueue);
        if (th == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        this.a = System.identityHashCode(th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == j.class) {
            if (this == obj) {
                return true;
            }
            j other = (j) obj;
            return this.a == other.a && get() == other.get();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.a;
    }
}
