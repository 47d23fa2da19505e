package com.google.android.gms.internal.gcm;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Vector;

/**
 * Records suppressed throwables in its own i registry. Each list is keyed weakly by its outer
 * throwable, so the registry does not keep that throwable alive.
 */
public final class k extends h {
    public final i a = new i();

    @Override
    public final void a(Throwable th, Throwable th2) {
        // Self-suppression is checked before null, so when both arguments are null the call throws
        // IllegalArgumentException.
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        }
        if (th2 == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        i registry = this.a;
        while (true) {
            // Drop entries whose throwables were garbage collected
            Reference<? extends Throwable> stale = registry.b.poll();
            if (stale != null) {
                registry.a.remove(stale);
            } else {
                // The lookup key gets no queue because it is thrown away. Only the stored key is
                // registered with the queue, which lets the loop above purge it once its throwable
                // is collected.
                List<Throwable> suppressed = registry.a.get(new j(th, null));
                if (suppressed == null) {
                    suppressed = new Vector<>(2);
                    // putIfAbsent settles a race with another thread adding to the same throwable,
                    // and the winner's list is used. Vector synchronizes each add, so concurrent
                    // adds are safe.
                    List<Throwable> existing = registry.a.putIfAbsent(new j(th, registry.b), suppressed);
                    if (existing != null) {
                        suppressed = existing;
                    }
                }
                suppressed.add(th2);
                return;
            }
        }
    }
}
