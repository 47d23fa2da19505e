/*
 * Stand-in for Fabric's pinned key store (io.fabric.sdk.android.services.network, not served):
 * the key store loaded from a stream and its password.
 */
package io.fabric.sdk.android.services.network;

import java.io.InputStream;
import java.security.KeyStore;

public class g {

    public final KeyStore keyStore;

    public g(InputStream stream, String password) {
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(stream, password == null ? null : password.toCharArray());
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the pinned key store", e);
        }
    }
}
