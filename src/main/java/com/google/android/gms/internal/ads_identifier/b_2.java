/*
 * asBinder returns the object itself, so the interface and its Binder are one and the same object.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The local (in-process) side of a binder interface: the binder is the object itself.
 */
public class b_2 extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
