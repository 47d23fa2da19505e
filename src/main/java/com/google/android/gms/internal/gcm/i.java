/*
 * State for k: a concurrent map from weak throwable keys to lists of suppressed throwables, plus
 * the queue that reports keys whose throwables were collected.
 */
package com.google.android.gms.internal.gcm;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class i {
    public final ConcurrentHashMap<j, List<Throwable>> a = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> b = new ReferenceQueue<>();
}
