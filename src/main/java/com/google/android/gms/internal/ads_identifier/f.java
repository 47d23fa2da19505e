/*
 * Proxy over a remote binder that fixes the descriptor string written as the token on every
 * request.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;

public final class f extends a_2 implements d {
    public f(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
}
