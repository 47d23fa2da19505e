package com.google.android.gms.internal.gcm;

/**
 * The kind of executor e creates; e ignores it.
 */
public interface d {
}
