/*
 * Turns a raw IBinder into d. A null binder gives null, an in-process binder whose local interface
 * is a d is returned as it is, and any other binder is wrapped in the f proxy.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class e extends b_2 implements d {
    public static d a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof d) {
            return (d) queryLocalInterface;
        }
        return new f(iBinder);
    }
}
